/*
 * Builds query parameters for analytics reports and sends each one as a GET request. setInfo picks
 * a branch by the runtime type of the ParamsInfo and fills a map with short keys from the info
 * object, static Utils state, locale, time zone and session objects. It merges device data through
 * the Utils helpers and hands the map to updata; for "_a.gif" and "_l.gif" the same map also goes
 * to a backup domain through updataToOtherRepo. Both senders store their URL in the static
 * ApiConstants.httpUrl. On failure they log, write an error-table row and feed an "sdk03" event
 * back through collectGameBehaviour. The instance field currentSdkVersion carries the SDK version
 * from earlier reports into later game-start and download reports.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.info.ParamsInfo;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CheckDomainResultInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.CheckSimulator;
import com.jalvivel.foundation.utils.DeviceUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.Callback;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds no state besides currentSdkVersion, so reports built through different instances share
 * only the static Utils and ApiConstants fields.
 */
public class HttpUtils {
	private final String TAG = HttpUtils.class.getSimpleName();

	/**
	 * Stays empty until an ActivateInfo, StartInfo, CreateInfo, GameLoginInfo or SDKLoginInfo
	 * report sets it. GameStartInfo and GameDownloadInfo then send it in place of their own
	 * version. It lives per instance, so a fresh HttpUtils starts empty again.
	 */
	private String currentSdkVersion = "";

