package com.obbedex.common.webview;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int process = 2131099937;
        public static final int toolbar_background = 2131099952;
        public static final int toolbar_text = 2131099954;
        private color() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131165408;
        public static final int toolbar_bottom_height = 2131165603;
        private dimen() {
        }
    }

    public static final class drawable {
        public static final int toolbar_back_disenable = 2131231200;
        public static final int toolbar_back_enable = 2131231201;
        public static final int toolbar_back_selector = 2131231202;
        public static final int toolbar_forward_disenable = 2131231203;
        public static final int toolbar_forward_enable = 2131231204;
        public static final int toolbar_forward_selector = 2131231205;
        public static final int toolbar_quit = 2131231206;
        public static final int toolbar_quit_background_center = 2131231207;
        public static final int toolbar_quit_background_right = 2131231208;
        public static final int toolbar_reload = 2131231209;
        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_toolbar_back = 2131296985;
        public static final int iv_toolbar_forward = 2131296986;
        public static final int iv_toolbar_reload = 2131296987;
        public static final int layout_toolbar = 2131296991;
        public static final int layout_toolbar_quit_img = 2131296992;
        public static final int layout_toolbar_top = 2131296993;
        public static final int layout_webview = 2131296994;
        public static final int toolbar_bg_bmp = 2131297114;
        public static final int tv_title_toolbar_top = 2131297125;
        public static final int v_process = 2131297132;
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_ft_webview = 2131492893;
        private layout() {
        }
    }

    public static final class string {
        public static final int certificate_detail = 2131558912;
        public static final int close = 2131558923;
        public static final int ssl_error_SSL_DATE_INVALID = 2131559871;
        public static final int ssl_error_SSL_EXPIRED = 2131559872;
        public static final int ssl_error_SSL_IDMISMATCH = 2131559873;
        public static final int ssl_error_SSL_INVALID = 2131559874;
        public static final int ssl_error_SSL_NOTYETVALID = 2131559875;
        public static final int ssl_error_SSL_UNTRUSTED = 2131559876;
        public static final int ssl_error_SSL_unknown = 2131559877;
        public static final int ssl_error_continue = 2131559878;
        public static final int ssl_error_msg = 2131559879;
        public static final int ssl_error_return = 2131559880;
        public static final int ssl_error_scan = 2131559881;
        public static final int ssl_error_warning = 2131559882;
        private string() {
        }
    }
}
