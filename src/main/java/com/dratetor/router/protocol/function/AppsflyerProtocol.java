/*
 * Contract for attribution tracking of login, registration, purchases, level changes and custom or
 * update events, plus a unique id and uninstall token reporting.
 */
package com.dratetor.router.protocol.function;

public interface AppsflyerProtocol {

    String getUnigueId();

    /**
     * 登录上报
     */
    void trackLoginEvent();


    /**
     * 注册完成上报
     */
    void trackCompleteRegistration();

    /**
     * 支付上报
     * @param eventValue
     * @param price
     * @param currency
     * @param error
     */
    void trackPurchaseEvent( String eventValue,  Object price,  Object currency,Object error);

    /**
     * The level arrives as a string, not a number.
     */
    void trackLevelEvent(String level);

    void trackSelfDefine(String custom_event);



    void  trackUpdate(String custom_event);


    void trackUpdateServerUninstallToken(String token);

    void uninstallListener(String token);

}
