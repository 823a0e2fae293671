/*
 * Drives SDK start-up through the model and handles every answer in one callback, telling requests
 * apart by index. A configuration answer (index 37) is cached and domain-checked, and then the
 * model's init request is sent. An init answer (index 1) stores the uuid, prepares SD-card data
 * and data collection, and posts BaseReceiveEvent 1 on success or 2 on failure. An update answer
 * (index 2) goes straight to the view. Any exception while handling an answer sends the
 * configuration request again while URLs remain queued; otherwise it posts failure event 2.
 */
package com.obbedex.ft_sdk_tw.presenter.init.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.FirstDomainUtil;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.event.BaseReceiveEvent;
import com.obbedex.ft_sdk_tw.model.IInitSDKModel;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.impl.InitSDKModelImpl;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.ui.view.init.IInitView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.Map;

public class InitSDKPresenterImpl implements IInitPresenter,BaseResultCallbackListener {
    /**
     * Start-up outcomes reach listeners as events on the default bus, not through the view.
     */
    EventBus eventBus = EventBus.getDefault();
    private IBaseView iBaseView;
    private final String TAG = InitSDKPresenterImpl.class.getSimpleName();
    /**
     * Each request passes this presenter as its callback, so every answer comes back to onSuccess
     * or onError.
     */
    private IInitSDKModel initSDKModel =new InitSDKModelImpl();
    /**
     * Callbacks use this stored context rather than the context passed to the request methods.
     */
    Context context;
    /**
     * For the update branch the view must also be an IInitView, because showError and
     * openUpdateView are reached by casting.
     */
    public InitSDKPresenterImpl(Context context, IBaseView iBaseView){
        this.iBaseView = iBaseView;
        this.context=context;
    }
    @Override
    public void initSDK(Context context) {
        // Init starts with the configuration request; the init request itself is sent only after
        // the configuration answer arrives (index 37).
        initSDKModel.getAppCollocation(context,this);
    }

    @Override
    public void appCheck(Context context) {
        initSDKModel.appCheck(context,this);
    }

    @Override
    public void appCollocation(Context context) {
        initSDKModel.getAppCollocation(context,this);
    }

