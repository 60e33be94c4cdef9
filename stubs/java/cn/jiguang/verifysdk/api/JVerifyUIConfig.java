// Stands in for JVerification's JVerifyUIConfig (cn.jiguang.verifysdk.api): the auth page look; the stand-in shows no page.
package cn.jiguang.verifysdk.api;

public class JVerifyUIConfig {
    public static class Builder {
        public Builder setAuthBGImgPath(String path) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setPrivacyState(boolean state) { return this; }
        public Builder setPrivacyUnderlineText(boolean underline) { return this; }
        public Builder setPrivacyText(String begin, String end) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        /**
         * Every setter above discards its argument in this stub, so the built config carries
         * nothing.
         */
        public JVerifyUIConfig build() { return new JVerifyUIConfig(); }
    }
}
