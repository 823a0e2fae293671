/*
 * Holds one process-wide recharge order detail. A caller stores it with setRechargeOrderDetail,
 * and SDKParamsTools reads it back when it builds payment parameters; it stays null until first
 * set.
 */
package com.obbedex.component.billing.utils;

import com.jalvivel.foundation.bean.RechargeOrderDetail;

public class SDKTools {
	private static final String TAG = SDKTools.class.getSimpleName();
	private static SDKTools payTools;

	private RechargeOrderDetail rechargeOrderDetail = null;

	public static synchronized SDKTools getInstance() {
		if (payTools == null) {
			payTools = new SDKTools();
		}
		return payTools;
	}

	public void setRechargeOrderDetail(RechargeOrderDetail detail) {
		this.rechargeOrderDetail = detail;
	}

	public RechargeOrderDetail getRechargeOrderDetail() {
		return rechargeOrderDetail;
	}

}
