package com.jalrevio.hostplugin;

public final class R {
    public static final class style {
        public static final int DroidPluginTheme = 0x7f0c0115;
        public static final int DroidPluginThemeDialog = 0x7f0c0116;
    }
    public static final class string {
        public static final int app_name = 0x7f09020e;
        public static final int plugin_name = 0x7f090a43;
    }
    public static final class drawable {
        public static final int ic_oe_app = 0x7f0200dd;
        public static final int plugin_activity_loading = 0x7f02030b;
        public static final int plugin_activity_loading_bitmap = 0x7f02030c;
    }
}
