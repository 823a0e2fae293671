package com.obbedex.sdk.gash;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int ft_sdk_gash_webview = 0x7f0902bb;

        private id() {
        }
    }

    public static final class layout {
        public static final int ft_sdk_gash_webview = 0x7f0c009c;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0d001c;

        private string() {
        }
    }
}
