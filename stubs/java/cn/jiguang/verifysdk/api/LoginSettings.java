// Stands in for JVerification's LoginSettings (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

public class LoginSettings {
    /**
     * All three setters ignore their argument in this stub.
     */
    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeout) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
