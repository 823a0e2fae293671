/*
 * Turns an order-creation response into a ZhifuInfo and hands it on for payment. onNext reports
 * the result as a "createorder.do" event. It reads order fields from the nested "obj" JSON string
 * and role and callback fields from the top level, records the order number through
 * CollectionUtil, and then calls onComplete. onComplete passes the same ZhifuInfo to Proxyer.zhifu
 * and then to HwyHelper.hwyPay. Because onComplete runs inside the try, an exception while
 * building the object or in either payment call ends in onError, which sends a "doPay" failure to
 * Unity.
 */
package com.GF.framework.observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.helper.HwyHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;

public class ZhifuObserver implements Observer<JSONObject> {

    /**
     * 指定的渠道使用gameProductName字段。
     */
    private String COMPANY_CHANNEL = "`" + "hwy" + "`"
            + "hwy_androidc" + "`" + "ftty" + "`";


    private ZhifuInfo zhifuInfo;

    @Override
    public void onNext(JSONObject result) {
        Debugger.i("ZhifuObserver onNext: " + result.toString());
        // Reported before parsing, so a response that then fails to parse is still passed to the
        // event handler.
        Proxyer.getInstance().eventHandler("createorder.do", result.toString());
        String obj = result.getString("obj");
        try {
            JSONObject json = JSON.parseObject(obj);
            String num = json.getString("num");
            String ext = json.getString("ext");
            String outOrderNo = json.getString("orderNo");
            String payUrl = json.getString("payUrl");
            String shopId = json.getString("shopId");
            String channel = ProxyPool.getInstance().getProjectInfo().getChannel();
            String extraSign = ProxyPool.getInstance().getProjectInfo().getExtraSign();
            // Example: for channel "ftty", or for any extraSign other than "_cn_cn", the name is
            // the top-level gameProductName; only a channel outside the list with extraSign
            // "_cn_cn" uses shopName from obj.
            String shopName = (COMPANY_CHANNEL.contains("`" + channel + "`") || !"_cn_cn".equals(extraSign)) ? result.getString("gameProductName") : json.getString("shopName");
            String cash = json.getString("cash");
            String currency = json.getString("currency");
            String virAmount = json.getString("virAmount");

            zhifuInfo = new ZhifuInfo();
            zhifuInfo.setGameCallbackUrl(payUrl);
            zhifuInfo.setGameCash(cash);
            zhifuInfo.setCurrency(currency);
            zhifuInfo.setGameYuanbao(virAmount);
            zhifuInfo.setGameProductId(shopId);
            zhifuInfo.setGameProductName(shopName);
            zhifuInfo.setGameOrderNo(outOrderNo);
            zhifuInfo.setExt(ext);
            zhifuInfo.setGameCount(num);
            // From here on, fields come from the top-level result rather than from obj.
            zhifuInfo.setGameCallbackInfo(result.getString("gameCallbackInfo"));
            zhifuInfo.setGameShopImageName(result.getString("gameShopImageName"));
            zhifuInfo.setServerId(result.getString("serverId"));
            zhifuInfo.setServerName(result.getString("serverName"));
            zhifuInfo.setRoleId(result.getString("roleId"));
            zhifuInfo.setRoleName(result.getString("roleName"));
            zhifuInfo.setRoleLevel(result.getString("roleLevel"));
            // The order number is recorded before the payment calls in onComplete.
            CollectionUtil.collectZhifuBehavior(outOrderNo);
            onComplete();
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            onError(new Throwable("response error"));
        }
    }

    @Override
    public void onError(Throwable e) {
        Debugger.i("recharge onError: " + e.toString());
        // The failure goes to Unity only, carrying the exception's message, which from onNext is
        // "response error".
        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithFail("doPay", e.getMessage()).toString());
    }

    @Override
    public void onComplete() {
        // zhifuInfo must already be set by onNext; both calls receive the same object.
        Proxyer.getInstance().zhifu(zhifuInfo);
        HwyHelper.getInstance().hwyPay(zhifuInfo);
    }
}
