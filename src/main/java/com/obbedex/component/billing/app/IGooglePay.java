package com.obbedex.component.billing.app;

import java.util.Map;

/**
 * Callbacks from the payment presenter to the billing helper: order creation, errors, and product
 * delivery results.
 */
public interface IGooglePay {

    /**
     * server reply success when create order
     * @param skuId product id
     * @param extra obfuscated profile id
     * @param skuType inapp or subs
     * @param pf obfuscated account id
     * */
    void createOrderSuccess(String skuId, String extra, String skuType,String pf);
    //callback error information
    void onError(String msg);
    /**
     * callback send product success
     * @param datamap returned thirdpart server result
     * */
    void sendProductSuccess(Map<String,String> datamap);

    /**
     * server reply fail when send product to thirdpart server
     * @param errorcode error code
     * @param errormsg error message
     * @param reason failure reason
     * */
    void sendProductRequestFailed(String errorcode, String errormsg, String reason);

}
