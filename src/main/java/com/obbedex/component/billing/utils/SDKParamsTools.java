/*
 * Builds the string maps of request parameters sent with billing calls. getFoundationParamsMap
 * gathers app, device and session fields plus an MD5 sign. Each getPaymentParams overload starts
 * from that map and adds order fields from the RechargeOrderDetail held by the SDKTools singleton,
 * so the order detail must be stored there before a payment map is built.
 */
package com.obbedex.component.billing.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class SDKParamsTools {
	private static final String TAG = SDKParamsTools.class.getSimpleName();
	private static SDKParamsTools paramsTools;

	/**
	 * Fetched from SDKTools on the first payment call and reused after that.
	 */
	private SDKTools payTools = null;
	/**
	 * Replaced by the order detail read on each getPaymentParams call.
	 */
	private RechargeOrderDetail rechargeOrderDetail;

	public static synchronized SDKParamsTools getInstance() {
		if (paramsTools == null) {
			paramsTools = new SDKParamsTools();
		}
		return paramsTools;
	}
	/**
	 * Returns a new map on every call, so callers can add or overwrite keys freely. uuid, token,
	 * appid and platformid are added only when present, and vtime holds the current epoch
	 * milliseconds.
	 */
	public Map<String, String> getFoundationParamsMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		String timeStamp = String.valueOf(System.currentTimeMillis());
		String uuid = SpUtil.getStringValue(context, "uuid", "");
		if (!TextUtils.isEmpty(uuid)) {
			map.put("uuid", uuid);
		}
		if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
			map.put("token", BaseSdkTools.getInstance().getCurrentPassPort()
					.getToken());
		}
		if (AppInfoData.appId != null) {
			map.put("appid", AppInfoData.appId);
		}
		if (AppInfoData.platformId != null) {
			map.put("platformid", AppInfoData.platformId);
		}
		map.put("vtime", timeStamp);
		map.put("version", Utility.getVersionName(context));
		map.put("local", AppInfoData.getLanguage());

		// The sign input is the stored uuid when it is non-empty, then appId, the same timestamp
		// sent as vtime, appKey and APP_SECRET; with no uuid it starts at appId. Reusing timeStamp
		// keeps vtime and sign in agreement.
		String rawSignStr = StringUtility.isEmpty(map.get("uuid")) ? AppInfoData.appId
				+ timeStamp
				+ AppInfoData.appKey
				+ AppInfoData.APP_SECRET
				: map.get("uuid") + AppInfoData.appId + timeStamp
						+ AppInfoData.appKey + AppInfoData.APP_SECRET;
		map.put("sign", StringUtility.md5(rawSignStr));

		map.put("mac", Utils.getUniqueId(context));
		map.put("device", Utils.getGAID(context));
		map.put("model", android.os.Build.MODEL);
		// Sent as the zone's short standard-time name, a colon, and then its ID.
		map.put("timezone", TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT)
				+ ":" + TimeZone.getDefault().getID());
		String country = context.getResources().getConfiguration().locale
				.getLanguage();
		map.put("language", country);
		map.put("networkInfo", Utils.getSimCardCourtryCodeAndWorkCode(context));
		map.put("isNewVer", "1");

		return map;
	}

	/**
	 * Expects an order detail already stored through SDKTools.setRechargeOrderDetail, because its
	 * fields are read without a null check.
	 */
	public Map<String, String> getPaymentParams(Context context) {
		if (payTools == null) {
			payTools = SDKTools.getInstance();
		}
		rechargeOrderDetail = payTools.getRechargeOrderDetail();
		Map<String, String> map = getFoundationParamsMap(context);
		map.put("apporderno", rechargeOrderDetail.getAppOrderNumber());

		// String.valueOf on a null boxed value gives the text "null", so the checks below send "0"
		// for a missing cash or money instead.
		String cash = String.valueOf(rechargeOrderDetail.getCash());
		String money = String.valueOf(rechargeOrderDetail.getMoney());

		if (rechargeOrderDetail.getCash() == null) {
			cash = "0";
		}
		if (rechargeOrderDetail.getMoney() == null) {
			money = "0";
		}

		map.put("cash", cash);
		map.put("money", money);
		map.put("amount",
				String.valueOf(rechargeOrderDetail.getAmount()));
		map.put("userid", rechargeOrderDetail.getUserID());
		map.put("ext", rechargeOrderDetail.getExt());
		map.put("sendurl", rechargeOrderDetail.getSendUrl());
		map.put("channel", AppInfoData.getChannel());
		map.put("appsid", rechargeOrderDetail.getAppServerID());
		map.put("extend", rechargeOrderDetail.getExtend());
		map.put("ordertype", rechargeOrderDetail.getOrderType());
		map.put("extend2", rechargeOrderDetail.getOtherExtend());
		map.put("payid", rechargeOrderDetail.getPayID());

		String passport = "";

		if (BaseSdkTools.getInstance().getCurrentPassPort() != null) {
			passport = BaseSdkTools.getInstance().getCurrentPassPort()
					.getPp();
		}
		// passport is added only when a passport is signed in and its pp value is non-empty.
		if (!TextUtils.isEmpty(passport)) {
			map.put("passport", passport);
		}

		// payuserid repeats userid, and only when that ID is non-empty.
		if (!TextUtils.isEmpty(rechargeOrderDetail.getUserID())) {
			map.put("payuserid", rechargeOrderDetail.getUserID());
		}
		return map;
	}

	/**
	 * Sends payData unchanged, and sends uid as an empty string when no passport is signed in.
	 * appsid, and roleid taken from the order's ext, are added only when an order detail is
	 * stored.
	 */
	public Map<String, String> getPaymentParams(Context context,
			String payData) {
		Map<String, String> map = getFoundationParamsMap(context);
		map.put("payData", payData);
		PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
		String uid = "";
		if (passPort != null) {
			uid = passPort.getUid();
		}
		map.put("uid", uid);

		if (payTools == null) {
			payTools = SDKTools.getInstance();
		}
		rechargeOrderDetail = payTools.getRechargeOrderDetail();

		if (rechargeOrderDetail != null) {
			map.put("appsid", rechargeOrderDetail.getAppServerID());
			map.put("roleid", rechargeOrderDetail.getExt());
		}

		return map;
	}
}
