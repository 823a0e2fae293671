package com.obbedex.ft_sdk_tw.utils;

import com.jalvivel.foundation.utils.DialogUtil;

/**
 * Closes the progress dialog the SDK pages share (the one BasePage.showProgressDialog opens).
 */
public class SdkDialogUtils {

    /**
     * A thin pass-through to foundation's DialogUtil.
     */
    public static void dismissProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }
}
