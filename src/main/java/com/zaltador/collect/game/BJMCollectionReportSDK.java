/*
 * Process-wide singleton that decides whether collection events are reported and hands them to
 * ZaltadorCollect. On construction it reads the on/off switch from the "playerprefs" preferences,
 * falling back to manifest meta-data, and the upload region from the manifest. It also reads the
 * app id from assets/appconfig.xml, the operator code from assets/sdk.xml and the package version
 * code. When the switch is on and a region is set, it configures ZaltadorCollect's network and
 * region. The send methods turn JSON extra parameters into report objects, and start events are
 * deduplicated through an id list kept in the same preferences file.
 */
package com.zaltador.collect.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.info.impl.GameDownloadInfo;
import com.zaltador.collect.info.impl.GameStartInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.obbedex.ft_logger.LogProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * BJM采集上报SDK帮助类
 * @ClassName: BJMCollectionReportSDK 
 */
public class BJMCollectionReportSDK {

	/**
	 * 上报数据开关在配置中存储的键
	 */
	private static final String SP_SWITCH_SDKCOLLECTION = "prefs_switch_report_startup";
	
	/**
	 * SDKCollectStartup 是否使用SDK采集上报业务的开关，第一次上报放到清单文件中
	 */
	private static final String META_FIRST_GAM_REPORT = "is_first_upload_collection_sdk";
	
	/**
	 * 清单文件中上报数据服务器所在地区
	 */
	private static final String META_GAM_LOCAL = "local_collection_sdk";
	
	private static final String TAG = BJMCollectionReportSDK.class.getSimpleName();
	/**
	 * Preferences key whose value holds the start-event ids already reported, joined with "|", for
	 * example "3|7|12".
	 */
	private static final String SP_RECORD_COLLECTION_STEPS = "prefs_record_collection_step";
	
	/**
	 * Volatile so the double-checked locking in getHelper never hands out a partly constructed
	 * instance.
	 */
	private static volatile BJMCollectionReportSDK singleton;
	private Context mContext = null;
	
	// 是否使用BJM采集上报，默认使用
	private boolean mIsUseSDKCollection = true;
	// 上报数据服务器所在地区，cn为国内，其余为海外
	private String mUploadLocal = "";
	/**
	 * Taken from the AppID entry of appconfig.xml; stays "0" when that file or entry is absent.
	 */
	private String mAppId;
	private int mAppVersion = 0;
	/**
	 * Value of the "Operator" entry in sdk.xml, or "" when it is absent.
	 */
	private String mPfCode = "";
	/**
	 * Cache of reported event ids; stays null until the first checkIsNeedSendAndRecordEvents call
	 * loads it from preferences.
	 */
	private List<Integer> mCollectionSteps;
	
	private BJMCollectionReportSDK(Context context) {
		
		// mContext must be set before initBJMCollection runs, because that method reads
		// preferences and the package manager through it.
		this.mContext = context;
		initBJMCollection();
		mAppId = getAppId(context);
		mPfCode = getSDKConfig(context, "Operator");
		
		mAppVersion = getVersionCode(context);
	}
	
	public static BJMCollectionReportSDK getHelper(Context context) {
		// The lock is taken only while no instance exists; afterwards every call returns the same
		// object and ignores its context argument.
		if (singleton == null) {
			synchronized (BJMCollectionReportSDK.class) {
				if (singleton == null) {
					singleton = new BJMCollectionReportSDK(context);
				}
			}
		}
		return singleton;
	}
	