    @Override
    public void onSuccess(Object result, int index, String method) {
        try{
            // The raw result must be a JSON String; anything else throws into the catch below,
            // which reports code 98.
            BackResultBean bean= JSON.parseObject((String) result,BackResultBean.class);
            switch (index){
                case 1:
                    if(bean.getCode() == 0){
                        Map<String, Object> map= JSON.parseObject(bean.getObj(),Map.class);
                        // The check runs on the raw obj text. When no uuid is found, the value
                        // saved earlier, or empty, is kept.
                        if(bean.getObj().indexOf("uuid")>-1){
                            String uuid =map.get("uuid").toString();
                            SpUtil.setStringValue(context, "uuid", uuid);
                        }
                        // Reads back from preferences, so a uuid saved on an earlier run is used
                        // when this answer has none.
                        AppInfoData.setUuid(SpUtil.getStringValue(context, "uuid", ""));


                        // SD-card failures are only printed, so start-up still goes on to data
                        // collection and the success event.
                        try {
                            // 查询SD卡
                            String SdTryKey = AccountSDFileUtil.getInstance().dealSDKInfo(
                                    context, "trykey");
                            // With no trykey on the SD card, a new one is requested.
                            if (TextUtils.isEmpty(SdTryKey)) {
                                LogProxy.i(TAG, "deal trykey info");
                                // 获取新的游览模式
                                BaseSdkTools.getInstance().getNewTryKey(context);
                            }

                            // SP和SD卡中的uuid进行比较
                            AccountSDFileUtil.getInstance().compareSPAndSD(context, "uuid", SpUtil.getStringValue(context, "uuid", ""));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // gcState falls back to an empty string when the key is absent.
                        boolean isShow = map.containsKey("gcState");
                        String gcState="";
                        if(isShow){
                            gcState =map.get("gcState").toString();
                        }

                        ZaltadorCollect.getInstance().init(context,gcState);
                        // The success event is posted only after collection is initialised.
                        eventBus.post(new BaseReceiveEvent(1,""));
                    }else{
                        // The server's own code and message are reported with category 3, and the
                        // message is forwarded in failure event 2.
                        AcquisitionTools.getInstance().collectNetWorkError(context,method,"3",String.valueOf(bean.getCode()),bean.getMsg());
                        eventBus.post(new BaseReceiveEvent(2,bean.getMsg()));
                    }
                    break;
                case 2:
                    if (bean.getCode() == 0) {
                        UpdateBean updateBean = JSON.parseObject(bean.getObj(), UpdateBean.class);
                        // 0 means no forced update, so the view may continue; any other value
                        // opens the update view. A null updateBean (an empty obj) means no update
                        // either.
                        if (updateBean == null || updateBean.getIsForceUpdate() == 0) {
                            iBaseView.showSuccess();
                        }else{
                            ((IInitView) iBaseView).openUpdateView(updateBean);
                        }
                    } else {
                        AcquisitionTools.getInstance().collectNetWorkError(context, method, "3", String.valueOf(bean.getCode()), bean.getMsg());
                        ((IInitView)iBaseView).showError(bean.getMsg());
                    }
                    break;
                case 37:
                    // The whole response string is cached, not only its obj field.
                    SpUtil.setStringValue(context, "BJGMSDK_CDN_JSON", result.toString());
                    ZaltadorCollect.getInstance().checkDomain(context,BaseDomainUtility.getInstance().getIsOpenCheckDomain(context),BaseDomainUtility.getInstance().getCheckDomainList(context),AppInfoData.getVersion());
                    // Chains into the init request, whose answer arrives here as index 1.
                    initSDKModel.initSDK(context,this);
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            // Any parse or handling error, including one thrown by the view in the update branch,
            // runs the domain check and is reported as category 98.
            ZaltadorCollect.getInstance().checkDomain(context,BaseDomainUtility.getInstance().getIsOpenCheckDomain(context),BaseDomainUtility.getInstance().getCheckDomainList(context),AppInfoData.getVersion());
            AcquisitionTools.getInstance().collectNetWorkError(context, method, "98", "", e.getMessage());
            // Each retry takes the next queued configuration URL path; once the queue is empty,
            // failure event 2 ends start-up.
            if (!FirstDomainUtil.getInstance().isCollocationUrlsQueueEmpty()) {
                initSDKModel.getAppCollocation(context, this);
            } else {
                eventBus.post(new BaseReceiveEvent(2,""));
            }
        }
    }

    /**
     * Posts failure first, unless a configuration retry follows below.
     */
    @Override
    public void onError(Call call, String code, Exception e, int index, String method) {
        // Only a configuration request is retried on a network error, while URLs remain.
        boolean retry = index == 37 && !FirstDomainUtil.getInstance().isCollocationUrlsQueueEmpty();
        if (!retry) {
            eventBus.post(new BaseReceiveEvent(2,""));
        }
        // Errors while checking domains or reporting are only logged, so onError never throws.
        try{
            ZaltadorCollect.getInstance().checkDomain(context,BaseDomainUtility.getInstance().getIsOpenCheckDomain(context),BaseDomainUtility.getInstance().getCheckDomainList(context),AppInfoData.getVersion());
            if (retry) {
                initSDKModel.getAppCollocation(context, this);
            }
            // Configuration failures are reported with category 1, and all other requests with
            // category 3, each with the HTTP code.
            if(index!=37){
                AcquisitionTools.getInstance().collectNetWorkError(context, method, "3", String.valueOf(code), e.getMessage());
            }else{
                AcquisitionTools.getInstance().collectNetWorkError(context, method, "1", String.valueOf(code), e.getMessage());
            }
        } catch (Exception e1) {
            LogProxy.e(TAG, e1.getMessage());
        }
    }
}
