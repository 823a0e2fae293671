/*
 * Maps numbered event codes from the platform SDK onto router actions: init finished, login,
 * register, account switch, logout, exit, and a Facebook-only login notice to the game. Login
 * details come from BaseSdkTools' current passport at the moment of the event. The data string
 * supplies only the login type, for codes 3 and 42. Unlisted codes are logged and ignored.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.jalvivel.foundation.event.SdkListenter;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.model.ChannelInfo;
import sdk.protocol.model.Params;

public class HWYTWCallbackListener implements SdkListenter {
	
	/**
	 * Used only to look up the current passport type.
	 */
	private Activity activity;
	
	public HWYTWCallbackListener(Activity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onBJMGFEvent(int eventAction, String data) {
		Debugger.info("BJMEngine","event throw,eventId=" + eventAction + ",eventValue=" + data);

		switch (eventAction) {

			case 15:
				//初始化结果事件
				Debugger.info("HWYTWCallbackListener","initSuccess");
				EventManage.getInstance().initFinish(new Params(),true);
				break;

			case 3:
				// 通用登录事件
				String threeType = data;
				// The passport token fills both the password and the token fields, and the
				// passport field is left empty.
				String token = BaseSdkTools.getInstance().getCurrentPassPort().getToken();
				ChannelInfo fastloginInfoNew = new ChannelInfo();
				fastloginInfoNew.setPassport("");
				fastloginInfoNew.setPassword(token);
				fastloginInfoNew.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
				fastloginInfoNew.setToken(token);
				fastloginInfoNew.setLoginType(threeType);
				fastloginInfoNew.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
				fastloginInfoNew.setAccountsType(BJMGFSDKTools.getInstance().getCurrentPassportType(activity));
				// A designated account is set only when the passport's sp value is non-empty.
				if(!TextUtils.isEmpty(BaseSdkTools.getInstance().getCurrentPassPort().getSp())){
					fastloginInfoNew.setDesignatedAccount(BaseSdkTools.getInstance().getCurrentPassPort().getSp());
				}
				EventManage.getInstance().login(fastloginInfoNew);
				break;

			case 43:
				// Facebook-only login
				Debugger.info("HWYTWCallbackListener","onFbOnlyLogin");
				// A fixed success payload (code "100", empty obj, empty msg) is sent to Unity, and
				// the game is also told through onProxyToGame.
				JSONObject fbobjyyreturn = new JSONObject();
				fbobjyyreturn.put("code", "100");
				fbobjyyreturn.put("obj", new JSONObject());
				fbobjyyreturn.put("msg", "");
				JSONObject fbobjyyreturn_rs = ToolHelper.gameProxyTool().createEvent("doForeignFBLoginCallBack", fbobjyyreturn);
				ToolHelper.gameProxyTool().callUnity(fbobjyyreturn_rs.toString());
				ToolHelper.gameProxyTool().onProxyToGame("event_fblogin_success", "event_fblogin_success");
				break;

			case 5:
				Debugger.info("BJMEngine","exit game");
				ToolHelper.projectTool().exitGame();
				break;

			case 10:
				Debugger.info("BJMEngine","app register success");
				ChannelInfo regiInfo = new ChannelInfo();
				// Both the login type and the accounts type are set to the passport type.
				regiInfo.setLoginType(BJMGFSDKTools.getInstance().getCurrentPassportType(activity));
				regiInfo.setAccountsType(BJMGFSDKTools.getInstance().getCurrentPassportType(activity));
				ChannelHelper.getInstance().sdkAccountRegister(regiInfo);
				JSONObject return_obj4 = new JSONObject();
				return_obj4.put("code", "100");
				return_obj4.put("obj", new JSONObject());
				return_obj4.put("msg", "");
				// After the register report, Unity gets a doRegister success with code "100".
				JSONObject return_reg = ToolHelper.gameProxyTool().createEvent("doRegister", return_obj4);
				ToolHelper.gameProxyTool().callUnity(return_reg.toString());
				break;

			case 7:
				// Reports a login with an empty ChannelInfo, with no uid or token.
				EventManage.getInstance().login(new ChannelInfo());
				break;

			case 42:
				// Account switched: report the new login for collection
				Debugger.info("BJMEngine","try change succes,"+data);
				// This goes only to the collection helper, not to EventManage.login, so no login
				// event is raised for the switch here.
				ChannelInfo loginInfo5 = new ChannelInfo();
				loginInfo5.setUid(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
				loginInfo5.setLoginType(data);
				loginInfo5.setPp(BaseSdkTools.getInstance().getCurrentPassPort().getPp());
				CollectionHelper.sdkLoginFinish(loginInfo5);
				break;
			// Codes 4 and 8 both end in the same logout.
			case 4:
				EventManage.getInstance().logout();
				break;
			case 8:
				EventManage.getInstance().logout();
				break;
			default:
				break;
		}
	}
	
}
