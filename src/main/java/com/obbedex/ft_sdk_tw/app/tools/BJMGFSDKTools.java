/*
 * Process-wide singleton that holds the SDK's session state and the helper logic around it. That
 * state covers online flags, current user data, the Facebook token, login type, temporary
 * credentials and recharge switches. Account type comes from the suffix of the current passport
 * name held by BaseSdkTools: "@t" for guest, "@gg" for Google, "@fb" for Facebook. Login
 * persistence rests on the token saved under CURRENT_USERA_TOKEN: switchAccountForMoreScene clears
 * it and isAutoLogin reads it. saveCurrentUserInfo parses a server response into UserData and
 * builds its face URL with getPFFaceUrl.
 */
package com.obbedex.ft_sdk_tw.app.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.facebook.AccessToken;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.entity.UserData;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.dock.DockManagerBeta;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import java.util.Map;

public class BJMGFSDKTools {
	private final static String TAG = BJMGFSDKTools.class.getSimpleName();
	private AccessToken mFBAccessToken;
	private static BJMGFSDKTools bjmgfsdkTools = null;
	/**
	 * Public, and read directly by switchAccountForMoreScene; the isCurrUserStatusOnLine() getter
	 * and its setter reach the same field.
	 */
	public boolean isCurrUserStatusOnLine = false;
	private UserData userData;
	private boolean online;
	private boolean isBindMobileShow;//手机绑定界面是否已经显示过
	public boolean isOpenDataAcquisition;
	public boolean isShowUserName;
	public boolean isRegister;
	public boolean isNeedSetAccount;
	public boolean isByRegister;
	public boolean isGoogleLoginShow = true;

	public static boolean mIntentInProgress = false;

	public boolean ISFACEBOOKLOGIN;
	private boolean useAppCheck = true;
	public boolean isOpenAppCheckUpdate = true;

	public static boolean logoutViewIsShow = false;
	public int clickPositionForExpired = 0;
	private BJMGFSDKTools(){}
	public Map<String, String> userVipInfoMap;
	public Map<String, String> giftMap;
	
	private int mType;
	
	private String mTempPp;
	private String mTempPwd;
	
	private boolean wapRechargeFlag = true;
	public boolean isWapRechargeFlag = true;
	/**
	 * Read with equals in getOfflineMsgFlag, so setting it to null makes that getter throw.
	 */
	private String offlineMsgFlag = "";
	private String newWishMsgFlag = "";
	private String offlineTime = ""; //上次的游戏登出时间
	public boolean isOpenSmsPay = true;
	private boolean mIsGameLogin = false;
	public int mPlatform = 0;
	
	public void setIsBindMobileShow(boolean isShow){
		isBindMobileShow = isShow;
	}
	public boolean getIsBindMobileShow(){
		return isBindMobileShow;
	}
	
	public boolean setIsOpenDataAcquisition(boolean isOpenDataAcquisition){
		this.isOpenDataAcquisition = isOpenDataAcquisition;
		return isOpenAppCheckUpdate;
	}
	
	public String getCurrentUserUUID(Context context){
		return SpUtil.getStringValue(context, "uuid", "");
	}
	
	public boolean setIsOpenAppCheckUpdate(boolean isOpenAppCheckUpdate){
		return this.isOpenAppCheckUpdate = isOpenAppCheckUpdate;
	}

	public boolean getOfflineMsgFlag() {
		// Only the exact string "1" counts as set; the default empty string gives false.
		if(offlineMsgFlag.equals("1")){
			return true;
		}else{
			return false;
		}
	}
	public void setOfflineMsgFlag(String msgFlag) {
		this.offlineMsgFlag = msgFlag;
	}

	public String getNewWishMsgFlag() {
		return newWishMsgFlag;
	}

	public void setNewWishMsgFlag(String newWishMsgFlag) {
		this.newWishMsgFlag = newWishMsgFlag;
	}
	public String getOfflineTime() {
		return offlineTime;
	}
	public void setOfflineTime(String offlineTime) {
		this.offlineTime = offlineTime;
	}
	public static BJMGFSDKTools getInstance(){
		// Created lazily on first call; the second null check inside the lock stops two racing
		// threads from each building an instance.
		if(bjmgfsdkTools == null){  
            synchronized(BJMGFSDKTools.class){  
                if(bjmgfsdkTools == null){
                	bjmgfsdkTools = new BJMGFSDKTools();  
                }  
            }  
        }
		return bjmgfsdkTools;
	}
	
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	
	public int getScreenOrientation(){
		return AppInfoData.getScreenOrientation();
	}
	
