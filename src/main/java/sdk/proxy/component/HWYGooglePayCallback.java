/*
 * Turns Google billing outcomes into PurchaseInfo records for EventManage.zhifuFinish, passing
 * true on success and false on cancel or error. On success it takes money, the sandbox flag and
 * SKU type from orderInfo, and the currency from AppInfoData.currencyCode, which
 * HWYGooglePayComponent.initApplication sets.
 */
package sdk.proxy.component;

import com.android.billingclient.api.Purchase;
import com.jalvivel.foundation.bean.AppInfoData;
import com.obbedex.component.billing.event.GooglePayCallBack;
import com.obbedex.ft_logger.LogProxy;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.PurchaseInfo;

import java.util.Map;

public class HWYGooglePayCallback implements GooglePayCallBack {

    @Override
    public void onPaySuccess(final Purchase purchase, Map<String, String> orderInfo) {
        // With a null orderInfo nothing is reported, so EventManage gets neither a success nor a
        // failure for this purchase.
        if(orderInfo==null){
            return;
        }
        String money = orderInfo.get("money");
        String isSandbox = orderInfo.get("isSandbox");
        String skutype = orderInfo.get("skuType");
        LogProxy.d("GooglePay","onPaySuccess,Purchase:"+purchase.toString()+",money:"+money+ "skutype:"+skutype);
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        purchaseInfo.setContentId(purchase.getSku());
        purchaseInfo.setContentType(skutype);
        purchaseInfo.setMoney(money);
        purchaseInfo.setCurrency(AppInfoData.currencyCode);
        // Only the exact string "1" counts as sandbox; null or any other value means a live
        // purchase.
        purchaseInfo.setSandbox("1".equals(isSandbox));
        EventManage.getInstance().zhifuFinish(purchaseInfo,true);
    }

    @Override
    public void onPayCancel() {
        LogProxy.d("GooglePay","onPayCancel");
        // A cancel sends an empty PurchaseInfo with no message; onPayError below adds the error
        // text.
        PurchaseInfo  purchaseInfo = new PurchaseInfo ();
        EventManage.getInstance().zhifuFinish(purchaseInfo,false);
    }

    @Override
    public void onPayError(String msg) {
        LogProxy.d("GooglePay","onPayError:"+msg);
        PurchaseInfo  purchaseInfo = new PurchaseInfo ();
        purchaseInfo.setMsg(msg);
        EventManage.getInstance().zhifuFinish(purchaseInfo,false);
    }

}
