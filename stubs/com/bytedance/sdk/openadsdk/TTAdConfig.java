// Stand-in for the TouTiao ad SDK (an ad service that no registry serves): its start settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;

    public static class Builder {

        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            this.config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return this.config;
        }
    }
}
