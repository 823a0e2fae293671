/*
 * Sends account requests (password login, trylogin, trychange, Facebook and Google login,
 * registration, account info, password change, email binding, password setting, auto-login, email
 * password recovery and reset, logout) as POSTs to the SDK service domain. Every method follows
 * the same path: it takes a base parameter map from ParamsTools, adds its own fields, appends a
 * fixed path to the domain from BaseDomainUtility, and passes the request to HttpUtility with a
 * StringCallback. That callback forwards either the raw response string or an error code to the
 * caller's BaseResultCallbackListener, always together with the method's fixed cmd number and the
 * url. The object keeps no per-request state between calls. An exception thrown synchronously by
 * execute is caught inside the method and never reaches the listener.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class AccountModelImpl implements IAccountModel {

    /**
     * Millisecond timestamp string, fixed once when the instance is constructed; it keeps that
     * value for the object's whole life rather than changing per request.
     */
    final String time = String.valueOf(System.currentTimeMillis());

    /**
     * Log tag, the simple class name "AccountModelImpl", used when a synchronous exception from
     * execute is logged.
     */
    private final String TAG = AccountModelImpl.class.getSimpleName();


    /**
     * Password login. pp is trimmed of surrounding whitespace before sending, but pwd is sent
     * exactly as given. A null pp throws NullPointerException at trim(); that happens before the
     * try block, so the exception reaches the caller and no request is made.
     */
    @Override
    public void login(Context context, String pp, String pwd, final BaseResultCallbackListener callbackListener) {

        // Fixed command number handed back to the listener with every outcome, next to url, so
        // results from different requests sharing one listener can be told apart. It is final so
        // the anonymous callback can capture it.
        final int cmd = 8;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("pp", pp.trim());
        params.put("pwd", pwd);

        // The endpoint is plain string concatenation of the configured domain and a fixed path, so
        // whatever form the domain has passes straight into the URL.
        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/login.do";

        try {
            // Nothing useful is returned here. The outcome arrives later, through exactly one of
            // the three callback methods below.
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {

                // Failure that came with an HTTP response: the status code becomes the error code
                // string, so a 500 status is reported as "500".
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                // Failure without a Response object: it is reported with the fixed code "001"
                // instead of a status code.
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                // Success passes the raw body string through unparsed; interpreting it is left to
                // the listener.
                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            // A synchronous exception from execute is only printed and logged. The listener gets
            // no callback, so a caller waiting for one must not rely on it in this case.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Posts trykey, untrimmed, plus the channel from AppInfoData to trylogin.do under cmd 43. The
     * two onError overloads are declared in the opposite order from login; Java chooses the
     * overload by signature, so the order has no effect.
     */
    @Override
    public void tryLogin(Context mContext, String trykey, final BaseResultCallbackListener listener) {

        final int cmd = 43;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(mContext);
        params.put("trykey", trykey);
        // Channel comes from AppInfoData's static getter, not from the Context passed in.
        params.put("channel", AppInfoData.getChannel());

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/trylogin.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Posts newPp and newPwd to trychange.do under cmd 44. Unlike login, newPp is not trimmed, and
     * neither value is checked for null before it goes into the map.
     */
    @Override
    public void tryChange(Context mContext, String newPp, String newPwd, final BaseResultCallbackListener listener) {

        final int cmd = 44;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(mContext);
        params.put("newPp", newPp);
        params.put("newPwd", newPwd);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/trychange.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
        }

    }


    /**
     * The whole parameter map is built by getFacebookParamsMap from the access token and
     * isRefresh, and this method adds nothing to it. The result goes to facebooklogin.do under cmd
     * 51.
     */
    @Override
    public void requestFacebookLogin(Context mContext, String accesstoken, boolean isRefresh, final BaseResultCallbackListener listener) {

        final int cmd = 51;
        Map<String, String> params = ParamsTools.getInstance().getFacebookParamsMap(mContext, accesstoken, isRefresh);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/facebooklogin.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }

    /**
     * Same shape as the Facebook request, but with the server auth code. In this signature the
     * listener comes before isRefresh, while getGoogleParamsMap takes the code and then the
     * refresh flag.
     */
    @Override
    public void requestGoogleLogin(Context mContext, String serverAuthcode, final BaseResultCallbackListener listener, boolean isRefresh) {

        final int cmd = 52;
        // The map comes entirely from getGoogleParamsMap; no foundation map is fetched here.
        Map<String, String> params = ParamsTools.getInstance().getGoogleParamsMap(mContext, serverAuthcode, isRefresh);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/googlelogin.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    // Only this method logs the full response body, at info level, before
                    // forwarding it unchanged.
                    LogProxy.i(TAG, "requestGoogleLogin : onResponse = " + response);
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }

    /**
     * Registration sends pp trimmed, pwd and email unchanged, and the channel. As in login, a null
     * pp throws before the request is made.
     */
    @Override
    public void registerAccount(Context context, String pp, String pwd, String email, final BaseResultCallbackListener callbackListener) {

        final int cmd = 3;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("pp", pp.trim());
        params.put("pwd", pwd);
        params.put("email", email);
        // Of the methods here, only this one and tryLogin add the channel field.
        params.put("channel", AppInfoData.getChannel());


        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/register.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }

    /**
     * Sends only the foundation parameters, with no fields of its own, to info.do under cmd 16.
     */
    @Override
    public void getAccountInfo(Context context, final BaseResultCallbackListener callbackListener) {

        final int cmd = 16;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/info.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Sends oldPwd and newPwd as given to changePwd.do under cmd 15. Neither is trimmed or
     * checked, so a null goes into the map as a null value.
     */
    @Override
    public void changeAccountPwd(Context context, String oldPwd, String newPwd, final BaseResultCallbackListener callbackListener) {

        final int cmd = 15;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/changePwd.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * The argument order is verifyCode, email, pwd, while the map is filled email first. Map order
     * does not matter, but callers must pass arguments in the signature's order or fields will be
     * swapped. Posts to emailBind.do under cmd 45.
     */
    @Override
    public void accountBindEmail(Context context, String verifyCode, String email, String pwd, final BaseResultCallbackListener callbackListener) {

        final int cmd = 45;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("email", email);
        params.put("verifyCode", verifyCode);
        params.put("pwd", pwd);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailBind.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Posts email alone to emailBindKey.do under cmd 59. Unlike accountBindEmail, it carries no
     * verifyCode or pwd.
     */
    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String email, final BaseResultCallbackListener callbackListener) {

        final int cmd = 59;

        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("email", email);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailBindKey.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * The new password is sent under the key "password", not "pwd" or "newPwd" as in other
     * methods, because each endpoint reads its own field name. Posts to emailsetpwd.do under cmd
     * 63.
     */
    @Override
    public void settingPwdForOtherPlatform(Context context, String newPwd, final BaseResultCallbackListener callbackListener) {

        final int cmd = 63;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("password", newPwd);
        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailsetpwd.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }

    /**
     * Token-based login to autoLogin.do under cmd 9. The listener parameter is not declared final
     * but is never reassigned, so the anonymous callback can still capture it.
     */
    @Override
    public void autoLogin(Context context, String token, BaseResultCallbackListener listener) {

        final int cmd = 9;
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        // TextUtils.isEmpty treats null and "" alike, so either one sends the foundation
        // parameters with no token field, instead of an empty or null token.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/autoLogin.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }


    }


    /**
     * 找回密码
     *
     * @param context  上下文
     * @param email    邮箱地址
     * @param listener 回调
     */
    @Override
    public void emailFindPsw(Context context, String email, BaseResultCallbackListener listener) {

        // Password recovery: the email address is sent under the key "pp", the same key login uses
        // for the account name, to emailFindPwd.do under cmd 46. Declaring cmd after the params
        // are filled changes nothing.
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        params.put("pp", email);

        final int cmd = 46;

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailFindPwd.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Each of email, verifyCode and pwd is added only when it is non-null and non-empty. For
     * example, with pwd "" and the other two set, the request carries only emailKey and verifyCode
     * plus the foundation parameters.
     */
    @Override
    public void emailResetPsw(Context context, String verifyCode, String email, String pwd, BaseResultCallbackListener listener) {

        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);

        // The email is sent under the key "emailKey", not "email" as in the bind requests.
        if (email != null && !email.equals(""))
            params.put("emailKey", email);

        if (verifyCode != null && !verifyCode.equals(""))
            params.put("verifyCode", verifyCode);

        if (pwd != null && !pwd.equals(""))
            params.put("pwd", pwd);

        // Posts to emailResetPwd.do. Outcomes reach the listener with cmd 10 and the url, as in
        // the other methods.
        final int cmd = 10;

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/emailResetPwd.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


    /**
     * Posts only the foundation parameters to logout.do under cmd 12. Any local sign-out handling
     * is up to the listener.
     */
    @Override
    public void logout(Context context, BaseResultCallbackListener listener) {

        // 获取登出的基础参数
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        final int cmd = 12;


        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/logout.do";

        try {
            // Like every other request here, outcomes arrive only through the callback: a status
            // code string, "001" when there is no response, or the raw body on success.
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {

        }
    }

}
