/*
 * Static entry points that log each call and forward events to the single shared
 * BJMCollectionReportSDK helper obtained through getHelper. Because the first call of any of them
 * creates that helper, the context passed on that first call is the one it keeps, and later
 * context arguments are ignored. sendGameLifeEvent is the exception: it only writes log lines and
 * reports nothing.
 */
package com.zaltador.collect.game;

import android.content.Context;

import com.obbedex.ft_logger.LogProxy;

/**
 * 采集上报的API
 * @ClassName: BJMCollectionReportApi
 */
public class BJMCollectionReportApi {

	private static final String TAG = BJMCollectionReportApi.class.getSimpleName();

	/**
	 * 设置是否使用BJM采集上报，默认使用 
	 * @Title: setBJMCollectSwitch
	 * @param context
	 * @param isOpen 是否开启
	 * void
	 */
	public static void setBJMCollectSwitch(Context context, boolean isOpen) {
		// The helper stores the switch in preferences, so it survives restarts and takes
		// precedence over the manifest default on the next start.
		BJMCollectionReportSDK.getHelper(context).setBJMCollectSwitch(isOpen);
	}
	
	/**
	 * BJM-SDK的采集上报事件API接口
	 * @Title: sendCollectEvent
	 * @param context
	 * @param eventId 事件ID
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public static void sendCollectEvent(Context context, int eventId, String extraParams) {
		LogProxy.i(TAG, "sendCollectEvent : eventId = " + eventId);
		// The helper reports each eventId at most once, even across restarts, and drops the event
		// when collection is off or no upload region is configured.
		BJMCollectionReportSDK.getHelper(context).sendEventToBJMCollection(eventId, extraParams);
	}
	
	/**
	 * 下载相关的采集上报事件API接口
	 * @Title: sendDLCollectEvent
	 * @param context
	 * @param eventId 事件ID，如下载
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public static void sendDLCollectEvent(Context context, int eventId, String extraParams) {
		LogProxy.i(TAG, "sendDLCollectEvent : eventId = " + eventId);
		// Unlike sendCollectEvent, there is no deduplication here: every call is reported while
		// collection is on and a region is set.
		BJMCollectionReportSDK.getHelper(context).sendEventToDownloadCollection(eventId, extraParams);
	}
	
	/**
	 * 用户行为上报事件API接口
	 * @Title: sendActionEvent
	 * @param context
	 * @param extraParams 事件携带参数,json格式
	 * void
	 */
	public static void sendActionEvent(Context context, String extraParams) {
		
		LogProxy.i(TAG, "sendActionEvent : extraParams = " + extraParams);
		// An empty extraParams or one that is not valid JSON produces no report.
		BJMCollectionReportSDK.getHelper(context).sendActionEventToBJMCollection(extraParams);
	}
	
	/**
	 * SDK内部采集使用的生命周期事件，仅输出日志
	 * @Title: sendGameLifeEvent
	 * @param context
	 * @param eventId
	 * void
	 */
	public static void sendGameLifeEvent(Context context, String eventId) {
		
		LogProxy.i(TAG, "in game life event");
		// Matching ignores case, so "ONPAUSE" still logs "onPause"; an id that matches no branch
		// logs only the line above, and a null eventId throws NullPointerException.
		if (eventId.equalsIgnoreCase("onCreate")) {
			LogProxy.i(TAG, "onCreate");
		} else if(eventId.equalsIgnoreCase("onInit")) {
			LogProxy.i(TAG, "onInit");
		} else if(eventId.equalsIgnoreCase("onPause")) {
			LogProxy.i(TAG, "onPause");
		} else if(eventId.equalsIgnoreCase("onResume")) {
			LogProxy.i(TAG, "onResume");
		} else if(eventId.equalsIgnoreCase("onDestroy")) {
			LogProxy.i(TAG, "onDestroy");
		} else if(eventId.equalsIgnoreCase("onStop")) {
			LogProxy.i(TAG, "onStop");
		} else if(eventId.equalsIgnoreCase("onExitGame")) {
			LogProxy.i(TAG, "onExitGame");
		} else if(eventId.equalsIgnoreCase("onStart ")) {
			LogProxy.i(TAG, "onStart");
		} else if(eventId.equalsIgnoreCase("onRestart")) {
			LogProxy.i(TAG, "onRestart");
		} else if(eventId.equalsIgnoreCase("onNewIntent")) {
			LogProxy.i(TAG, "onNewIntent");
		} else if(eventId.equalsIgnoreCase("onSurfaceCreated")) {
			LogProxy.i(TAG, "onSurfaceCreated");
		} else if(eventId.equalsIgnoreCase("onSurfaceChanged")) {
			LogProxy.i(TAG, "onSurfaceChanged");
		} else if(eventId.equalsIgnoreCase("onDrawFrame")) {
			LogProxy.i(TAG, "onDrawFrame");
		}
	}
}
