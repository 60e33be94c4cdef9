// Stands in for Geetest GT3's GT3ConfigBean (com.geetest.sdk): the listener and the API1 answer the stand-in works from.
package com.geetest.sdk;

import com.geetest.sdk.utils.GT3ServiceNode;

import org.json.JSONObject;

public class GT3ConfigBean {
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
    }

    public void setUnCanceledOnTouchKeyCodeBack(boolean b) {
    }

    public void setCanceledOnTouchOutside(boolean b) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int ms) {
    }

    public void setWebviewTimeout(int ms) {
    }

    public void setGt3ServiceNode(GT3ServiceNode node) {
    }

    public void setLoadImageView(GT3LoadImageView view) {
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
