package com.garvadex;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 封装TalkingData 的数据打点
 */
public class AdTracking {
    /**
     * Shared by every caller in the process; once set to true it stays true, so later init calls
     * are ignored.
     */
    private static boolean isInitDid =false;

    /**
     * 只初始化一次
     * @param channel
     */
    public static void init(String channel) {
        if (isInitDid){
            return;
        }
        // The flag is set before the SDK call, so a second init is skipped even if this first call
        // throws.
        isInitDid = true;
        // The context must be the Cocos2dx activity, since it is cast to that class, and the app's
        // package name is passed as the third argument.
        TalkingDataAppCpa.init((Cocos2dxActivity) Cocos2dxActivity.getContext(), channel, Cocos2dxActivity.getContext().getPackageName());
    }

    public static void onRegister(String userId) {
        TalkingDataAppCpa.onRegister(userId);
    }

    public static void onLogin(String userId) {
        TalkingDataAppCpa.onLogin(userId);
    }

    public static void onCreateRole(String roleName) {
        TalkingDataAppCpa.onCreateRole(roleName);
    }

    /**
     * @param orderId 订单号
     * @param iapId 购买项ID
     * @param amount 购买数量
     * @param currencyType 货币类型 CNY
     * @param payType 支付类型
     */
    public static void onPay(String orderId, String iapId, int amount, String currencyType, String payType) {
        // amount is an int and is handed to the SDK unchanged, with no check on its sign or on the
        // currency code.
        TalkingDataAppCpa.onPay(orderId, iapId, amount,  currencyType, payType);
    }

    /**
     * @param link
     */
    public static void onReceiveDeepLink(String link) {
        TalkingDataAppCpa.onReceiveDeepLink(link);
    }

    /**
     * @param customEventName  1-10
     */
    public static void onCustEvent(String customEventName) {
        // Integer.parseInt throws NumberFormatException for text such as "abc" or " 3", and the
        // exception reaches the caller; "3" parses to 3 and calls onCustEvent3.
        int name = Integer.parseInt(customEventName);
        switch (name){
            case 1:
                TalkingDataAppCpa.onCustEvent1();
                break;
            case 2:
                TalkingDataAppCpa.onCustEvent2();
                break;
            case 3:
                TalkingDataAppCpa.onCustEvent3();
                break;
            case 4:
                TalkingDataAppCpa.onCustEvent4();
                break;
            case 5:
                TalkingDataAppCpa.onCustEvent5();
                break;
            case 6:
                TalkingDataAppCpa.onCustEvent6();
                break;
            case 7:
                TalkingDataAppCpa.onCustEvent7();
                break;
            case 8:
                TalkingDataAppCpa.onCustEvent8();
                break;
            case 9:
                TalkingDataAppCpa.onCustEvent9();
                break;
            case 10:
                TalkingDataAppCpa.onCustEvent10();
                break;
            // Numbers outside 1 to 10, such as 0 or 11, fall through here and send no event.
            default:
                break;
        }
    }

    /**
     * Always returns true.
     */
    public static boolean isSupport() {
        return true;
    }
}
