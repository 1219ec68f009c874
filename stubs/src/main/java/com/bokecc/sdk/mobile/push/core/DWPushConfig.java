// Stand-in for the CC video SDK (com.bokecc.sdk.mobile), which no registry here serves.
package com.bokecc.sdk.mobile.push.core;

/** Settings of a live push. */
public class DWPushConfig {
    private int fps;
    private int bitrate;
    private int orientation;
    private int cameraType;
    private int videoResolution;
    private int rtmpNodeIndex;

    public static class DWPushConfigBuilder {
        private final DWPushConfig config = new DWPushConfig();

        public DWPushConfigBuilder fps(int fps) {
            config.fps = fps;
            return this;
        }

        public DWPushConfigBuilder bitrate(int bitrate) {
            config.bitrate = bitrate;
            return this;
        }

        public DWPushConfigBuilder orientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public DWPushConfigBuilder cameraType(int cameraType) {
            config.cameraType = cameraType;
            return this;
        }

        public DWPushConfigBuilder videoResolution(int videoResolution) {
            config.videoResolution = videoResolution;
            return this;
        }

        public DWPushConfigBuilder rtmpNodeIndex(int rtmpNodeIndex) {
            config.rtmpNodeIndex = rtmpNodeIndex;
            return this;
        }

        public DWPushConfig build() {
            return config;
        }
    }
}