	public boolean isCurrUserStatusOnLine(){
		return isCurrUserStatusOnLine;
	}

	public void setCurrUserStatusOnLine(boolean isOnLine){
		isCurrUserStatusOnLine = isOnLine;
	}

	public boolean isCurrUserTryPlay(Context context){
		if(null != BaseSdkTools.getInstance().getCurrentPassPort()){
			String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
			LogProxy.i(TAG, "isCurrUserTryPlay : accountName = " + accountName);
			if(!StringUtility.isEmpty(accountName)){
				// Takes the last two characters, so the name must be at least two long or
				// substring throws; "abc@t" gives "@t" and a guest result.
				String postFix = accountName.substring(accountName.length() - 2, accountName.length());
				if(postFix.equals("@t")){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判是否用google或facebook登录
	 * @param isGoogle
	 * @return
     */
	public boolean isCurrUserGoogleOrFacebook(boolean isGoogle){
		if(null != BaseSdkTools.getInstance().getCurrentPassPort()){
			String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
			LogProxy.i(TAG, "isCurrUserGoogleOrFacebook : accountName = " + accountName);
			if(!StringUtility.isEmpty(accountName)){
				// The last three characters decide: "@gg" matches in both modes and "@fb" only
				// when isGoogle is false, so false means Google or Facebook.
				String postFix = accountName.substring(accountName.length() - 3, accountName.length());
				LogProxy.i(TAG, "isCurrUserGoogleOrFacebook,postFix= " + postFix);
				if(!isGoogle){
					if("@fb".equals(postFix) || "@gg".equals(postFix)) {
						return true;
					}
				}else{
					if("@gg".equals(postFix)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取当前登录账号的类型Guest,Self,facebook,google
	 * return account type
     */
	public String getCurrentPassportType(Context context){
		// Expects a current passport to be set; a null one throws here.
		if (TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getPp())){
			return "";
		}
		String type;
		// Google is tested first because the non-Google check also accepts "@gg"; "x@gg" stops at
		// Google, while "x@fb" falls through to Facebook.
		if (isCurrUserGoogleOrFacebook(true)){
			type = "Google";
		}else if (isCurrUserGoogleOrFacebook(false)){
			type = "Facebook";
		}else if (isCurrUserTryPlay(context)){
			type = "Guest";
		}else {
			type = "Self";
		}

		return type;
	}
	
	public void setWapRecharge(int flag){
		LogProxy.i(TAG, "wap recharge = " + flag);
		// Only 1 turns wap recharge on; 0 or any other value turns it off.
		setWapRechargeFlag(flag==1?true:false);
	}
	
	/**
	 * Writes both the public field isWapRechargeFlag and the private wapRechargeFlag read by
	 * isWapRechargeFlag().
	 */
	public void setWapRechargeFlag(boolean isOpenWapRecharge){
		this.wapRechargeFlag = this.isWapRechargeFlag = isOpenWapRecharge;
	}
	
	public boolean isWapRechargeFlag(){
		return wapRechargeFlag;
	}
	

	/**
	 * Returns true when the caller should not open a dialog of pageType over the given one. Types
	 * 1, 7 and 8 are never blocked, and a dialog already of the same type always blocks. A showing
	 * init (1) or login (7) dialog blocks; a showing type 2 dialog is dismissed and false is
	 * returned. Example: pageType 3 over a showing type 7 dialog gives true.
	 */
	public boolean checkDialogType(BJMGFDialog dialog, int pageType){
		if(null == dialog){
			return false;
		}
		if(pageType == 1){
			return false;
		}
		if(pageType == 7){
			return false;
		}
		if(pageType == 8){
			return false;
		}
		// This check applies whether or not the dialog is showing.
		if(dialog.getPageType() == pageType){
			LogProxy.i(TAG, "has open same dialog " + pageType);
			return true;
		}
		if(dialog.isShowing()){
			if(dialog.getPageType() == 1){
				LogProxy.i(TAG, "has open init dialog");
				return true;
			}else if(dialog.getPageType() == 7){
				LogProxy.i(TAG, "has open login dialog");
				return true;
			}else if(dialog.getPageType() == 2){
				LogProxy.i(TAG, "has open logout dialog");
				dialog.dismiss();
			}
		}
		return false;
	}


	public String getBJMGFMac(Context context){
		String mac = Utility.getMac(context);
		if(mac != ""){
			// Splits on runs of non-digits and sums the digit groups, so hex letters act as
			// separators; "00:00:00:00:00:00" sums to 0, and the IMEI is returned instead.
			String[] datas = mac.split("\\D+");
			int number = 0;
			for(String num:datas){
				if(!num.equals("")){
					number += Integer.parseInt(num);
				}
			}
			if(number == 0){
				mac = Utility.getDeviceIMEI(context);
			}
		}
		return mac;
	}
	
	/**
	 * Builds <image domain>/face/d1/d2/d3/d4/<uid>/<face>_S.jpg, where d1 to d4 are the base-500
	 * digits of uid weighted 500^4 down to 500^1; the lowest digit is not used, and the full uid
	 * takes the last directory.
	 */
	public String getPFFaceUrl(Context context, long uid, String face){
		StringBuffer urlBuffer = new StringBuffer(BaseDomainUtility.getInstance().getImageResDomain(context) + "/face");
		long multValue = 1;
		long divValue  = uid;
		int totalLevel = 5;
		for(int i = 1;i < totalLevel;i++){
			// Leaves multValue at 500^4 = 62,500,000,000 before the digit loop.
			multValue *= 500;
		}
		
		for(int i = 0;i < totalLevel;i++){
			if(totalLevel != i + 1){
				// Trace for uid 1234567: the digits are 0, 0, 4 (1234567/250000) and 469
				// (234567/500), then the whole uid, giving /face/0/0/4/469/1234567.
				String dir = String.valueOf((int)(divValue/multValue));
				divValue = divValue%multValue;
				multValue /= 500;
				urlBuffer.append("/").append(dir);
			}else{
				urlBuffer.append("/").append(String.valueOf(uid));
			}
		}
		urlBuffer.append("/").append(face).append("_S.jpg");
		return urlBuffer.toString();
	}
	
	public void setCurrUserData(UserData user){
		userData = user;
	}
	
	public UserData getCurrUserData(){
		return userData;
	}
	
	
	
	
	/**
	 * 克隆对象
	 * @param data
	 * @return
	 */
	public UserData cloneUserData(UserData data){
		// Copies only nick, birth, sex and face URL; other fields keep UserData defaults, and null
		// input gives null.
		UserData userData = new UserData();
		if(null == data){
			return null;
		}
		userData.setNick(data.getNick());
		userData.setBirth(data.getBirth());
		userData.setSex(data.getSex());
		userData.setFaceUrl(data.getFaceUrl());
		return userData;
	}
	
	/**
	 * 保存当前用户信息(角色信息)
	 * @param context
	 * @param resultBean
	 * @param response
	 */
	public void saveCurrentUserInfo(Context context, BackResultBean resultBean, String response){
		UserData user = new UserData();
		// When obj is "{}", an empty UserData is what gets stored.
		if(!resultBean.getObj().equals("{}")){
			// Reads obj.userInfo from the raw response, then its baseInfo as UserData and its uid
			// to rebuild the face URL; a missing uid becomes "null" and makes parseLong throw.
			Map<String, Object> temp = JSON.parseObject(response, Map.class);
			JSONObject json = (JSONObject) temp.get("obj");
			String userInfo = json.getString("userInfo");
			Map<String, Object> infoMap = JSON.parseObject(userInfo, Map.class);
			String baseInfo = String.valueOf(infoMap.get("baseInfo"));
			user = JSON.parseObject(baseInfo, UserData.class);
			user.setFaceUrl(BJMGFSDKTools.getInstance().getPFFaceUrl(context, Long.parseLong(String.valueOf(infoMap.get("uid"))), user.getFaceUrl()));
		} else {
			BaseSdkTools.getInstance().currentPassPort.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
		}
		// Stored in both branches, replacing any previous user.
		BJMGFSDKTools.getInstance().setCurrUserData(user);
	}
	
	/**
	 * 不同场景下的切换账号
	 * @param context
	 * @param scene
	 * @param dockManagerBeta
	 */
	public void switchAccountForMoreScene(Context context, int scene, DockManagerBeta dockManagerBeta, EventBus eventBus){
		// Nothing happens unless the user is marked online, so a second call does nothing.
		if(BJMGFSDKTools.getInstance().isCurrUserStatusOnLine){
			BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(false);
			BJMGFSDKTools.getInstance().setCurrUserData(null);
			BaseSdkTools.getInstance().setCurrentPassPort(null);
			// Clearing the token makes isAutoLogin return false afterwards.
			SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
			dockManagerBeta.closeDock();
			
			// Scene 18 shows a relogin toast after a password change, and scene 8 posts event 8 on
			// the given bus; any other scene gets only the cleanup above.
			switch (scene) { 
			case 18:
				ToastUtil.showMessage(context, context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_floatWindow_accountManager_mofifypwdsuccess_relogin")));
				break;
			case 8:
				eventBus.post(new BJMGFSdkEvent(8));
				break;
			}
		}
	}
	
	/**
	 * 是否自动登录
	 * @param context
	 * @return
	 */
	public boolean isAutoLogin(Context context) {
		String autoLoginFlag = SpUtil.getStringValue(context, "CURRENT_USERA_TOKEN", "");
		boolean isAutoLogon = true;
		// Any non-empty stored token means auto-login.
		if (autoLoginFlag.equals("")) {
			isAutoLogon = false;
		}
		return isAutoLogon;
	}
	
	/**
	 * 设置登录类型
	 * @param type
	 * 0 强制登录
	 * 1 取决于appcheck配置
	 * 2 强制试玩（拉起sdk的方式，非sdk拉起游戏时不可用）
	 * 3 取决于是否转正成功
	 */
	public void setType(int type){
		// Out-of-range values fall back to 1, so 5 or -1 become 1.
		if(type < 0 || type > 3){
			type = 1;
		}
		this.mType = type;
	}
	
	public int getType(){
		return mType;
	}

	public String getTempPp() {
		return mTempPp;
	}

	public void setTempPp(String mTempPp) {
		this.mTempPp = mTempPp;
	}

	public String getTempPwd() {
		return mTempPwd;
	}

	public void setTempPwd(String mTempPwd) {
		this.mTempPwd = mTempPwd;
	}
	
	public boolean isGameLogin(){
		return mIsGameLogin;
	}
	
	public void setGameLoginStatus(boolean isLogin){
		mIsGameLogin = isLogin;
	}

	public AccessToken getFBAccessToken(){

		return this.mFBAccessToken;
	}
	public void setFBAccessToken(AccessToken token){

		this.mFBAccessToken = token;
	}
	public void setGoogleLoginShow(boolean show){
		this.isGoogleLoginShow = show;
	}
	public boolean isGoogleLoginShow(){
		return this.isGoogleLoginShow;
	}

	/**
	 * set Login list icon and title
	 * @param context
	 * @param port
	 * @param tvName
	 * @param ivHead
     */
	public void setAccountLoginListIconAndTitle(Context context, PassPort port, TextView tvName, ImageView ivHead){
		// The guest test comes first and uses contains. Only that branch sets tvName: the try-name
		// label, a space, then the part before the first "@", so "abc@t" shows the label then
		// "abc". The other branches set only the icon.
		if (port.getPp().contains("@t")){
			tvName.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_account_role_try_name")) + " " + port.getPp().substring(0,port.getPp().indexOf("@")));
			ivHead.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_face"));
		}else if (port.getPp().contains("@gg")) {
			ivHead.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_google"));
		}else if(port.getPp().contains("@fb")){
			ivHead.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_fb"));
		}else if(port.getPp().contains("@wt")){
			ivHead.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_logo_twitter"));
		}else {
			ivHead.setImageResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_account_list_face"));
		}
	}

	//权限校验
	public boolean requestPermissions(final Context context)
	{
		try
		{
			// Only reads the current grant state for storage writes; no prompt is shown.
			int storage_write = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(storage_write == PackageManager.PERMISSION_GRANTED){
				return true;
			}else{
				return false;
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
}
