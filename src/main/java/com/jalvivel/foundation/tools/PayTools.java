package com.jalvivel.foundation.tools;

import com.jalvivel.foundation.bean.RechargeOrderDetail;

/**
 * Holds the recharge order in progress for the account SDK's payment parameters.
 */
public class PayTools {

    private static PayTools payTools;

    private RechargeOrderDetail rechargeOrderDetail;

    public static synchronized PayTools getInstance() {
        if (payTools == null) {
            payTools = new PayTools();
        }
        return payTools;
    }

    /**
     * Returns null while no order is held; nothing in this class stores one.
     */
    public RechargeOrderDetail getRechargeOrderDetail() {
        return rechargeOrderDetail;
    }
}
