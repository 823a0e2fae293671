package com.zaltador.collect.config;

/**
 * 
 * <P>Description：支付环节对应状态码</p>
 * <p>@ClassName: PaymentContants
 */
public class PaymentContants {

	/**
	 * 创建order失败,access_toke,product_id,
	 * 与服务器通信失败,
	 */
	public static final String PAYMENT_CREATE_ORDER_FAIL = "110";

	/** 用户点击取消付款  */
	public static final String PAYMENT_CANCLE_PAY = "111";

	/**发送商品失败！loadInventoryListener  */
	public static final String PAYMENT_SEND_PRODUCT_FAIL = "112";

	/** 消耗商品失败！loadInventoryListener  */
	public static final String PAYMENT_CONSUNME_PRODUCT_FAIL = "113";

	/** 查询库存成功  */
	public static final String PAYMENT_QUERY_INVENTORY_RECORD = "114";

	/** 查询库存失败  */
	public static final String PAYMENT_QUERY_INVENTORY_FAIL = "115";

	/** 支付失败   */
	public static final String PAYMENT_PAY_FAIL = "116";

	/** 确认商品未成功   */
	public static final String PAYMENT_ACKNOWLEDGE_PRODUCT_FAIL = "117";

	/**调用支付失败  */
	public static final String PAYMENT_CALL_PAYMENT_FAIL = "118";

	/**消耗商品成功*/
	public static final String COLLECT_PURCHASE_CONSUME_SUCCESS = "6";

	/**发送商品*/
	public static final String COLLECT_PURCHASE_SEND_PRODUCT_SUCCESS = "5";

	/**显示支付结果*/
	public static final String COLLECT_PURCHASE_SUCCESS = "4";

	/**支付验证*/
	public static final String COLLECT_PURCHASE_START_PURCHASE_FLOW = "3";

	/**请求订单*/
	public static final String COLLECT_PURCHASE_ORDER_CREATE_SUCCESS = "2";

	/** 本地单机模式（支付）角标模式*/
	public static final String PAYMENT_MODEL_PAY = "zhifu";

	/**消耗库存状态成功*/
	public static final String COLLECT_SUPPLY_CONSUME_SUCCESS = "4";

	/**调用消耗商品接口*/
	public static final String COLLECT_SUPPLY_SEND_PRODUCT_SUCCESS = "3";

	/**发送商品*/
	public static final String COLLECT_SUPPLY_SEND_PRODUCT = "2";

	/**本地单机模式（补货）角标模式*/
	public static final String PAYEMNET_MODEL_INVENTORY = "supplement";

	/**获取已购商品成功*/
	public static final String COLLECT_SUPPLY_GET_PURCHASES_SUCCESS = "1";

	/**获取商品道具id 以及 价格等信息的返回码 */
	public static final String PAYMENT_GOOGLE_TYPE = "150";
}
