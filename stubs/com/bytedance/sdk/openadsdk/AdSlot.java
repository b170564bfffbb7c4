// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): what a load asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    int adCount;
    String codeId;
    float expressHeight;
    float expressWidth;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setAdCount(int adCount) {
            this.slot.adCount = adCount;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.slot.expressWidth = width;
            this.slot.expressHeight = height;
            return this;
        }

        // The stand-in's placeholders ignore the image size and deep links.
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public AdSlot build() {
            return this.slot;
        }
    }
}
