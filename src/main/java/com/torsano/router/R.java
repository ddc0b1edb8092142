package com.torsano.router;

public final class R {
    public static final class attr {
        public static final int font = 2130772325;
        public static final int fontProviderAuthority = 2130772318;
        public static final int fontProviderCerts = 2130772321;
        public static final int fontProviderFetchStrategy = 2130772322;
        public static final int fontProviderFetchTimeout = 2130772323;
        public static final int fontProviderPackage = 2130772319;
        public static final int fontProviderQuery = 2130772320;
        public static final int fontStyle = 2130772324;
        public static final int fontWeight = 2130772326;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131558400;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624457;
        public static final int notification_material_background_media_default_color = 2131624458;
        public static final int primary_text_default_material_dark = 2131624501;
        public static final int ripple_material_light = 2131624540;
        public static final int secondary_text_default_material_dark = 2131624544;
        public static final int secondary_text_default_material_light = 2131624545;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361897;
        public static final int compat_button_inset_vertical_material = 2131361898;
        public static final int compat_button_padding_horizontal_material = 2131361899;
        public static final int compat_button_padding_vertical_material = 2131361900;
        public static final int compat_control_corner_material = 2131361901;
        public static final int notification_action_icon_size = 2131362063;
        public static final int notification_action_text_size = 2131362064;
        public static final int notification_big_circle_margin = 2131362065;
        public static final int notification_content_margin_start = 2131361828;
        public static final int notification_large_icon_height = 2131362066;
        public static final int notification_large_icon_width = 2131362067;
        public static final int notification_main_column_padding_top = 2131361829;
        public static final int notification_media_narrow_margin = 2131361830;
        public static final int notification_right_icon_size = 2131362068;
        public static final int notification_right_side_padding_top = 2131361826;
        public static final int notification_small_icon_background_padding = 2131362069;
        public static final int notification_small_icon_size_as_large = 2131362070;
        public static final int notification_subtext_size = 2131362071;
        public static final int notification_top_pad = 2131362072;
        public static final int notification_top_pad_large_text = 2131362073;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838255;
        public static final int notification_bg = 2130838256;
        public static final int notification_bg_low = 2130838257;
        public static final int notification_bg_low_normal = 2130838258;
        public static final int notification_bg_low_pressed = 2130838259;
        public static final int notification_bg_normal = 2130838260;
        public static final int notification_bg_normal_pressed = 2130838261;
        public static final int notification_icon_background = 2130838262;
        public static final int notification_template_icon_bg = 2130838634;
        public static final int notification_template_icon_low_bg = 2130838635;
        public static final int notification_tile_bg = 2130838263;
        public static final int notify_panel_notification_icon_bg = 2130838264;
    }

    public static final class id {
        public static final int action0 = 2131823000;
        public static final int action_container = 2131822997;
        public static final int action_divider = 2131823003;
        public static final int action_image = 2131822998;
        public static final int action_text = 2131822999;
        public static final int actions = 2131823012;
        public static final int async = 2131820657;
        public static final int blocking = 2131820658;
        public static final int cancel_action = 2131823001;
        public static final int chronometer = 2131823008;
        public static final int end_padder = 2131823014;
        public static final int forever = 2131820659;
        public static final int icon = 2131820714;
        public static final int icon_group = 2131823013;
        public static final int info = 2131823009;
        public static final int italic = 2131820660;
        public static final int line1 = 2131820570;
        public static final int line3 = 2131820571;
        public static final int media_actions = 2131823002;
        public static final int normal = 2131820614;
        public static final int notification_background = 2131823010;
        public static final int notification_main_column = 2131823005;
        public static final int notification_main_column_container = 2131823004;
        public static final int right_icon = 2131823011;
        public static final int right_side = 2131823006;
        public static final int status_bar_latest_event_content = 2131822231;
        public static final int text = 2131820582;
        public static final int text2 = 2131820583;
        public static final int time = 2131823007;
        public static final int title = 2131820586;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427335;
        public static final int status_bar_notification_info_maxnum = 2131427348;
    }

    public static final class layout {
        public static final int notification_action = 2130969144;
        public static final int notification_action_tombstone = 2130969145;
        public static final int notification_media_action = 2130969146;
        public static final int notification_media_cancel_action = 2130969147;
        public static final int notification_template_big_media = 2130969148;
        public static final int notification_template_big_media_custom = 2130969149;
        public static final int notification_template_big_media_narrow = 2130969150;
        public static final int notification_template_big_media_narrow_custom = 2130969151;
        public static final int notification_template_custom_big = 2130969152;
        public static final int notification_template_icon_group = 2130969153;
        public static final int notification_template_lines_media = 2130969154;
        public static final int notification_template_media = 2130969155;
        public static final int notification_template_media_custom = 2130969156;
        public static final int notification_template_part_chronometer = 2130969157;
        public static final int notification_template_part_time = 2130969158;
    }

    public static final class string {
        public static final int app_name = 2131296782;
        public static final int status_bar_notification_info_overflow = 2131296302;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493009;
        public static final int TextAppearance_Compat_Notification_Info = 2131493010;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131493011;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493240;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493241;
        public static final int TextAppearance_Compat_Notification_Media = 2131493012;
        public static final int TextAppearance_Compat_Notification_Time = 2131493013;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131493014;
        public static final int TextAppearance_Compat_Notification_Title = 2131493015;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131493016;
        public static final int Widget_Compat_NotificationActionContainer = 2131493017;
        public static final int Widget_Compat_NotificationActionText = 2131493018;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772318, 2130772319, 2130772320, 2130772321, 2130772322, 2130772323};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {2130772324, 2130772325, 2130772326};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