	/**
	 * 获取是否使用BJM采集上报数据，如果没有获取到默认使用BJM采集并指定服务器地区
	 * @Title: initBJMCollection
	 * void
	 */
	private void initBJMCollection() {
		
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
		ApplicationInfo appInfo = null;
		try {
			// If the lookup fails, appInfo stays null; the guarded code below then leaves the
			// switch and the region at their defaults.
			appInfo = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// A value stored by setBJMCollectSwitch wins over the manifest, and only the exact string
		// "1" turns collection on.
		if (sharedPreferences.contains(SP_SWITCH_SDKCOLLECTION)) {
			String param = sharedPreferences.getString(
					SP_SWITCH_SDKCOLLECTION, "");
			if (!"".equals(param) && param.equals("1")) {
				mIsUseSDKCollection = true;
			} else {
				mIsUseSDKCollection = false;
			}

		} else {
			String param = "";
			try {
				// Any failure here, including a missing metaData bundle, is caught and keeps the
				// default true; String.valueOf makes an integer meta-data value 1 compare equal to
				// "1".
				Object obj = appInfo.metaData.get(META_FIRST_GAM_REPORT);
				if (obj != null) {
					param = String.valueOf(obj);
					if (param.equals("1")) {
						mIsUseSDKCollection = true;
					} else {
						mIsUseSDKCollection = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			LogProxy.d(TAG, "mIsUseSDKCollection : result = " + param);
		}
		
		if (appInfo != null && appInfo.metaData != null) {
			// An absent region leaves "", which makes every send method skip reporting.
			mUploadLocal = appInfo.metaData.getString(META_GAM_LOCAL, "");
		}
		
		LogProxy.i(TAG, "initBJMCollection : mIsUseSDKCollection = " + mIsUseSDKCollection + "mUploadLocal:" + mUploadLocal);
		// ZaltadorCollect is configured only at construction: "cn" selects DOMESTIC, and any other
		// non-empty value, for example "sg", selects OVERSEAS.
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {
			ZaltadorCollect.getInstance().setNetWorkEnvConstants(
					NetWorkEnvConstants.HTTPS);
			if ("cn".equals(mUploadLocal)) {
				ZaltadorCollect.getInstance().setLocalEnvConstants(
						LocalEnvConstants.DOMESTIC);
			} else {
				ZaltadorCollect.getInstance().setLocalEnvConstants(
						LocalEnvConstants.OVERSEAS);
			}
		}
	}
	
	public void setBJMCollectSwitch(boolean isOpen) {
		
		// The in-memory flag takes effect at once, while commit writes the preference
		// synchronously, so the stored value is in place before this method returns.
		mIsUseSDKCollection = isOpen;
		SharedPreferences sharedPreferences = mContext
				.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);

		Editor editor = sharedPreferences.edit();

		editor.putString(SP_SWITCH_SDKCOLLECTION, isOpen ? "1" : "0");
		editor.commit();
		LogProxy.i(TAG, "setBJMCollectSwitch : isOpen = " + isOpen);
	}
	
	/**
	 * 发送用户行为采集上报事件
	 * @Title: sendActionEventToBJMCollection
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public void sendActionEventToBJMCollection(String extraParams) {
		
		LogProxy.e(TAG, "sendActionEventToBJMCollection : extraParams = " + extraParams);
		// Reporting is skipped while collection is off or no region is configured, checked before
		// extraParams is parsed.
		if (!mIsUseSDKCollection || "".equals(mUploadLocal)) {
			return;
		}
		if (TextUtils.isEmpty(extraParams)) {
			return;
		}
		
		try {
			// Malformed JSON throws here and is caught below, so nothing is reported.
			JSONObject jsonObj = new JSONObject(extraParams);
			Map<String, String> map = new HashMap<String, String>();
			// Each input field is copied under a short report key, and missing fields become "":
			// {"event_type":"click","page_id":"p1"} yields et=click, ep=p1, and every other key
			// empty.
			map.put("et", jsonObj.optString("event_type", ""));
			map.put("em", jsonObj.optString("module_id", ""));
			map.put("ep", jsonObj.optString("page_id", ""));
			map.put("eb", jsonObj.optString("button_id", ""));
			map.put("epa", jsonObj.optString("extra_param", ""));
			map.put("sf", jsonObj.optString("funnel", ""));
			map.put("at", jsonObj.optString("type", ""));
			map.put("ae", jsonObj.optString("errorcode", ""));
			map.put("au", jsonObj.optString("url", ""));
			map.put("ei", jsonObj.optString("errorinfo", ""));
			
			ZaltadorCollect.getInstance().collectGameBehaviour(mContext, map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发送下载采集上报事件
	 * @Title: sendEventToDownloadCollection
	 * @param eventId
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public void sendEventToDownloadCollection(int eventId, String extraParams) {
		
		LogProxy.d(TAG,
				"mIsUseSDKCollection:" + mIsUseSDKCollection
						+ ",mUploadLocal=" + mUploadLocal);
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {

			GameDownloadInfo httpsDownloadInfo;
			String appId = mAppId;
			String pfCode = mPfCode;
			// The report uses the package version code unless the JSON supplies a non-empty "v",
			// which then replaces it.
			String version = String.valueOf(mAppVersion);
			String imeiV1 = "";
			// The event key is whatever AppInfoData.getAdCode() returns at send time.
			String eventKey = AppInfoData.getAdCode();
			String osVersion = "";  // not use.
			String eventType = "";
			String pageSrc = "";
			String pageInfo = "";
			String extraParam = "";
			String errorCode = "";
			String moduleId = "";
			String url = "";

			if (!TextUtils.isEmpty(extraParams)) {
				try {
					JSONObject jsonObj = new JSONObject(extraParams);
					if (!"".equals(jsonObj.optString("v"))) {
						version = jsonObj.optString("v");
					}
					osVersion = jsonObj.optString("tt");
					// opt plus String.valueOf turns a number 5 into "5" and a missing "et" into
					// the text "null", not "".
					eventType = String.valueOf(jsonObj.opt("et"));
					pageSrc = jsonObj.optString("ps");
					pageInfo = jsonObj.optString("pti");
					url = jsonObj.optString("au");
					extraParam = jsonObj.optString("epa");
					errorCode = jsonObj.optString("ec");
					moduleId = jsonObj.optString("em");
				} catch (JSONException e) {
					// Only the JSONObject constructor can throw here, so malformed JSON still
					// produces a report built entirely from the defaults above.
					e.printStackTrace();
				}
			}

			httpsDownloadInfo = new GameDownloadInfo(appId, pfCode, imeiV1, version,
					eventKey, eventType, pageSrc, pageInfo, extraParam, errorCode,
					moduleId, url);
			ZaltadorCollect.getInstance().collectGameDownload(mContext,
					httpsDownloadInfo);
		}
	}
	
	/**
	 * 发送采集上报事件，相同事件只发送一次
	 * @Title: sendEventToBJMCollection
	 * @param eventId
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public void sendEventToBJMCollection(int eventId, String extraParams) {
		
		LogProxy.d(TAG, "mIsUseSDKCollection:" + mIsUseSDKCollection + ",mUploadLocal=" + mUploadLocal);
		if (mIsUseSDKCollection && !"".equals(mUploadLocal)) {
			
			// The id is recorded as sent here, before collectGameStart is called below.
			if (!checkIsNeedSendAndRecordEvents(eventId)) {
				return;
			}
			
			GameStartInfo httpsStartInfo;
			
			String appId = mAppId;
			String pfCode = mPfCode;
			String version = String.valueOf(mAppVersion);
			String imeiV1 = "";
			String eventKey = AppInfoData.getAdCode();
			String osVersion = "";
			// Start reports always carry funnel "1".
			String eventFunnel = "1";
			String pageSrc = "";
			String pageInfo = "";
			String extraParam = "";
			String errorCode = "";
			String moduleId = "";
			String url = "";

			if (!TextUtils.isEmpty(extraParams)) {
				try {
					JSONObject jsonObj = new JSONObject(extraParams);
					
					if (!"".equals(jsonObj.optString("v"))) {
						version = jsonObj.optString("v");
					}
					
					osVersion = jsonObj.optString("tt");
					pageSrc = jsonObj.optString("ps");
					pageInfo = jsonObj.optString("pi");
					extraParam = jsonObj.optString("epa");
					errorCode = jsonObj.optString("ec");
					moduleId = jsonObj.optString("em");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			httpsStartInfo = new GameStartInfo(appId, pfCode, imeiV1, version,
					eventKey, String.valueOf(eventId), eventFunnel,
					extraParam, errorCode, moduleId, url);
			LogProxy.i(TAG, "sendEventToBJMCollection : " + eventId);
			ZaltadorCollect.getInstance().collectGameStart(mContext, httpsStartInfo);
		}
	}
	
    /**
     * Reads each <String Name=... Value=...> element of appconfig.xml; the name is matched without
     * regard to case, and when several match, the last one wins.
     */
    private String getAppId(Context context) {
    	String appId = "0";
    	
    	try {
			InputStream istr = context.getAssets().open("appconfig.xml");
			DocumentBuilderFactory domF = DocumentBuilderFactory.newInstance();
			DocumentBuilder domB = domF.newDocumentBuilder();
			Document doc = domB.parse(istr);
			
			NodeList nl = doc.getElementsByTagName("String");
			int num = nl.getLength();
			for (int i = 0; i < num; i++) {
				Element ele = (Element)nl.item(i);
				String name = ele.getAttribute("Name");
				String value = ele.getAttribute("Value");

				if (name.equalsIgnoreCase("AppID")) {
					appId = value;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
    	
    	return appId;
    }
    
    /**
     * Same lookup as getAppId, but in sdk.xml and for any requested name; it returns "" when no
     * entry matches or the file cannot be read.
     */
    private String getSDKConfig(Context context, String name) {
    	String config = "";
    	
    	try {
			InputStream istr = context.getAssets().open("sdk.xml");
			DocumentBuilderFactory domF = DocumentBuilderFactory.newInstance();
			DocumentBuilder domB = domF.newDocumentBuilder();
			Document doc = domB.parse(istr);
			
			NodeList nl = doc.getElementsByTagName("String");
			int num = nl.getLength();
			for (int i = 0; i < num; i++) {
				Element ele = (Element)nl.item(i);
				String key = ele.getAttribute("Name");
				String value = ele.getAttribute("Value");

				if (key.equalsIgnoreCase(name)) {
					config = value;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
    	
    	return config;
    }
    
    /**
     * Returns 0 when the package info cannot be found.
     */
    private int getVersionCode(Context context) {
    	int versionCode = 0;
    	try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
    	
    	return versionCode;
    }

    /**
     * 记录发送的步骤，相同步骤只发送一次，发送了记录，未发送不记录。并记录到SP记录
     * @Title: checkIsNeedSendAndRecordEvents
     * @param eventID
     * @return
     * boolean 满足发送返回true，不满足发送返回false
     */
    private boolean checkIsNeedSendAndRecordEvents(int eventID) {
    	boolean isContained = false;
    	// The list is loaded from preferences only once per process; later calls work on the
    	// in-memory copy.
    	if (mCollectionSteps == null) {
    		mCollectionSteps = new ArrayList<Integer>();
        	SharedPreferences sharedPreferences = mContext.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
        	if (sharedPreferences.contains(SP_RECORD_COLLECTION_STEPS)) {
				String eventsStr = sharedPreferences.getString(
						SP_RECORD_COLLECTION_STEPS, "");
				// "3|7" splits into ["3","7"]; empty segments, such as those left by a stored "",
				// are skipped.
				String[] eventIds = eventsStr.split("\\|");
				for (String eventStr : eventIds) {

					if (eventStr == null || "".equals(eventStr)) {
						continue;
					}

					// A segment that is not an integer throws NumberFormatException, which this
					// method does not catch.
					int event = Integer.valueOf(eventStr);
					if (!mCollectionSteps.contains(event)) {
						mCollectionSteps.add(event);
					}
				}
			}
    	}
    	isContained = mCollectionSteps.contains(eventID);
		
		if (!isContained) {
			mCollectionSteps.add(eventID);
			
			// The whole list is rewritten each time: [3,7] plus 12 becomes "3|7|12".
			String idsStr = "";
			for (int i = 0; i < mCollectionSteps.size(); i++) {
				if (i > 0) {
					idsStr += "|";
				}
				idsStr += String.valueOf(mCollectionSteps.get(i));
			}
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("playerprefs", Context.MODE_PRIVATE);
			
			Editor editor = sharedPreferences.edit();
			
			editor.putString(SP_RECORD_COLLECTION_STEPS, idsStr);
			editor.commit();
		}
		
		// Returns true only when the id was new and has just been recorded.
		return !isContained;
    }
}
