/*
 * Connects the Google login view to the login model. It asks LoginModelImpl to post the token and,
 * as that model's listener, turns the server reply into either a stored session or an error for
 * the view. On success it makes the returned passport current, saves the account again under its
 * uid and reports a login event before telling the view.
 */
package com.obbedex.component.googlelogin.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.AccountUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.component.googlelogin.model.ILoginModel;
import com.obbedex.component.googlelogin.model.impl.LoginModelImpl;
import com.obbedex.component.googlelogin.presenter.ILoginPresenter;
import com.obbedex.component.googlelogin.ui.IGoogleLogin;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

public class LoginPresenterImpl implements ILoginPresenter,BaseResultCallbackListener {
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();
    private ILoginModel iLoginModel;
    private IGoogleLogin iGoogleLogin;
    private Context context;
    /**
     * The context kept here is used for storage and event reporting in the callbacks, while the
     * request itself uses the context passed to requestGooglePlayLogin.
     */
    public LoginPresenterImpl(Context context,IGoogleLogin iGoogleLogin) {
        this.iGoogleLogin = iGoogleLogin;
        this.context = context;
        iLoginModel = new LoginModelImpl();
    }
    @Override
    public void requestGooglePlayLogin(Context context, String token,boolean isFirst) {
        iLoginModel.requestGoogleLogin(context,token, this,isFirst);
    }

    @Override
    public void onSuccess(Object result, int funcKey, String apiTag) {
        // The reply body must be a String. A code of 0 means success; any other code sends the
        // server's message to the view.
        BackResultBean backResultBean = JSON.parseObject((String) result,BackResultBean.class);
        if (backResultBean.getCode().intValue() == 0) {
            // Only key 85, the Google login request, is handled, so a success carrying another key
            // gets no view callback.
            if (funcKey == 85) {
                LogProxy.i(TAG,"GOOGLE login success");
                PassPort passport = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                // The expired-passport flag is cleared by storing an empty string before the new
                // passport becomes current.
                SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                BaseSdkTools.getInstance().setCurrentPassPort(passport);
                AccountUtil.remove(context,passport.getUid());
                AccountUtil.saveAccount(context, passport.getUid(),backResultBean.getObj().toString());
                // An empty isFirst on the passport reports event code "19"; any other value
                // reports "12".
                if(TextUtils.isEmpty(passport.getIsFirst())){
                    AcquisitionTools.getInstance().collectSDKLogin(context, "19");
                }else{
                    AcquisitionTools.getInstance().collectSDKLogin(context,"12");
                }
                iGoogleLogin.onSuccess();
            }

        }else {
            iGoogleLogin.onError(backResultBean.getMsg());
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int dev, String url) {
        // The failure is recorded with type "3" and the model's code, such as "001" when there was
        // no response, and then the exception message goes to the view.
        AcquisitionTools.getInstance().collectNetWorkError(context, url, "3", String.valueOf(code), e.getMessage());
        iGoogleLogin.onError(e.getMessage());
    }
}
