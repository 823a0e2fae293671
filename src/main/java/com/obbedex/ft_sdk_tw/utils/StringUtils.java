/*
 * Validates account names and passwords for registration and login, showing a localized toast for
 * the rule a value breaks and returning a boolean. The registration check runs the account rules,
 * then the password rules, then rejects an account equal to its password. The login checks only
 * require non-empty values. Message text is looked up by resource name through getString, and all
 * methods are static with no shared state.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;

/**
 * 用来验证字符串的格式合法性
 * 包含用户名密码等只存在于登陆注册流程的验证
 */
public class StringUtils {

    /**
     * Resolves the string resource id from its name and reads that resource; a null context or
     * empty key yields an empty string instead.
     */
    public static String getString(Context context, String key) {
        if (context == null || StringUtility.isEmpty(key)) {
            return "";
        }
        return context.getString(ReflectResourcer.getStringId(context, key));
    }

    /**
     * Checks stop at the first failure, so only one toast appears; checkAccountEqualPassword
     * returns true on equality, hence its sense here is the reverse of the other two.
     */
    public static boolean checkAccountAndPasswordValid(Context context, String account, String password) {
        if (!checkAccountNameValid(context, account)) {
            return false;
        }
        if (!checkPasswordValid(context, password)) {
            return false;
        }
        if (checkAccountEqualPassword(context, account, password)) {
            return false;
        }
        return true;
    }

    public static boolean checkLoginAccountAndPasswordValid(Context context, String account, String password) {
        if (!checkLoginAccountValid(context, account)) {
            return false;
        }
        // checkLoginPassword shows no message itself, so the invalid-password toast is raised
        // here.
        if (!checkLoginPassword(context, account, password)) {
            ToastUtil.showMessage(context,
                    context.getString(ReflectResourcer.getStringId(context, "bjmgf_sdk_login_dialog_invalid_password")));
            return false;
        }
        return true;
    }

    public static boolean checkPasswordValid(Context context, String password) {
        return checkPasswordValid(context, password, "");
    }

    /**
     * 检测密码的规范性
     * 6~20位，只能包含字母、数字和下划线
     * 禁止出现以下字符：.,。，$%&#：
     * 禁止相同字符或连续升序、降序的简单密码
     */
    public static boolean checkPasswordValid(Context context, String password, String hint) {
        // Each failing rule prefixes its message with hint; for example "abc" fails this length
        // bound of 6 to 20 before any character rule runs.
        if (!StringUtility.stringInRange(password, 6, 20)) {
            ToastUtil.showMessage(context, hint + getString(context, "bjmgf_sdk_login_dialog_invalid_password_length"));
            return false;
        }
        // Allows only ASCII letters, digits and underscore; the length bound already excludes an
        // empty value.
        if (!password.matches("[a-zA-Z0-9_]*")) {
            ToastUtil.showMessage(context, hint + getString(context, "bjmgf_sdk_login_dialog_invalid_password_special_symbol"));
            return false;
        }
        if (!password.matches("[^%$&]{1,}")) {
            ToastUtil.showMessage(context, hint + getString(context, "bjmgf_sdk_login_dialog_invalid_password_special_symbol"));
            return false;
        }
        // Rejects trivial passwords such as all one character ("111111") or a consecutive
        // ascending or descending run ("123456").
        if (StringUtility.stringIsSameLetter(password) || StringUtility.stringIsASC(password) || StringUtility.stringIsDESC(password)) {
            ToastUtil.showMessage(context, hint + getString(context, "bjmgf_sdk_login_dialog_invalid_password_simple"));
            return false;
        }
        return true;
    }

    /**
     * 检测帐号和密码是否相同
     */
    public static boolean checkAccountEqualPassword(Context context, String account, String password) {
        return checkAccountEqualPassword(context, account, password, "");
    }


    /**
     * 检测帐号和密码是否相同
     */
    public static boolean checkAccountEqualPassword(Context context, String account, String password, String hint) {
        // Account must be non-null; true means the pair is rejected and the toast has been shown.
        if (account.equals(password)) {
            ToastUtil.showMessage(context, hint + getString(context, "bjmgf_sdk_login_dialog_account_unequal_password"));
            return true;
        }
        return false;
    }

    /**
     * 检测登陆密码的合法性
     * 只需要效验非空性
     */
    public static boolean checkLoginPassword(Context context, String account, String password) {
        // Only emptiness is checked here; the account argument is not consulted.
        if (StringUtility.isEmpty(password)) {
            return false;
        }
        return true;

    }

    public static boolean checkAccountNameValid(Context context, String account) {
        // Account names must be 4 to 20 long.
        if (!StringUtility.stringInRange(account, 4, 20)) {
            ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_length"));
            return false;
        }
        // The pattern accepts word characters containing at least one ASCII letter; "1234" gets
        // the no-letter message, while "ab-c" has letters and gets the special-symbol message.
        if (!account.matches("^\\w*[a-zA-Z]{1}\\w*$")) {
            if (StringUtility.stringIncludeLetter(account)) {
                ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_special_symbol"));
            } else {
                ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_no_letter"));
            }
            return false;
        }
        if (StringUtility.stringIsSameLetter(account)) {
            ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_same_letter"));
            return false;
        }
        // Like passwords, accounts that form a consecutive ascending or descending run are
        // rejected.
        if (StringUtility.stringIsASC(account) || StringUtility.stringIsDESC(account)) {
            ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account_simple"));
            return false;
        }
        return true;
    }

    public static boolean checkLoginAccountValid(Context context, String account) {

        // Login only requires a non-empty account; the registration rules are not applied.
        if (StringUtility.isEmpty(account)) {
            ToastUtil.showMessage(context, getString(context, "bjmgf_sdk_login_dialog_invalid_account"));
            return false;
        }
        return true;
    }

}
