package com.zaltador.collect.builder;

import android.content.Context;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.utils.Utils;
import com.obbedex.ft_logger.LogProxy;

/**
 * 
 * <P>
 * Description：采集开关
 * </p>
 * <p>
 * @ClassName: CollectBuilder
 */
public class CollectBuilder {

	private static final String TAG = CollectBuilder.class.getSimpleName();

	/**
	 * 
	 * <P>
	 * Description：开放接口Builder
	 * </p>
	 * <p>
	 * @ClassName: Builder
	 */
	public static class Builder {

		private CollectBuilder collectBuilder;
		private Context mContext;
		private String appId;

		public Builder() {
			// The instance is created once per Builder and carries no state of its own.
			collectBuilder = new CollectBuilder();
		}

		/**
		 * 
		 * <P>Description：设置要采集的Appid</p>
		 * <p>@param currentAppId 当前Appid或包名
		 * <p>@return
		 */
		public Builder setAppId(String currentAppId) {
			LogProxy.d(TAG, "currentAppId:" + currentAppId);
			// Only the last value set is used, and only by switch calls made after this one.
			appId = currentAppId;
			return this;
		}

		/**
		 * 
		 * <P>Description：设置Context</p>
		 * <p>@param context 当前应用程序上下文
		 * <p>@return
		 */
		public Builder setContext(Context context) {
			mContext = context;
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：xlog主开关
		 * </p>
		 * <p>
		 * @param mainXlogSwitch 日志本地开关 0或1
		 * <p>
		 * @return
		 */
		public Builder mainXlogSwitch(String mainXlogSwitch) {
			LogProxy.d(TAG, "mainXlogSwitch:" + mainXlogSwitch);
			// This switch takes no appId, so it does not depend on the order of setAppId.
			Utils.isOpenMainXlogSwitch(mainXlogSwitch);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：SDK故障初始化开放接口开关
		 * </p>
		 * <p>
		 * @param initMethod 初始化initMethod
		 * <p>
		 * @return
		 */
		public Builder behaviourSwitchForInitApi(String initMethod) {
			LogProxy.d(TAG, "openBehaviourSwitchForInitApi:" + initMethod);
			// This switch takes no appId, so it does not depend on the order of setAppId.
			Utils.isOpenBehaviourSwitchForInitApi(initMethod);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：SDK全局开关
		 * </p>
		 * <p>
		 * @param openSdkBehaviourSwitch  全局开关配置
		 * <p>
		 * @return
		 */
		public Builder sdkBehaviourSwitch(String openSdkBehaviourSwitch) {
			LogProxy.d(TAG, "openSdkBehaviourSwitch:" + openSdkBehaviourSwitch);
			// The appId field is read at call time, so setAppId must come before this and the
			// other per-app switches, or they receive null or a previous value.
			Utils.isOpenSdkBehaviourSwitch(openSdkBehaviourSwitch, appId);
			return this;
		}

		/**
		 * 
		 * <P>Description：游戏行为开关</p>
		 * <p>@param openGameBehaviourList 游戏appId开关
		 * <p>@return
		 */
		public Builder gameBehaviourCollect(String openGameBehaviourList) {
			LogProxy.d(TAG, "openGameBehaviourList:" + openGameBehaviourList);
			Utils.isOpenBehaviourCollect(openGameBehaviourList, appId);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：游戏启动开关
		 * </p>
		 * <p>
		 * @param openGameStartAppList 游戏启动开关
		 * <p>
		 * @return
		 */
		public Builder gameStartCollect(String openGameStartAppList) {
			LogProxy.d(TAG, "openGameStartAppList:" + openGameStartAppList);
			Utils.isCloseGameStartCollect(openGameStartAppList, appId);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：游戏下载开关
		 * </p>
		 * <p>
		 * @param openGameDownloadAppList 游戏下载开关
		 * <p>
		 * @return
		 */
		public Builder gameDownloadCollect(String openGameDownloadAppList) {
			LogProxy.d(TAG, "openGameDownloadAppList:" + openGameDownloadAppList);
			Utils.isCloseGameDownloadCollect(openGameDownloadAppList, appId);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：SDK补丁下载开关
		 * </p>
		 * <p>
		 * @param openSdkPatchDownloadAppList 补丁下载开关
		 * <p>
		 * @return
		 */
		public Builder sdkPatchDownloadCollect(String openSdkPatchDownloadAppList) {
			LogProxy.d(TAG, "openSdkPatchDownloadAppList:" + openSdkPatchDownloadAppList);
			Utils.isOpenSdkPatchDownloadCollect(openSdkPatchDownloadAppList, appId);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：上传图片及日志文件开关
		 * </p>
		 * <p>
		 * @param uploadImageAndLogFileAppList 图片日志上传开关
		 * <p>
		 * @return
		 */
		public Builder uploadImageAndLogFile(String uploadImageAndLogFileAppList) {
			LogProxy.d(TAG, "uploadImageAndLogFileAppList:" + uploadImageAndLogFileAppList);
			Utils.isOpenUploadImageAndLogFile(uploadImageAndLogFileAppList, appId);
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：Xlog日志上传频率
		 * </p>
		 * <p>
		 * @param xlogCreateTaskRule 定时上传配置
		 * <p>
		 * @return
		 */
		public Builder xlogCreateTaskRule(String xlogCreateTaskRule) {
			LogProxy.d(TAG, "xlogTimeTaskRule:" + xlogCreateTaskRule);
			// mContext is read here at call time, so setContext must come before this call, or
			// Utils receives null.
			Utils.getXlogCreateTaskRule(mContext, xlogCreateTaskRule);
			return this;
		}

		/**
		 * 
		 * <P>Description：自采集布局名配置</p>
		 * <p>@param layoutNames     HKG,ARC
		 * <p>@return
		 */
		public Builder sdkLayoutCollect(String layoutNames) {
			LogProxy.d(TAG, "layoutNames:" + layoutNames);
			// This writes to the shared ZaltadorCollect singleton, so a later call from any Builder
			// replaces the value. Names are comma separated, for example "HKG,ARC".
			ZaltadorCollect.getInstance().sdkSelfEventPages = layoutNames;
			return this;
		}

		/**
		 * 
		 * <P>Description：自采集接口名配置</p>
		 * <p>@param apiNames  getip,
		 * <p>@return
		 */
		public Builder requestInterfaceCollect(String apiNames) {
			LogProxy.d(TAG, "apiNames:" + apiNames);
			// This also writes to the shared singleton, replacing any earlier value. API names are
			// comma separated.
			ZaltadorCollect.getInstance().sdkSelfEventRequestApies = apiNames;
			return this;
		}

		/**
		 * 
		 * <P>
		 * Description：生成CollectBuilder
		 * </p>
		 * <p>
		 * @return
		 */
		public CollectBuilder build() {
			// Every setter applies its effect to Utils or ZaltadorCollect immediately, so the
			// switches are already in force before build() runs. This only returns the instance
			// made in the constructor, and repeated calls return the same object.
			return collectBuilder;
		}
	}
};
