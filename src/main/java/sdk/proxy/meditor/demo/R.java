package sdk.proxy.meditor.demo;

public final class R {
    private R() {

    }

    public static final class drawable {
        private drawable() {

        }

        public static final int notify_panel_notification_icon_bg = 2131231161;
    }

    public static final class id {
        private id() {

        }

        public static final int progress_bar = 2131297030;
        public static final int title = 2131297110;
    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 2131558428;
        public static final int cn_exit_cancel = 2131558935;
        public static final int cn_exit_confirm = 2131558936;
        public static final int cn_exit_message = 2131558937;
        public static final int cn_exit_title = 2131558938;
        public static final int kr_exit_cancel = 2131559746;
        public static final int kr_exit_confirm = 2131559747;
        public static final int kr_exit_message = 2131559748;
        public static final int kr_exit_title = 2131559749;
        public static final int permission_msg_ko = 2131559833;
        public static final int permission_msg_tw = 2131559835;
        public static final int permission_msg_us = 2131559836;
        public static final int permission_msg_zh = 2131559838;
        public static final int tw_exit_cancel = 2131559920;
        public static final int tw_exit_confirm = 2131559921;
        public static final int tw_exit_message = 2131559922;
        public static final int tw_exit_title = 2131559923;
        public static final int us_exit_cancel = 2131559975;
        public static final int us_exit_confirm = 2131559976;
        public static final int us_exit_message = 2131559977;
        public static final int us_exit_title = 2131559978;
    }

}
