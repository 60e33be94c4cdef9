package cn.lanrozo.jsdk.model;

public class Matrix2D {

    private float scaleY;

    private float skewX;

    private float translateX;

    private float skewY;

    private float scaleX;

    private float translateY;

    public float getTranslateY() {
        return scaleY;
    }

    public float getTranslateX() {
        return skewX;
    }

    public float getScaleX() {
        return translateY;
    }

    public float getSkewY() {
        return translateX;
    }

    public float getSkewX() {
        return scaleX;
    }

    public float getScaleY() {
        return skewY;
    }

    public void setTranslateY(float y) {
        this.scaleY = y;
    }

    public void setTranslateX(float translateX) {
        this.skewX = translateX;
    }

    public void setScaleX(float scaleX) {
        this.translateY = scaleX;
    }

    public void setSkewY(float skewY) {
        this.translateX = skewY;
    }

    public void setSkewX(float skewX) {
        this.scaleX = skewX;
    }

    public void setScaleY(float scaleY) {
        this.skewY = scaleY;
    }

}
