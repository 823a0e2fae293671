/*
 * Builds the string maps of request parameters that the SDK sends. getFoundationParamsMap
 * assembles the common fields: uuid, token, app and platform ids, a timestamp, the version, an MD5
 * sign, device ids and the model. Each login or payment builder starts from that map and adds or
 * overwrites its own keys. The class is reached through one lazily created shared instance, and
 * the payment builder keeps PayTools and the last order it read in instance fields.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.content.Context;
import android.os.Build;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.tools.PayTools;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class ParamsTools {

	private static final String TAG = ParamsTools.class.getSimpleName();
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static ParamsTools paramsTools;
	/**
	 * Order last read by getPaymentParams(Context, boolean); it is reassigned before use on each
	 * call.
	 */
	private RechargeOrderDetail rechargeOrderDetail;
	/**
	 * PayTools singleton, cached on the first order-based payment request.
	 */
	private PayTools payTools = null;

	public static ParamsTools getInstance() {
		// Checks for null outside and again inside the class lock, so only the first caller builds
		// the instance and later calls skip the lock.
		if (paramsTools == null) {
			synchronized (ParamsTools.class) {
				if (paramsTools == null) {
					paramsTools = new ParamsTools();
				}
			}
		}
		return paramsTools;
	}

	/**
	 * 获取固定参数的map
	 * 
	 * @return map
	 */
	public Map<String, String> getFoundationParamsMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		// One timestamp in milliseconds feeds both vtime and the sign, so the two always agree.
		String vtime = String.valueOf(System.currentTimeMillis());
		String uuid = AccountSDFileUtil.getInstance().dealSDKInfo(context, "uuid");
		// 判断uuid是否为空，若不为空则添加到map里面
		if (uuid != "") {
			map.put("uuid", uuid);
		}
		// 判断token是否为空，若不为空，则添加到map里面
		if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
			// The token is added only while a passport is current.
			map.put("token", BaseSdkTools.getInstance().getCurrentPassPort()
					.getToken());
		}
		// 判断appId是否为空，若不为空，则添加到map里面
		if (AppInfoData.appId != null) {
			map.put("appid", AppInfoData.appId);
		}
		// 判断platformId是否为空，若不为空，则添加到map里面
		if (AppInfoData.platformId != null) {
			map.put("platformid", AppInfoData.platformId);
		}
		// 添加发送时间至map里面
		map.put("vtime", vtime);
		// The sign is the MD5 of appId, vtime, appKey and APP_SECRET joined in that order, with
		// the uuid in front when the map's uuid entry is not empty; e.g. uuid "u1", appId "a",
		// vtime "100", key "k" and secret "s" give the hashed text "u1a100ks".
		map.put("version", Utility.getVersionName(context));
		// 添加签名至map里面
		map.put("sign",
				StringUtility.md5(StringUtility.isEmpty(map.get("uuid")) ?
						(new StringBuilder().append(AppInfoData.appId).append(vtime).append(AppInfoData.appKey).append(AppInfoData.APP_SECRET)).toString() :
							(new StringBuilder().append(map.get("uuid")).append(AppInfoData.appId).append(vtime).append(AppInfoData.appKey).append(AppInfoData.APP_SECRET)).toString()));
		// 添加设备标识（GAID）至map里面
		map.put("device", Utils.getGAID(context));
		// 添加设备唯一标识至map里面
		map.put("mac", Utils.getUniqueId(context));
		// 获取手机型号
		map.put("model", Build.MODEL);
		// GAID, unique id and model are put after the sign, so they are not part of it.
		return map;
	}

	/**
	 * 获取facebook登录的map
	 * 
	 * @return map
	 */
	public Map<String, String> getFacebookParamsMap(Context context, String accessToken,
			boolean isExpired) {
		// Channel and accessToken are added on top of the common fields.
		Map<String, String> map = getFoundationParamsMap(context);
		// 添加渠道标识
		map.put("channel", AppInfoData.getChannel());
		map.put("accessToken", accessToken);
		// With an expired login, changeState "1" is sent and the token is read again from the
		// current passport.
		if (isExpired) { // token失效
			// 添加changeState
			map.put("changeState", "1");
			// 添加token
			map.put("token", BaseSdkTools.getInstance().getCurrentPassPort().getToken());
		}
		return map;
	}

	/**
	 * 获取google登录的map
	 * 
	 * @return map
	 */
	public Map<String, String> getGoogleParamsMap(Context context, String idToken, boolean isExpired) {
		Map<String, String> map = getFoundationParamsMap(context);
		map.put("channel", AppInfoData.getChannel());
		map.put("id_token", idToken);
		map.put("ggver", "8298000");
		map.put("client_id", AppInfoData.getGoogleServerClientId());
		// With an expired login, changeState "0" is sent and the token is replaced by an empty
		// string, dropping any token the base map added.
		if (isExpired) {
			map.put("changeState", "0");
			map.put("token", "");
		}
		return map;
	}

	/**
	 * 获取支付功能的map
	 * 
	 * @return map
	 */
	public Map<String, String> getPaymentParams(Context context, boolean IsConsume) {
		if (payTools == null) {
			payTools = PayTools.getInstance();
		}
		// The order is read fresh from PayTools on each call; its fields follow the common ones.
		rechargeOrderDetail = payTools.getRechargeOrderDetail();
		Map<String, String> map = getFoundationParamsMap(context);
		map.put("apporderno", rechargeOrderDetail.getAppOrderNumber());
		map.put("cash", String.valueOf(rechargeOrderDetail.getCash()));
		map.put("money", String.valueOf(rechargeOrderDetail.getMoney()));
		map.put("amount", String.valueOf(rechargeOrderDetail.getAmount()));
		map.put("userid", rechargeOrderDetail.getUserID());
		map.put("ext", rechargeOrderDetail.getExt());
		map.put("sendurl", rechargeOrderDetail.getSendUrl());
		map.put("channel", AppInfoData.getChannel());
		map.put("appsid", rechargeOrderDetail.getAppServerID());
		map.put("extend", rechargeOrderDetail.getExtend());
		map.put("ordertype", rechargeOrderDetail.getOrderType());
		map.put("extend2", rechargeOrderDetail.getOtherExtend());
		map.put("payid", rechargeOrderDetail.getPayID());
		return map;
	}

	/**
	 * 重载getPaymentParams支付功能的map
	 * 
	 * @param context
	 * @param payData
	 * @param IsConsume
	 * @return map
	 */
	public Map<String, String> getPaymentParams(Context context, String payData, boolean IsConsume) {
		// Sends a ready payData string and the current passport's uid instead of order fields.
		Map<String, String> map = getFoundationParamsMap(context);
		map.put("payData", payData);
		map.put("uid", BaseSdkTools.getInstance().getCurrentPassPort().getUid());
		return map;
	}
}
