package sdk.proxy.android_appflyer;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 0x7f040069;
        public static final int circleCrop = 0x7f04008e;
        public static final int colorScheme = 0x7f0400a6;
        public static final int font = 0x7f0400fe;
        public static final int fontProviderAuthority = 0x7f040100;
        public static final int fontProviderCerts = 0x7f040101;
        public static final int fontProviderFetchStrategy = 0x7f040102;
        public static final int fontProviderFetchTimeout = 0x7f040103;
        public static final int fontProviderPackage = 0x7f040104;
        public static final int fontProviderQuery = 0x7f040105;
        public static final int fontStyle = 0x7f040106;
        public static final int fontWeight = 0x7f040108;
        public static final int imageAspectRatio = 0x7f040123;
        public static final int imageAspectRatioAdjust = 0x7f040124;
        public static final int scopeUris = 0x7f040199;

        private attr() {
        }
    }

    /**
     * Boolean resources.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }
    }

    /**
     * Color resources.
     */
    public static final class color {
        public static final int common_google_signin_btn_text_dark = 0x7f060078;
        public static final int common_google_signin_btn_text_dark_default = 0x7f060079;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f06007a;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f06007b;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f06007c;
        public static final int common_google_signin_btn_text_light = 0x7f06007d;
        public static final int common_google_signin_btn_text_light_default = 0x7f06007e;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f06007f;
        public static final int common_google_signin_btn_text_light_focused = 0x7f060080;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f060081;
        public static final int common_google_signin_btn_tint = 0x7f060082;
        public static final int notification_action_color_filter = 0x7f060114;
        public static final int notification_icon_bg_color = 0x7f060115;
        public static final int notification_material_background_media_default_color = 0x7f060116;
        public static final int primary_text_default_material_dark = 0x7f06011d;
        public static final int ripple_material_light = 0x7f060124;
        public static final int secondary_text_default_material_dark = 0x7f060125;
        public static final int secondary_text_default_material_light = 0x7f060126;

        private color() {
        }
    }

    /**
     * Dimension resources.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f0700ab;
        public static final int compat_button_inset_vertical_material = 0x7f0700ac;
        public static final int compat_button_padding_horizontal_material = 0x7f0700ad;
        public static final int compat_button_padding_vertical_material = 0x7f0700ae;
        public static final int compat_control_corner_material = 0x7f0700af;
        public static final int notification_action_icon_size = 0x7f07018e;
        public static final int notification_action_text_size = 0x7f07018f;
        public static final int notification_big_circle_margin = 0x7f070190;
        public static final int notification_content_margin_start = 0x7f070191;
        public static final int notification_large_icon_height = 0x7f070192;
        public static final int notification_large_icon_width = 0x7f070193;
        public static final int notification_main_column_padding_top = 0x7f070194;
        public static final int notification_media_narrow_margin = 0x7f070195;
        public static final int notification_right_icon_size = 0x7f070196;
        public static final int notification_right_side_padding_top = 0x7f070197;
        public static final int notification_small_icon_background_padding = 0x7f070198;
        public static final int notification_small_icon_size_as_large = 0x7f070199;
        public static final int notification_subtext_size = 0x7f07019a;
        public static final int notification_top_pad = 0x7f07019b;
        public static final int notification_top_pad_large_text = 0x7f07019c;

        private dimen() {
        }
    }

    /**
     * Drawable resources.
     */
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f080146;
        public static final int common_google_signin_btn_icon_dark = 0x7f080147;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f080148;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f080149;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08014a;
        public static final int common_google_signin_btn_icon_disabled = 0x7f08014b;
        public static final int common_google_signin_btn_icon_light = 0x7f08014c;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f08014d;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f08014e;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08014f;
        public static final int common_google_signin_btn_text_dark = 0x7f080150;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080151;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f080152;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080153;
        public static final int common_google_signin_btn_text_disabled = 0x7f080154;
        public static final int common_google_signin_btn_text_light = 0x7f080155;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080156;
        public static final int common_google_signin_btn_text_light_normal = 0x7f080157;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f080158;
        public static final int googleg_disabled_color_18 = 0x7f08018d;
        public static final int googleg_standard_color_18 = 0x7f08018e;
        public static final int notification_action_background = 0x7f0801ad;
        public static final int notification_bg = 0x7f0801ae;
        public static final int notification_bg_low = 0x7f0801af;
        public static final int notification_bg_low_normal = 0x7f0801b0;
        public static final int notification_bg_low_pressed = 0x7f0801b1;
        public static final int notification_bg_normal = 0x7f0801b2;
        public static final int notification_bg_normal_pressed = 0x7f0801b3;
        public static final int notification_icon_background = 0x7f0801b4;
        public static final int notification_template_icon_bg = 0x7f0801b5;
        public static final int notification_template_icon_low_bg = 0x7f0801b6;
        public static final int notification_tile_bg = 0x7f0801b7;
        public static final int notify_panel_notification_icon_bg = 0x7f0801b9;

        private drawable() {
        }
    }

    /**
     * ID resources.
     */
    public static final class id {
        public static final int action0 = 0x7f090032;
        public static final int action_container = 0x7f09003a;
        public static final int action_divider = 0x7f09003c;
        public static final int action_image = 0x7f09003d;
        public static final int action_text = 0x7f090043;
        public static final int actions = 0x7f090044;
        public static final int adjust_height = 0x7f090047;
        public static final int adjust_width = 0x7f090048;
        public static final int async = 0x7f09004f;
        public static final int auto = 0x7f090050;
        public static final int blocking = 0x7f0901c9;
        public static final int cancel_action = 0x7f0901da;
        public static final int chronometer = 0x7f0901e2;
        public static final int dark = 0x7f0901f9;
        public static final int end_padder = 0x7f09020a;
        public static final int forever = 0x7f090217;
        public static final int icon = 0x7f0902ca;
        public static final int icon_group = 0x7f0902cb;
        public static final int icon_only = 0x7f0902cc;
        public static final int info = 0x7f0902d3;
        public static final int italic = 0x7f0902d5;
        public static final int light = 0x7f0902e4;
        public static final int line1 = 0x7f0902e5;
        public static final int line3 = 0x7f0902e6;
        public static final int media_actions = 0x7f0902ec;
        public static final int none = 0x7f0902f6;
        public static final int normal = 0x7f0902f7;
        public static final int notification_background = 0x7f0902f8;
        public static final int notification_main_column = 0x7f0902f9;
        public static final int notification_main_column_container = 0x7f0902fa;
        public static final int right_icon = 0x7f090310;
        public static final int right_side = 0x7f090311;
        public static final int standard = 0x7f09033c;
        public static final int status_bar_latest_event_content = 0x7f09033e;
        public static final int text = 0x7f09034c;
        public static final int text2 = 0x7f09034d;
        public static final int time = 0x7f090355;
        public static final int title = 0x7f090356;
        public static final int wide = 0x7f090372;

        private id() {
        }
    }

    /**
     * Integer resources.
     */
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0006;
        public static final int google_play_services_version = 0x7f0a000a;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0011;

        private integer() {
        }
    }

    /**
     * Layout resources.
     */
    public static final class layout {
        public static final int notification_action = 0x7f0c00a3;
        public static final int notification_action_tombstone = 0x7f0c00a4;
        public static final int notification_media_action = 0x7f0c00a5;
        public static final int notification_media_cancel_action = 0x7f0c00a6;
        public static final int notification_template_big_media = 0x7f0c00a7;
        public static final int notification_template_big_media_custom = 0x7f0c00a8;
        public static final int notification_template_big_media_narrow = 0x7f0c00a9;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c00aa;
        public static final int notification_template_custom_big = 0x7f0c00ab;
        public static final int notification_template_icon_group = 0x7f0c00ac;
        public static final int notification_template_lines_media = 0x7f0c00ad;
        public static final int notification_template_media = 0x7f0c00ae;
        public static final int notification_template_media_custom = 0x7f0c00af;
        public static final int notification_template_part_chronometer = 0x7f0c00b0;
        public static final int notification_template_part_time = 0x7f0c00b1;

        private layout() {
        }
    }

    /**
     * String resources.
     */
    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f0d025d;

        public static final int common_google_play_services_enable_text = 0x7f0d025e;

        public static final int common_google_play_services_enable_title = 0x7f0d025f;

        public static final int common_google_play_services_install_button = 0x7f0d0260;

        public static final int common_google_play_services_install_text = 0x7f0d0261;

        public static final int common_google_play_services_install_title = 0x7f0d0262;

        public static final int common_google_play_services_notification_channel_name = 0x7f0d0263;

        public static final int common_google_play_services_notification_ticker = 0x7f0d0264;

        public static final int common_google_play_services_unknown_issue = 0x7f0d0265;

        public static final int common_google_play_services_unsupported_text = 0x7f0d0266;

        public static final int common_google_play_services_update_button = 0x7f0d0267;

        public static final int common_google_play_services_update_text = 0x7f0d0268;

        public static final int common_google_play_services_update_title = 0x7f0d0269;

        public static final int common_google_play_services_updating_text = 0x7f0d026a;

        public static final int common_google_play_services_wear_update_text = 0x7f0d026b;

        public static final int common_open_on_phone = 0x7f0d026c;

        public static final int common_signin_button_text = 0x7f0d026d;

        public static final int common_signin_button_text_long = 0x7f0d026e;

        public static final int fcm_fallback_notification_channel_label = 0x7f0d02db;

        public static final int status_bar_notification_info_overflow = 0x7f0d05cb;

        private string() {
        }
    }

    /**
     * Style resources.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0e011d;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e011e;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e011f;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e0120;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e0121;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e0122;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e0123;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e0124;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e0125;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e0126;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e01d1;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e01d2;

        private style() {
        }
    }

    /**
     * Styleable resources.
     */
    public static final class styleable {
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
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] FontFamily = {
                0x7f040100, 0x7f040101, 0x7f040102, 0x7f040103,
                0x7f040104, 0x7f040105
        };
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f0400fe, 0x7f040106, 0x7f040107,
                0x7f040108, 0x7f04022a
        };
        public static final int[] LoadingImageView = {
                0x7f04008e, 0x7f040123, 0x7f040124
        };
        public static final int[] SignInButton = {
                0x7f040069, 0x7f0400a6, 0x7f040199
        };


        private styleable() {
        }
    }

    /**
     * XML resources.
     */
    public static final class xml {
        public static final int appsflyer_backup_rules = 0x7f100000;

        private xml() {
        }
    }
}
