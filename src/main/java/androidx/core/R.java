package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968619;
        public static final int font = 2130968868;
        public static final int fontProviderAuthority = 2130968870;
        public static final int fontProviderCerts = 2130968871;
        public static final int fontProviderFetchStrategy = 2130968872;
        public static final int fontProviderFetchTimeout = 2130968873;
        public static final int fontProviderPackage = 2130968874;
        public static final int fontProviderQuery = 2130968875;
        public static final int fontStyle = 2130968876;
        public static final int fontVariationSettings = 2130968877;
        public static final int fontWeight = 2130968878;
        public static final int ttcIndex = 2130969245;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099822;
        public static final int notification_icon_bg_color = 2131099823;
        public static final int ripple_material_light = 2131099836;
        public static final int secondary_text_default_material_light = 2131099838;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165273;
        public static final int compat_button_inset_vertical_material = 2131165274;
        public static final int compat_button_padding_horizontal_material = 2131165275;
        public static final int compat_button_padding_vertical_material = 2131165276;
        public static final int compat_control_corner_material = 2131165277;
        public static final int compat_notification_large_icon_max_height = 2131165278;
        public static final int compat_notification_large_icon_max_width = 2131165279;
        public static final int notification_action_icon_size = 2131165407;
        public static final int notification_action_text_size = 2131165408;
        public static final int notification_big_circle_margin = 2131165409;
        public static final int notification_content_margin_start = 2131165410;
        public static final int notification_large_icon_height = 2131165411;
        public static final int notification_large_icon_width = 2131165412;
        public static final int notification_main_column_padding_top = 2131165413;
        public static final int notification_media_narrow_margin = 2131165414;
        public static final int notification_right_icon_size = 2131165415;
        public static final int notification_right_side_padding_top = 2131165416;
        public static final int notification_small_icon_background_padding = 2131165417;
        public static final int notification_small_icon_size_as_large = 2131165418;
        public static final int notification_subtext_size = 2131165419;
        public static final int notification_top_pad = 2131165420;
        public static final int notification_top_pad_large_text = 2131165421;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231016;
        public static final int notification_bg = 2131231017;
        public static final int notification_bg_low = 2131231018;
        public static final int notification_bg_low_normal = 2131231019;
        public static final int notification_bg_low_pressed = 2131231020;
        public static final int notification_bg_normal = 2131231021;
        public static final int notification_bg_normal_pressed = 2131231022;
        public static final int notification_icon_background = 2131231023;
        public static final int notification_template_icon_bg = 2131231024;
        public static final int notification_template_icon_low_bg = 2131231025;
        public static final int notification_tile_bg = 2131231026;
        public static final int notify_panel_notification_icon_bg = 2131231027;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296278;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296283;
        public static final int action_text = 2131296296;
        public static final int actions = 2131296297;
        public static final int async = 2131296333;
        public static final int blocking = 2131296358;
        public static final int chronometer = 2131296438;
        public static final int forever = 2131296593;
        public static final int icon = 2131296649;
        public static final int icon_group = 2131296670;
        public static final int info = 2131296753;
        public static final int italic = 2131296816;
        public static final int line1 = 2131296835;
        public static final int line3 = 2131296836;
        public static final int normal = 2131296930;
        public static final int notification_background = 2131296933;
        public static final int notification_main_column = 2131296934;
        public static final int notification_main_column_container = 2131296935;
        public static final int right_icon = 2131297029;
        public static final int right_side = 2131297030;
        public static final int tag_transition_group = 2131297183;
        public static final int tag_unhandled_key_event_manager = 2131297184;
        public static final int tag_unhandled_key_listeners = 2131297185;
        public static final int text = 2131297206;
        public static final int text2 = 2131297208;
        public static final int time = 2131297231;
        public static final int title = 2131297235;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361813;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493163;
        public static final int notification_action_tombstone = 2131493164;
        public static final int notification_template_custom_big = 2131493171;
        public static final int notification_template_icon_group = 2131493172;
        public static final int notification_template_part_chronometer = 2131493176;
        public static final int notification_template_part_time = 2131493177;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131625097;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689792;
        public static final int TextAppearance_Compat_Notification_Info = 2131689793;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689795;
        public static final int TextAppearance_Compat_Notification_Time = 2131689798;
        public static final int TextAppearance_Compat_Notification_Title = 2131689800;
        public static final int Widget_Compat_NotificationActionContainer = 2131689970;
        public static final int Widget_Compat_NotificationActionText = 2131689971;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 2130968619};
        public static final int[] FontFamily = {2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968868, 2130968876, 2130968877, 2130968878, 2130969245};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
