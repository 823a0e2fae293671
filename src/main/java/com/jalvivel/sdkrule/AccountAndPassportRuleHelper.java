package com.jalvivel.sdkrule;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;

/**
 * The account and password rules of registration and password changes. A broken rule shows its
 * message (R.string.<name>_<language>, falling back to the "cn" text) and the check returns false.
 * Account: 4-20 letters, digits or "_", at least one letter, not one repeated character.
 * Password: 6-20 letters, digits or "_", not one repeated character, not the account.
 */
public class AccountAndPassportRuleHelper {

    /**
     * The single instance is shared by all callers. Call init before passing a null context, since
     * null falls back to the stored one.
     */
    public static final AccountAndPassportRuleHelper INSTANCE = new AccountAndPassportRuleHelper();

    private static final String TAG = "AccountAndPassportRuleHelper";
    private static final String FALLBACK_LANGUAGE = "cn";

    private Context context;
    /**
     * Texts use the "tw" suffix until setLanguage is called.
     */
    private String language = "tw";

    private AccountAndPassportRuleHelper() {
    }

    public void init(Activity activity) {
        // Only the application context is kept, so the shared instance holds no activity.
        this.context = activity.getApplicationContext();
    }

    /** "us" is the English setting; its texts are the "en" ones. */
    public void setLanguage(String language) {
        this.language = "us".equals(language) ? "en" : language;
    }

    public boolean isAccountAllowed(Context context, String account, String password) {
        if (StringUtility.isEmpty(account)) {
            return refuse(context, "ft_sdk_rule_login_dialog_invalid_account");
        }
        // Rules run in order, and only the first broken one is reported.
        if (!StringUtility.stringInRange(account, 4, 20)) {
            return refuse(context, "ft_sdk_rule_login_dialog_invalid_account_length");
        }
        if (!account.matches("[a-zA-Z0-9_]+")) {
            return refuse(context, "ft_sdk_rule_login_dialog_invalid_account_special_symbol");
        }
        if (!StringUtility.stringIncludeLetter(account)) {
            return refuse(context, "ft_sdk_rule_login_dialog_invalid_account_no_letter");
        }
        if (StringUtility.stringIsSameLetter(account)) {
            return refuse(context, "ft_sdk_rule_login_dialog_invalid_account_same_letter");
        }
        return true;
    }

    /** The password rules; with an account given the password must also differ from it. */
    public boolean isPasswordAllowed(Context context, String account, String password) {
        // The empty hint leaves the message without a field name.
        if (!checkPassword(context, password, "")) {
            return false;
        }
        // The comparison is case-sensitive. An empty account skips it.
        if (!TextUtils.isEmpty(account) && account.equals(password)) {
            return refuse(context, "ft_sdk_rule_login_dialog_account_unequal_password");
        }
        return true;
    }

    /**
     * A password change: the old password must be given, the new one must keep the password
     * rules, differ from the old one, the passport and the mobile number, and match its
     * confirmation.
     */
    public boolean checkPasswordValidForModify(Context context, String oldPassword, String newPassword,
                                               String confirmPassword, String passport, String mobile) {
        if (StringUtility.isEmpty(oldPassword)) {
            return refuse(context, "ft_sdk_login_dialog_invalid_old_password");
        }
        // The confirmation goes through the full rules as well. A bad confirmation is reported
        // before any mismatch.
        if (!checkPassword(context, newPassword, text(context, "ft_sdk_new_text"))) {
            return false;
        }
        if (!checkPassword(context, confirmPassword, text(context, "ft_sdk_new_confirm_text"))) {
            return false;
        }
        if (!newPassword.equals(confirmPassword)) {
            return refuse(context, "ft_sdk_login_dialog_confirm_password_unequal");
        }
        if (newPassword.equals(oldPassword)) {
            return refuse(context, "ft_sdk_login_dialog_new_password_unequal");
        }
        // newPassword matched the pattern, so it is not empty, and an empty passport never equals
        // it.
        if (newPassword.equals(passport) || (!TextUtils.isEmpty(mobile) && newPassword.equals(mobile))) {
            return refuse(context, "ft_sdk_login_dialog_account_unequal_password");
        }
        return true;
    }

    /** @param hint names the field in the message, e.g. "new password" */
    private boolean checkPassword(Context context, String password, String hint) {
        if (StringUtility.isEmpty(password)) {
            return refuse(context, hint, "ft_sdk_rule_login_dialog_invalid_password");
        }
        if (!StringUtility.stringInRange(password, 6, 20)) {
            return refuse(context, hint, "ft_sdk_rule_login_dialog_invalid_password_length");
        }
        if (!password.matches("[a-zA-Z0-9_]+")) {
            return refuse(context, hint, "ft_sdk_rule_login_dialog_invalid_password_special_symbol");
        }
        if (StringUtility.stringIsSameLetter(password)) {
            return refuse(context, hint, "ft_sdk_rule_login_dialog_invalid_password_same_letter");
        }
        return true;
    }

    private boolean refuse(Context context, String name) {
        return refuse(context, "", name);
    }

    private boolean refuse(Context context, String hint, String name) {
        // The hint goes before the rule text, e.g. "new password" followed by the invalid-length
        // message.
        String message = hint + text(context, name);
        LogProxy.i(TAG, "refused: " + message);
        // A null caller context falls back to the one stored by init.
        ToastUtil.showMessage(context != null ? context : this.context, message, true);
        return false;
    }

    /** The text of R.string.<name>_<language>, or of the fallback language when there is none. */
    private String text(Context context, String name) {
        Context ctx = context != null ? context : this.context;
        for (String suffix : new String[]{language, FALLBACK_LANGUAGE}) {
            try {
                // The id is found by field name in R.string. Example: "ft_sdk_new_text" with
                // language "en" looks for ft_sdk_new_text_en, then ft_sdk_new_text_cn. The field
                // is static, so getInt needs no instance.
                int id = R.string.class.getField(name + "_" + suffix).getInt(null);
                return ctx.getString(id);
            } catch (NoSuchFieldException | IllegalAccessException | Resources.NotFoundException e) {
                LogProxy.d(TAG, "no text " + name + "_" + suffix);
            }
        }
        // When neither language has the text, the message shows only the hint.
        return "";
    }
}
