// Stands in for JVerification's AuthPageEventListener (cn.jiguang.verifysdk.api); the stand-in opens no auth page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
