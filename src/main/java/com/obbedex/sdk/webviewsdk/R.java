package com.obbedex.sdk.webviewsdk;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int ft_component_webview_title_color = 0x7f0600aa;
        public static final int ft_component_webview_title_textcolor = 0x7f0600ab;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ft_component_webview_back = 0x7f080160;
        public static final int ft_component_webview_close_selector = 0x7f080161;
        public static final int ft_component_webview_web_view_close = 0x7f080162;
        public static final int ft_component_webview_web_view_close_press = 0x7f080163;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ft_component_progress_web_view = 0x7f09021e;
        public static final int ft_component_title_bar_close_img = 0x7f09021f;
        public static final int ft_component_title_text_view = 0x7f090220;
        public static final int ft_component_webview_activity = 0x7f090221;
        public static final int ft_component_webview_img_closebutton = 0x7f090222;
        public static final int ft_cs_sdk_customerCenterLlId = 0x7f090233;
        public static final int ft_cs_sdk_id_close_customer_center_image_view_icon = 0x7f090247;

        private id() {
        }
    }

    public static final class layout {
        public static final int ft_component_webview_layout = 0x7f0c007a;

        private layout() {
        }
    }

    public static final class string {
        public static final int ft_component_webview_ClickRetryStr_cn = 0x7f0d030b;
        public static final int ft_component_webview_ClickRetryStr_en = 0x7f0d030c;
        public static final int ft_component_webview_dock_dialog_btn_cancel_str_cn = 0x7f0d030d;
        public static final int ft_component_webview_dock_dialog_btn_cancel_str_en = 0x7f0d030e;
        public static final int ft_component_webview_dock_dialog_btn_ok_str_cn = 0x7f0d030f;
        public static final int ft_component_webview_dock_dialog_btn_ok_str_en = 0x7f0d0310;
        public static final int ft_component_webview_web_view_error_title_cn = 0x7f0d0311;
        public static final int ft_component_webview_web_view_error_title_en = 0x7f0d0312;
        public static final int ft_component_webview_web_view_net_error_cn = 0x7f0d0313;
        public static final int ft_component_webview_web_view_net_error_en = 0x7f0d0314;
        public static final int ft_component_webview_web_view_web_error = 0x7f0d0315;
        public static final int ft_component_webview_web_view_web_error_web_cannot_find_cn = 0x7f0d0316;
        public static final int ft_component_webview_web_view_web_error_web_cannot_find_en = 0x7f0d0317;
        public static final int ft_component_webview_web_view_web_leave = 0x7f0d0318;
        public static final int ft_component_webview_web_view_wrong_url_cn = 0x7f0d0319;
        public static final int ft_component_webview_web_view_wrong_url_en = 0x7f0d031a;
        public static final int ft_component_webview_webview = 0x7f0d031b;
        public static final int mLoadingTvStr_cn = 0x7f0d0577;
        public static final int mLoadingTvStr_en = 0x7f0d0578;

        private string() {
        }
    }
}
