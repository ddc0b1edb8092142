// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the "Simplify.Encode" block.
package com.lib.funsdk.support.config;

public class SimplifyEncode extends BaseConfig {
    public static final String CONFIG_NAME = "Simplify.Encode";

    public static class Video {
        public int FPS;
        public String Resolution;
        public int Quality;
    }

    public static class Format {
        public boolean AudioEnable;
        public boolean VideoEnable = true;
        public final Video video = new Video();
    }

    public final Format mainFormat = new Format();
    public final Format extraFormat = new Format();

    @Override
    public String getConfigName() {
        return CONFIG_NAME;
    }
}
