/*
 * Integer result codes: 0 means success, and the others mark an invalid token, an expired
 * passport, a failed passport check, a successful recharge-card top-up and a payment order.
 */
package com.obbedex.ft_sdk_tw.congfig;

/**
 * 这里是error/返回码，一些的常量
 */
public class ErrorCodeConstants {
	public static final int REQUEST_CODE_TOKRN_INVALIDATE = 10001;// TOKEN失效
																	// 10001
	public static final int REQUEST_CODE_PASSPORT_EXPIRED = 1616;// PASSPORT失效
																	// 1616
	public static final int REQUEST_CODE_PASSPORT_ERROR = 25010;// passport验证失败
																	// 25010
	public static final int REQUEST_CODE_SUCCESS = 0;// 请求成功 0
	public static final int REQUEST_CODE_RECHARGECARDRESULTCODE_SUCCESS = 11012;// 充值卡充值成功
																				// 11012
	public static final int REQUEST_CODE_PAYORDERCODE = 11016;
}
