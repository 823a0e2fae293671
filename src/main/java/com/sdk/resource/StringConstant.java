/*
 * Groups string keys by feature (update prompt, permission guide, privacy policy) as compile-time
 * constants. They can be read through the nested class name without any instance.
 */
package com.sdk.resource;

public class StringConstant {

    /**
     * The button keys do not follow the constant names: LATER maps to button2, NOW to button1, and
     * RETRY to error_button1.
     */
    public class Update {
        public static final String YC_UPDATE_TITLE = "yc_update_title";
        public static final String YC_UPDATE_DESC = "yc_update_desc";
        public static final String YC_UPDATE_ERROR_DESC = "yc_update_error_desc";
        public static final String YC_UPDATE_LATER = "yc_update_button2";
        public static final String YC_UPDATE_NOW = "yc_update_button1";
        public static final String YC_UPDATE_RETRY = "yc_update_error_button1";
        public static final String YC_UPDATE_OPENTYPE = "yc_update_opentype";
    }

    /**
     * Unlike the rest of the file, PERMISSION_GUIDE_EXITGAME's value keeps a capital G, so any
     * lookup by this key must match that case exactly.
     */
    public class Permission {
        public static final String PERMISSION_GUIDE_MSG_SDCARD = "permission_guide_msg_sdcard";
        public static final String PERMISSION_GUIDE_EXITGAME = "permission_guide_exitGame";
        public static final String PERMISSION_GUIDE_MSG_PHONE = "permission_guide_msg_phone";
        public static final String PERMISSION_TIP_OK = "permission_tip_ok";
        public static final String PERMISSION_GUIDE_AGREE = "permission_guide_agree";

        public static final String PERMISSION_TIP_MSG = "permission_tip_msg";
        public static final String PERMISSION_TIP_MSG_WITH_PHONE = "permission_tip_msg_with_phone";
        public static final String PERMISSION_WAIT_MSG = "permission_wait_msg";
        public static final String PERMISSION_WAIT_NO = "permission_wait_no";
        public static final String PERMISSION_WAIT_OPEN = "permission_wait_open";
    }

    /**
     * Every value here is its constant name in lower case, so a new key that follows that pattern
     * fits the group.
     */
    public class PrivatePolicy {
        public static final String YC_PRIVATE_POLICY_AGREE = "yc_private_policy_agree";
        public static final String YC_PRIVATE_POLICY_CANCEL = "yc_private_policy_cancel";
        public static final String YC_PRIVATE_POLICY_CONTENT = "yc_private_policy_content";
        public static final String YC_PRIVATE_POLICY_DECLINE = "yc_private_policy_decline";
        public static final String YC_PRIVATE_POLICY_SURE = "yc_private_policy_sure";
        public static final String YC_PRIVATE_POLICY_TWICE_SURE_CONTENT = "yc_private_policy_twice_sure_content";
        public static final String YC_PRIVATE_POLICY_TWICE_SURE_TITLE = "yc_private_policy_twice_sure_title";
    }
}
