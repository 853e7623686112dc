package com.android.databinding.library;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130772427;
        public static final int fontProviderAuthority = 2130772420;
        public static final int fontProviderCerts = 2130772423;
        public static final int fontProviderFetchStrategy = 2130772424;
        public static final int fontProviderFetchTimeout = 2130772425;
        public static final int fontProviderPackage = 2130772421;
        public static final int fontProviderQuery = 2130772422;
        public static final int fontStyle = 2130772426;
        public static final int fontWeight = 2130772428;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131689472;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131755008;
        public static final int notification_icon_bg_color = 2131755318;
        public static final int ripple_material_light = 2131755350;
        public static final int secondary_text_default_material_light = 2131755354;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131493707;
        public static final int compat_button_inset_vertical_material = 2131493708;
        public static final int compat_button_padding_horizontal_material = 2131493709;
        public static final int compat_button_padding_vertical_material = 2131493710;
        public static final int compat_control_corner_material = 2131493711;
        public static final int notification_action_icon_size = 2131493829;
        public static final int notification_action_text_size = 2131493830;
        public static final int notification_big_circle_margin = 2131493831;
        public static final int notification_content_margin_start = 2131493593;
        public static final int notification_large_icon_height = 2131493832;
        public static final int notification_large_icon_width = 2131493833;
        public static final int notification_main_column_padding_top = 2131493594;
        public static final int notification_media_narrow_margin = 2131493595;
        public static final int notification_right_icon_size = 2131493834;
        public static final int notification_right_side_padding_top = 2131493591;
        public static final int notification_small_icon_background_padding = 2131493835;
        public static final int notification_small_icon_size_as_large = 2131493836;
        public static final int notification_subtext_size = 2131493837;
        public static final int notification_top_pad = 2131493838;
        public static final int notification_top_pad_large_text = 2131493839;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2130838180;
        public static final int notification_bg = 2130838181;
        public static final int notification_bg_low = 2130838182;
        public static final int notification_bg_low_normal = 2130838183;
        public static final int notification_bg_low_pressed = 2130838184;
        public static final int notification_bg_normal = 2130838185;
        public static final int notification_bg_normal_pressed = 2130838186;
        public static final int notification_icon_background = 2130838187;
        public static final int notification_template_icon_bg = 2130838293;
        public static final int notification_template_icon_low_bg = 2130838294;
        public static final int notification_tile_bg = 2130838189;
        public static final int notify_panel_notification_icon_bg = 2130838190;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131887192;
        public static final int action_divider = 2131887199;
        public static final int action_image = 2131887193;
        public static final int action_text = 2131887194;
        public static final int actions = 2131887208;
        public static final int async = 2131886204;
        public static final int blocking = 2131886205;
        public static final int chronometer = 2131887204;
        public static final int dataBinding = 2131886099;
        public static final int forever = 2131886206;
        public static final int icon = 2131886314;
        public static final int icon_group = 2131887209;
        public static final int info = 2131887205;
        public static final int italic = 2131886207;
        public static final int line1 = 2131886106;
        public static final int line3 = 2131886107;
        public static final int normal = 2131886159;
        public static final int notification_background = 2131887206;
        public static final int notification_main_column = 2131887201;
        public static final int notification_main_column_container = 2131887200;
        public static final int right_icon = 2131887207;
        public static final int right_side = 2131887202;
        public static final int text = 2131886126;
        public static final int text2 = 2131886127;
        public static final int time = 2131887203;
        public static final int title = 2131886132;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131558423;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131034347;
        public static final int notification_action_tombstone = 2131034348;
        public static final int notification_template_custom_big = 2131034355;
        public static final int notification_template_icon_group = 2131034356;
        public static final int notification_template_part_chronometer = 2131034360;
        public static final int notification_template_part_time = 2131034361;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131427465;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131624063;
        public static final int TextAppearance_Compat_Notification_Info = 2131624064;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624281;
        public static final int TextAppearance_Compat_Notification_Time = 2131624067;
        public static final int TextAppearance_Compat_Notification_Title = 2131624069;
        public static final int Widget_Compat_NotificationActionContainer = 2131624076;
        public static final int Widget_Compat_NotificationActionText = 2131624077;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = new int[]{2130772420, 2130772421, 2130772422, 2130772423, 2130772424, 2130772425};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130772426, 2130772427, 2130772428, 2130772429, 2130772430};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 6;
        public static final int FontFamilyFont_fontStyle = 5;
        public static final int FontFamilyFont_fontVariationSettings = 8;
        public static final int FontFamilyFont_fontWeight = 7;
        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
