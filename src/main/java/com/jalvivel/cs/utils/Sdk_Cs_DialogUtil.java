package com.jalvivel.cs.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.DialogUtil;

/**
 * The loading dialog of the customer service pages: the SDK's shared one.
 */
public class Sdk_Cs_DialogUtil {

    /**
     * These are the same DialogUtil calls that BasePage's progress methods make.
     */
    public static void showProgressDialog(Context context) {
        DialogUtil.showProgressDialog(context);
    }

    public static void dismissProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }
}