	/**
	 * Sends params to the root domain chosen for apiName, with apiName appended as the path. The
	 * outcome reaches the caller only through the callback's logs and error reporting, never as a
	 * return value.
	 */
	private void updata(final Context context, final Map<String, String> params, String apiName) {

		// The field is static and shared; the success log in onResponse reads it when the callback
		// runs, not the value computed on this line.
		ApiConstants.httpUrl = Utils.getBaseRootDomain(apiName) + apiName;
		
		LogProxy.d(TAG, ApiConstants.httpUrl);
		LogProxy.d(TAG, params.toString());
		// 打印，可以看到该请求的渠道号
		String channel = params.get("si").toString();
		LogProxy.d(TAG, "channel:" + channel);
		try {
			HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl, params, new Callback() {

				@Override
				public void onError(Call call, Response response, Exception e) {
					String urlTemp = call.request().url().toString();
					String url = "";

					if (urlTemp.indexOf("?") > -1) {
						url = urlTemp.substring(0, urlTemp.indexOf("?"));
					}

					LogProxy.d(TAG, "ft daq sdk error,request url : " + url + ", code =" + response.code() + "error msg:" + response.message() + "exception msg:" + e.getMessage());


					// The error table gets the full URL including its query, with the HTTP status
					// code as a string.
					Utils.uploadDataToErrorTableForActive(context, urlTemp, response.code() + "", response.message());

					// The follow-up event uses "at" "3" and puts the real HTTP status in "ae",
					// which tells this response failure apart from the transport failure below.
					final Map<String,String> parames = new HashMap<>();
					parames.put("et", "sdk03");
					parames.put("at", "3");
					parames.put("ae", response.code() + "");
					parames.put("au", url);
					parames.put("ei", e.getMessage());
					ZaltadorCollect.getInstance().collectGameBehaviour(context,parames);

				}

				@Override
				public void onError(Call call, Exception e) {
					// Transport failures have no HTTP response, so the error row uses the fixed
					// code "001" and the event sends "at" "001" with "ae" "500".
					String urlTemp = call.request().url().toString();
					String url = "";

					if (urlTemp.indexOf("?") > -1) {
						url = urlTemp.substring(0, urlTemp.indexOf("?"));
					}

					LogProxy.d(TAG, "ft daq sdk error,request url: " + url + ",exception msg:" + e.getMessage());

					Utils.uploadDataToErrorTableForActive(context, urlTemp, "001", e.getMessage());

					final Map<String,String> parames = new HashMap<>();
					parames.put("et", "sdk03");
					parames.put("at", "001");
					parames.put("ae", "500");
					parames.put("au", url);
					parames.put("ei", e.getMessage());
					ZaltadorCollect.getInstance().collectGameBehaviour(context,parames);

				}

				public void onResponse(String response) {
					LogProxy.d(TAG, "http request +" + ApiConstants.httpUrl + "[[Success]] ,ft daq sdk ,params" + params.toString());
				}

				@Override
				public void onResponse(Object response) {
				}

				@Override
				public Object parseNetworkResponse(Response response) throws Exception {
					String urlTemp = response.request().url().toString();

					LogProxy.d(TAG, "ft daq sdk success,request url:" + urlTemp);

					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Repeats updata against the backup root domain from Utils.getBackBaseRootDomain, with a
	 * StringCallback whose onResponse logs success. A report that fails on both domains therefore
	 * writes two error rows and raises two "sdk03" events.
	 */
	private void updataToOtherRepo(final Context context, final Map<String, String> params, String apiName) {


		// 获取站点中断的备用站点接口数据
		String baseBackDomain = Utils.getBackBaseRootDomain();
		ApiConstants.httpUrl = baseBackDomain + apiName;
		LogProxy.d(TAG, ApiConstants.httpUrl);
		LogProxy.d(TAG, params.toString());
		try {
			HttpUtility.getInstance().execute(HttpMethod.GET, ApiConstants.httpUrl, params, new StringCallback() {

				@Override
				public void onError(Call call, Response response, Exception e) {
					// Same query stripping as in updata: with no "?" in the request URL, "au" is
					// sent empty.
					String urlTemp = call.request().url().toString();
					String url = "";

					if (urlTemp.indexOf("?") > -1) {
						url = urlTemp.substring(0, urlTemp.indexOf("?"));
					}

					LogProxy.d(TAG, "[[Error]],ft daq sdk ,request url : " + url + ", response code =" +
							response.code() + "error msg:" + response.message() + "exception msg:" + e.getMessage());


					// Uses the response status code as the error code, matching the error row that
					// updata writes for the same case.
					Utils.uploadDataToErrorTableForActive(context, urlTemp, response.code() + "", response.message());

					final Map<String,String> parames = new HashMap<>();
					parames.put("et", "sdk03");
					parames.put("at", "3");
					parames.put("ae", response.code() + "");
					parames.put("au", url);
					parames.put("ei", e.getMessage());
					ZaltadorCollect.getInstance().collectGameBehaviour(context,parames);

				}

				@Override
				public void onError(Call call, Exception e) {
					// Uses the same fixed codes as the primary sender: "001" in the error row,
					// "at" "001" and "ae" "500" in the event.
					String urlTemp = call.request().url().toString();
					String url = "";

					if (urlTemp.indexOf("?") > -1) {
						url = urlTemp.substring(0, urlTemp.indexOf("?"));
					}

					LogProxy.d(TAG, "[[Error]],ft daq sdk ,request url: " + url + ",exception msg:" + e.getMessage());

					Utils.uploadDataToErrorTableForActive(context, urlTemp, "001", e.getMessage());

					final Map<String,String> parames = new HashMap<>();
					parames.put("et", "sdk03");
					parames.put("at", "001");
					parames.put("ae", "500");
					parames.put("au", url);
					parames.put("ei", e.getMessage());
					ZaltadorCollect.getInstance().collectGameBehaviour(context,parames);

				}

				@Override
				public void onResponse(String response) {
					LogProxy.d(TAG, "http request +" + ApiConstants.httpUrl + "[[Success]] ,ft daq sdk ,params" + params.toString());
				}


			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Returns without sending anything when collection is switched off or when info matches none
	 * of the listed types. Each info goes through only the first instanceof branch it fits, then
	 * to updata, and also to the backup sender for the two listed API names.
	 */
	public void setInfo(Context context, ParamsInfo info, String apiName) {
		// Locks on the class object rather than this instance, so calls from every instance run
		// one at a time while they read and write the static Utils fields and currentSdkVersion.
		synchronized (HttpUtils.class) {
			if (!ZaltadorCollect.getInstance().isOpenCollect) {
				return;
			}
			//每个服务接口都有进程id
			Utils.getProcessId(context);
			Utils.getFirstInstall(context);
			String lastGameVersion = Utils.getAppVersionName(context);
			Utils.getFirstStartup(context, lastGameVersion);
			Map<String, String> stringParams = new HashMap<>();
			Map<String, String> params;
			// Sends "p" as Build.ID rather than a user id and passes the map only through
			// getDeviceInfo, not getNativeData1. The active time, last version and first-install
			// file are written after the map is built, so "nt" carries the value read before this
			// write.
			if (info instanceof ActivateInfo) {
				ActivateInfo activateInfo = (ActivateInfo) info;
				stringParams.put("ad", activateInfo.getAdvertisementId());
				stringParams.put("th", Utils.getLastOrderVersion(context));
				stringParams.put("a", activateInfo.getProductId());
				stringParams.put("si", activateInfo.getSdkChannelCode());
				stringParams.put("sv", activateInfo.getSDKVersion());
				stringParams.put("nt", Utils.firstInstall);
				stringParams.put("p", Build.ID);
				stringParams.put("ti", activateInfo.getAppflyerId());
				params = Utils.getDeviceInfo(context, stringParams);
				currentSdkVersion = activateInfo.getSDKVersion();
				BaseSdkTools.getInstance().setActiveTime(context);

				//设置全局参数
				Utils.setGameBehaviourBaseParams(activateInfo.getSDKVersion(), "", "", "", "", "", "");
				Utils.setLastVersion(context);
				Utils.writeFirstInstallFile(context);
			} else if (info instanceof StartInfo) {
				StartInfo startInfo = (StartInfo) info;
				stringParams.put("p", startInfo.getUser_id());
				stringParams.put("sv", startInfo.getSDKVersion());
				stringParams.put("nt", Utils.firstInstall);
				stringParams.put("th", Utils.getLastOrderVersion(context));
				stringParams.put("in", context.getResources().getConfiguration().locale.getCountry());
				stringParams.put("sh", context.getResources().getConfiguration().locale.getLanguage());
				// Joins the short standard-time name and the zone id, so for Europe/Berlin "f"
				// becomes "CET:Europe/Berlin".
				stringParams.put("f", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID());
				stringParams.put("d", Utils.getSimCardCourtryCodeAndWorkCode(context));
				//是否在模拟器上运行
				stringParams.put("r", CheckSimulator.isSimulator(context) ? "1" : "");
				Map<String, String> simulatorDatas = CheckSimulator.getSimulatorInfo(context);
				// "s" is added only when the simulator info map is non-null and non-empty, and it
				// carries that map's "brand" entry, which may itself be null.
				if (simulatorDatas != null && simulatorDatas.size() != 0) {
					stringParams.put("s", simulatorDatas.get("brand"));
				}
				stringParams.put("ad", startInfo.getAdId());
				//添加Cpu核数
				stringParams.put("to", String.valueOf(DeviceUtil.getCPUCores()));

				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
				currentSdkVersion = startInfo.getSDKVersion();
				//设置全局参数
				Utils.setGameBehaviourBaseParams(startInfo.getSDKVersion(), startInfo.getUser_id(), "", "", "", "", "");
				// In the DOMESTIC environment "t4" is put after the device data merge, so it
				// replaces any "t4" the helpers added. The device id is also saved for the current
				// channel.
				if (ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.DOMESTIC) {
					params.put("t4", Utils.imei);
					Utils.saveMainlandDeviceIdToLocal(context, AppInfoData.getChannel());
				}

			} else if (info instanceof CreateInfo) {
				CreateInfo registerInfo = (CreateInfo) info;
				stringParams.put("p", registerInfo.getUserId());
				stringParams.put("s", registerInfo.getServerId());
				stringParams.put("r", registerInfo.getRoleId());
				stringParams.put("sv", registerInfo.getSdkVersion());
				stringParams.put("nt", Utils.firstInstall);
				stringParams.put("th", Utils.getLastOrderVersion(context));
				stringParams.put("ad", registerInfo.getAdId());
				stringParams.put("si", registerInfo.getSdkChannel());
				stringParams.put("a", registerInfo.getProductId());
				currentSdkVersion = registerInfo.getSdkVersion();
				stringParams.put("ti", registerInfo.getAppflyerId());
				//设置全局参数
				Utils.setGameBehaviourBaseParams(registerInfo.getSdkVersion(), registerInfo.getUserId(), registerInfo.getServerId(), registerInfo.getRoleId(), "", "", "");

				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
				LogProxy.d(TAG, "create role info : role Id +" + registerInfo.getRoleId() + "");

			} else if (info instanceof GameLoginInfo) {

				GameLoginInfo gameLoginInfo = (GameLoginInfo) info;
				stringParams.put("p", gameLoginInfo.getUserId());

				stringParams.put("lt", gameLoginInfo.getLoginType());
				stringParams.put("s", gameLoginInfo.getServerId());
				stringParams.put("r", gameLoginInfo.getRoleId());
				stringParams.put("rn", gameLoginInfo.getRoleName());
				stringParams.put("ui", gameLoginInfo.getUnionId());
				stringParams.put("un", gameLoginInfo.getUnionName());
				stringParams.put("rl", gameLoginInfo.getRoleLevel());
				stringParams.put("sv", gameLoginInfo.getSdkVersion());
				stringParams.put("vo", gameLoginInfo.getRoleProfession());
				stringParams.put("nt", Utils.firstInstall);
				// "th" depends on the environment: in OVERSEAS it holds the extended E3 value, or
				// "" when blank. Elsewhere it holds the current passport's auth type, or "" when
				// no passport exists.
				if(ZaltadorCollect.getInstance().getLocalEnvConstants() == LocalEnvConstants.OVERSEAS){
					stringParams.put("th",!TextUtils.isEmpty(gameLoginInfo.getExtendE3())? gameLoginInfo.getExtendE3():"");
				}else{
					stringParams.put("th",BaseSdkTools.getInstance().getCurrentPassPort()!=null?BaseSdkTools.getInstance().getCurrentPassPort().getAuthType():"");
				}
				// "e5" prefers the server id from the helper and falls back to the extended E5
				// value only when that id is empty.
				if (!TextUtils.isEmpty(gameLoginInfo.getServerIdFromHelper())) {
					stringParams.put("e5", gameLoginInfo.getServerIdFromHelper());
				} else {
					stringParams.put("e5", gameLoginInfo.getExtendE5());
				}


				// "e4" is added only when the channel contains "mys" or "glb". Language "en" is
				// sent as "us", a blank language as "", and any other code unchanged, so "fr"
				// stays "fr".
				if (!TextUtils.isEmpty(AppInfoData.getChannel())) {
					// 马来西亚特殊处理e4
					if (AppInfoData.getChannel().contains("mys") || AppInfoData.getChannel().contains("glb")) {
						String language = TextUtils.isEmpty(AppInfoData.getLanguage()) ? "" :
								("en".equals(AppInfoData.getLanguage()) ? "us" : AppInfoData.getLanguage());
						stringParams.put("e4", language);
					}
				}
				stringParams.put("ad", gameLoginInfo.getAdId());
				currentSdkVersion = gameLoginInfo.getSdkVersion();
				Utils.setGameBehaviourBaseParams(gameLoginInfo.getSdkVersion(),
						gameLoginInfo.getUserId(), gameLoginInfo.getServerId(), gameLoginInfo.getRoleId(), gameLoginInfo.getRoleLevel(), gameLoginInfo.getRoleProfession(), gameLoginInfo.getUnionId());
				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
			} else if (info instanceof SDKLoginInfo) {
				SDKLoginInfo loginInfo = (SDKLoginInfo) info;
				stringParams.put("p", loginInfo.getUserId());


				stringParams.put("lt", loginInfo.getLoginType());
				// "e4" carries the app UUID here, with "" when it is blank.
				stringParams.put("e4", !TextUtils.isEmpty(AppInfoData.getUuid()) ? AppInfoData.getUuid() : "");
				stringParams.put("sv", loginInfo.getSdkVersion());
				stringParams.put("nt", Utils.firstInstall);
				stringParams.put("e5", loginInfo.getExtendE5());
				stringParams.put("ad", loginInfo.getAdId());
				stringParams.put("a", loginInfo.getProductId());
				// "th" carries the current area id, or "" when none is set.
				String areaId = !TextUtils.isEmpty(AppGameInfo.getInstance().getCurrAreaId()) ? AppGameInfo.getInstance().getCurrAreaId() : "";
				stringParams.put("th", areaId);

				currentSdkVersion = loginInfo.getSdkVersion();
				Utils.setGameBehaviourBaseParams(loginInfo.getSdkVersion(),
						loginInfo.getUserId(), "", "", "", "", "");
				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
			} else if (info instanceof UserDefinedInfo) {
				// Builds only the element and error fields plus device data; no "sv" or "nt" is
				// put, and neither currentSdkVersion nor the shared behaviour parameters change.
				UserDefinedInfo userDefinedInfo = (UserDefinedInfo) info;

				stringParams.put("eb", userDefinedInfo.getElementBuiltId());
				stringParams.put("em", userDefinedInfo.getElementId());
				stringParams.put("ep", userDefinedInfo.getElementProcedureId());
				stringParams.put("ec", userDefinedInfo.getErrorCode());
				stringParams.put("pn", userDefinedInfo.getPollingNumber());


				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);

			} else if (info instanceof NetWorkErrorInfo) {
				NetWorkErrorInfo netWorkConsumeInfo = (NetWorkErrorInfo) info;
				stringParams.put("at", netWorkConsumeInfo.getAskType());
				stringParams.put("au", netWorkConsumeInfo.getAskUrl());
				stringParams.put("ae", netWorkConsumeInfo.getErrorCode());
				stringParams.put("sv", netWorkConsumeInfo.getSdkVersion());
				// Server and role from the shared AppGameInfo win over the values on the info
				// object whenever they are non-empty.
				stringParams.put("s", !TextUtils.isEmpty(AppGameInfo.getInstance().getServerId()) ? AppGameInfo.getInstance().getServerId() : netWorkConsumeInfo.getServerId());
				stringParams.put("r", !TextUtils.isEmpty(AppGameInfo.getInstance().getRoleId()) ? AppGameInfo.getInstance().getRoleId() : netWorkConsumeInfo.getRoleId());
				stringParams.put("ad", netWorkConsumeInfo.getAdId());
				// "p" is put only when a current passport exists; without one the key is left to
				// whatever the device helpers add.
				if(BaseSdkTools.getInstance().getCurrentPassPort()!=null){
                    stringParams.put("p",!TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getUid())?BaseSdkTools.getInstance().getCurrentPassPort().getUid():netWorkConsumeInfo.getServerId());
                }
				// "to" and "th" are always present, as empty strings when the extension values are
				// blank.
				if (!TextUtils.isEmpty(netWorkConsumeInfo.getExt1())) {
					stringParams.put("to",netWorkConsumeInfo.getExt1());
				} else {
					stringParams.put("to", "");
				}
				if (!TextUtils.isEmpty(netWorkConsumeInfo.getExt3())) {
					stringParams.put("th",netWorkConsumeInfo.getExt3());
				} else {
					stringParams.put("th", "");
				}
				try {
					// The error message is URL-encoded as UTF-8 before it goes into the map; a
					// blank message leaves "ei" out entirely.
					if (!TextUtils.isEmpty(netWorkConsumeInfo.getErrorMsg())) {
                        stringParams.put("ei", URLEncoder.encode(netWorkConsumeInfo.getErrorMsg(), "UTF-8"));
                    }
				}catch (Exception e){
					e.printStackTrace();
				}
				stringParams.put("nt", Utils.firstInstall);

				//设置全局参数
				Utils.setGameBehaviourBaseParams(netWorkConsumeInfo.getSdkVersion(), netWorkConsumeInfo.getUserId(), "", "", "", "", "");

				params = Utils.getDeviceInfo(context, stringParams);
				params =Utils.getNativeData1(context,params);
			} else if (info instanceof NetWorkConsumeInfo) {
				// Carries only the request type, URL, time and install flag before the device
				// merge; it sets no SDK version and no shared behaviour parameters.
				NetWorkConsumeInfo netWorkConsumeInfo = (NetWorkConsumeInfo) info;
				stringParams.put("at", netWorkConsumeInfo.getAskType());
				stringParams.put("au", netWorkConsumeInfo.getAskUrl());
				stringParams.put("rst", netWorkConsumeInfo.getTime());
				stringParams.put("nt", Utils.firstInstall);
				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);

			} else if (info instanceof EventInfo) {
				EventInfo behaviourActivityInfo = (EventInfo) info;

				// UTF-8 is a charset every Java platform must support, so this catch does not
				// trigger in practice; blank values are simply not put.
				try {
					if (!TextUtils.isEmpty(behaviourActivityInfo.getEb())) {
                        stringParams.put("eb", URLEncoder.encode(behaviourActivityInfo.getEb(), "UTF-8"));
                    }
					if (!TextUtils.isEmpty(behaviourActivityInfo.getEone())) {
                        stringParams.put("eone", URLEncoder.encode(behaviourActivityInfo.getEone(), "UTF-8"));
                    }
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				stringParams.put("ppi", behaviourActivityInfo.getPpi());
				stringParams.put("au", behaviourActivityInfo.getAu());
				stringParams.put("pi", Utils.getProcessId(context));
				// "em" is filled from getEd and "a" from getPd; the key names differ from the
				// getter names.
				stringParams.put("em", behaviourActivityInfo.getEd());
				stringParams.put("ep", behaviourActivityInfo.getEp());
				stringParams.put("a", behaviourActivityInfo.getPd());
				stringParams.put("sv", behaviourActivityInfo.getSdkVersion());

				// As in the network-error branch, shared AppGameInfo values take precedence over
				// the event's own server and role ids.
				stringParams.put("s", !TextUtils.isEmpty(AppGameInfo.getInstance().getServerId()) ? AppGameInfo.getInstance().getServerId() : behaviourActivityInfo.getServerId());
				stringParams.put("r", !TextUtils.isEmpty(AppGameInfo.getInstance().getRoleId()) ? AppGameInfo.getInstance().getRoleId() : behaviourActivityInfo.getRoleId());
				if(BaseSdkTools.getInstance().getCurrentPassPort()!=null){
                    stringParams.put("p",!TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getUid())?BaseSdkTools.getInstance().getCurrentPassPort().getUid():behaviourActivityInfo.getServerId());
                }

				stringParams.put("si", behaviourActivityInfo.getSdkChannelCode());

				stringParams.put("nt", Utils.firstInstall);
				stringParams.put("ad", behaviourActivityInfo.getAdId());

				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);

			} else if (info instanceof GameStartInfo) {
				GameStartInfo startupInfo = (GameStartInfo) info;
				// "fs" and "nt" both carry Utils.firstInstall, while "fst" carries the first-start
				// flag read before setFirstStartFlag runs at the end of this branch.
				stringParams.put("pi", Utils.getProcessId(context));
				stringParams.put("fst", Utils.firstStart);
				stringParams.put("fs", Utils.firstInstall);
				stringParams.put("nt", Utils.firstInstall);

				stringParams.put("st", startupInfo.getStartUpType());
				stringParams.put("eid", startupInfo.getEventId());
				stringParams.put("epa", startupInfo.getExtraParams());
				stringParams.put("ae", startupInfo.getErrorCode());
				stringParams.put("ei", startupInfo.getErrorInfo());
				stringParams.put("au", startupInfo.getURL());
				// The stored version wins whenever it is set: after an activate report with "3.1",
				// a startup info carrying "3.0" still sends "3.1".
				stringParams.put("sv", TextUtils.isEmpty(currentSdkVersion) ? startupInfo.getSdkVersion() : currentSdkVersion);
				stringParams.put("si", startupInfo.getSdkChannel());
				stringParams.put("ad", startupInfo.getAdId());
				stringParams.put("th", Utils.getLastOrderVersion(context));
				stringParams.put("a", startupInfo.getProductId());
				stringParams.put("r", startupInfo.getRoleId());
				stringParams.put("p", startupInfo.getUid());
				stringParams.put("s", startupInfo.getServerId());
				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
				// Put after getNativeData1 returns, so the global screen value replaces any "sc"
				// that the helpers added.
				params.put("sc", Utils.globalScreen);
				// Records first start for the current app version only after the map is built, so
				// this report still carries the earlier "fst" value.
				Utils.setFirstStartFlag(context, Utils.getAppVersionName(context));
			} else if (info instanceof GameDownloadInfo) {
				GameDownloadInfo startupInfo = (GameDownloadInfo) info;
				// Shares the first-start handling and the "sv" preference of the GameStartInfo
				// branch, adding event type, process state and patch id.
				stringParams.put("pi", Utils.getProcessId(context));
				stringParams.put("fst", Utils.firstStart);
				stringParams.put("fs", Utils.firstInstall);
				stringParams.put("nt", Utils.firstInstall);

				stringParams.put("et", startupInfo.getEventType());
				stringParams.put("ps", startupInfo.getProcessState());
				stringParams.put("pti", startupInfo.getPatchId());
				stringParams.put("epa", startupInfo.getExtraParams());
				stringParams.put("ae", startupInfo.getErrorCode());
				stringParams.put("ei", startupInfo.getErrorInfo());
				stringParams.put("au", startupInfo.getURL());
				stringParams.put("si", startupInfo.getSdkChannel());
				stringParams.put("ad", startupInfo.getAdId());
				stringParams.put("th", Utils.getLastOrderVersion(context));
				stringParams.put("a", startupInfo.getProductId());
				stringParams.put("sv", TextUtils.isEmpty(currentSdkVersion) ? startupInfo.getSdkVersion() : currentSdkVersion);
				stringParams.put("r", startupInfo.getRoleId());
				stringParams.put("p", startupInfo.getUid());
				stringParams.put("s", startupInfo.getServerId());
				params = Utils.getDeviceInfo(context, stringParams);
				params = Utils.getNativeData1(context, params);
				params.put("sc", Utils.globalScreen);
				// Same language mapping as the game-login "e4": "en" is sent as "us" and a blank
				// language as "", but here every channel gets it.
				params.put("e1", TextUtils.isEmpty(AppInfoData.getLanguage()) ? "" :
						("en".equals(AppInfoData.getLanguage()) ? "us" : AppInfoData.getLanguage()));
				Utils.setFirstStartFlag(context, Utils.getAppVersionName(context));
			} else if (info instanceof CheckDomainResultInfo) {
				// Sends the install flag under "ut" rather than "nt", and merges device data
				// through getDeviceInfoV2 instead of getDeviceInfo.
				CheckDomainResultInfo checkDomainResultInfo = (CheckDomainResultInfo) info;
				stringParams.put("dm", checkDomainResultInfo.getDomain());
				stringParams.put("dy", checkDomainResultInfo.getDelayTime());
				stringParams.put("iip", checkDomainResultInfo.getDomainIP());
				stringParams.put("tip", checkDomainResultInfo.getTracertIps());
				stringParams.put("trt", checkDomainResultInfo.getTracertTimes());
				stringParams.put("ut", Utils.firstInstall);
				stringParams.put("sv", checkDomainResultInfo.getSdkVersion());

				stringParams.put("in", context.getResources().getConfiguration().locale.getCountry());
				stringParams.put("sh", context.getResources().getConfiguration().locale.getLanguage());
				stringParams.put("f", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT) + ":" + TimeZone.getDefault().getID());
				stringParams.put("d", Utils.getSimCardCourtryCodeAndWorkCode(context));
				params = Utils.getDeviceInfoV2(context, stringParams);
				params = Utils.getNativeData1(context, params);
				params.put("sc", Utils.globalScreen);
			} else {
				// Any other ParamsInfo type ends the call with nothing sent.
				return;
			}
			//发送给公司接口
			updata(context, params, apiName);

		

			// Only these two API names are also sent to the backup domain, using the same params
			// map object that updata received.
			if (apiName.equals("_a.gif") || apiName.equals("_l.gif")) {
				updataToOtherRepo(context, params, apiName);
			}

		}
	}


}
