/*
 * Acts as a mediator plugin that answers game-side queries for domain, package name, resolution,
 * region and permission status, and keeps a per-user record of the last game entry. enterGame
 * saves area, server, role and time as JSON under a prefix plus the user id. loginSuccessParams
 * later copies that record into the login event payload. Permission checks go through an optional
 * permission component found through FTMediator. When that component is absent, they report
 * success to the game right away. The required-permission check may also start an optional
 * collection component, at most once per instance.
 */
package sdk.proxy.mediator;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.proxy.utils.ApplicationUtil;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.proxy.utils.JsonTool;
import com.dratetor.proxy.utils.LogUtil;
import com.dratetor.proxy.utils.ScreenUtil;
import com.dratetor.proxy.utils.StringUtil;

import gf.roundtable.util.FTMediator;

import sdk.protocol.ICollectProtocol;
import sdk.protocol.IPermissionProtocol;
import sdk.protocol.IRTCommonProtocol;
import sdk.protocol.base.RTPlugin;
import sdk.protocol.model.Params;

public class BJMRTMediator extends RTPlugin implements IRTCommonProtocol {

    private final String PERMISSION_GRANT = "0";//允许权限

    private final String PROXY_INFO = "sdk.proxy.gameinfo.";//sdk预存游戏数据前缀
    private final String PROXY_AREA = "area";//上次进游戏的 区服
    private final String PROXY_SERVER_ID = "serverId";//上次进游戏的 服务器id
    private final String PROXY_SERVER_NAME="serverName";//上次进游戏的 服务器名
    private final String PROXY_ROLE_ID = "roleId";//上次进游戏的 角色id
    private final String PROXY_LAST_ENTER_GAME_TIME = "";//上次进游戏时间

    /**
     * Set by setGameArea. It stays empty until then and is saved on each enterGame.
     */
    private String mArea = "";//区服

    /**
     * Becomes true once collection has been activated and started, so later permission checks do
     * not start it again.
     */
    private boolean isNeedCollect;
    private boolean isOnCreate;

    // RT DOMAIN
    private String cnDomain = "sdk.publisher-a.example`ycsdk.publisher-a.example`ycsdk.publisher-b.example";
    private String twDomain = "ycsdk.publisher-tw.example";
    private String usDomain = "ycsdk.publisher-global.example";
    private String krDomain = "ycsdk.publisher-kr.example";
    private String thDomain = "ycsdk-th.partner.example";
    private String vnDomain = "ycsdk-vn.partner.example";
    private String jaDomain = "ycsdk.publisher-global.example";
    private String mysDomain = "ycsdk.publisher-global.example";

    @Override
    public String getDomain() {
        // The domain comes from project info, not from the fields above.
        String domain = mGlobal.getProjectInfo().getYcDomain();
        LogUtil.i("BJMRTMediator|getDomain|" + domain);
        return domain;
    }

    @Override
    public void enterGame() {
        //每次进入游戏时缓存角色数据
        JSONObject gameInfoObj = new JSONObject();
        // A later enterGame for the same user overwrites this whole record.
        gameInfoObj.put(PROXY_AREA, mArea);
        gameInfoObj.put(PROXY_SERVER_ID, gameInfo().getServerID());
        gameInfoObj.put(PROXY_SERVER_NAME, gameInfo().getServerName());
        gameInfoObj.put(PROXY_ROLE_ID, gameInfo().getRoleId());
        // Stored in seconds. For example, 1700000000123 ms / 1000 gives "1700000000".
        gameInfoObj.put(PROXY_LAST_ENTER_GAME_TIME, String.valueOf(System.currentTimeMillis() / 1000L));
        // The key is the prefix plus the uid, so each user id keeps its own last-entry record.
        ApplicationUtil.saveProxyInfo(getContext(), PROXY_INFO + gameInfo().getUid(), gameInfoObj.toString());
    }

    /**
     * 统计事件,目前只判断是否为游戏退出事件,不做其他处理。
     */
    public void eventStatistic(Params params) {
        params.getString("Name").equalsIgnoreCase("set_game_exit");
    }

    /**
     * 未接入权限组件时,直接通知游戏必要权限检测完成。
     */
    public void checkRequisitePermissions() {
        IPermissionProtocol protocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        // With a permission component present, nothing is sent to the game from here.
        if (protocol == null) {
            GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "").toString());
        }
    }


    /**
     * 未接入权限组件时,直接通知游戏权限检测完成。
     */
    public void checkPermissions(Params obj) {
        IPermissionProtocol protocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        if (protocol == null) {
            GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doCheckPermissions", "").toString());
        }
    }

    /**
     * 游戏发送消息告诉代理需要检测必要的权限,并且检测完以后的结果返回给游戏。
     * 告诉此时检测完以后的权限结果
     */
    public String gameHasRequisiteSelfPermissions() {

        String isReuquestPermission = "0";// 1：代表要去请求权限 0：不需要去请求权限

        IPermissionProtocol protocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (protocol != null) {
            //读取需要解析的权限
            String permission = AppUtil.getMetaData(getActivity(), "bjm_permission");
            if (StringUtil.isEmpty(permission)) {
                LogUtil.i("没有找到需要请求的权限");
                isReuquestPermission = "0";
            } else {
                LogUtil.i("需要检测的权限:" + permission);
                // For example, "A`B" gives two names. A value made only of backticks gives an
                // empty array and counts as nothing to request.
                String[] permissionArr = permission.split("`");
                if (permissionArr != null && permissionArr.length > 0) {
                    // Any answer other than true from the component means a request is needed, and
                    // "1" is returned.
                    if (!protocol.hasSelfPermissions(permissionArr)) {
                        isReuquestPermission = "1";
                    } else {
                        isReuquestPermission = "0";
                    }
                } else {
                    isReuquestPermission = "0";
                }
            }
        } else {
            isReuquestPermission = "0";
        }
        if ("0".equals(isReuquestPermission)) {
			// Collection starts only when the target SDK is 23 or higher, a collect component
			// exists, collection has not started yet, and the project's enter type is 1.
			if (AppUtil.getTargetSdkVersion(getContext()) >= 23 && collectProtocol != null && !isNeedCollect && mGlobal.getProjectInfo().getEnterType() == 1) {
                // 使用步骤采集
                isNeedCollect = true;
                collectProtocol.activate();
                collectProtocol.start();
            };
        }

        //返回权限授予状态。
        if ("0".equals(isReuquestPermission)) {
            // The success event is sent only when no request is needed. With "1", the game gets
            // only the return value.
            GameProxyUtil.callUnity(GameProxyUtil.createEventWithSuccess("doCheckRequisitePermissions", "").toString());
        }
        return isReuquestPermission;
    }

    /**
     * 游戏检测必要权限之后，游戏检测其他权限时使用。
     *
     * @param permissions `连接
     */
    public String gameHasSelfPermissions(String permissions) {

        String isReuquestPermission = "1";// 1：代表要去请求权限 0：不需要去请求权限

        IPermissionProtocol protocol = FTMediator.getInstance().navigation(IPermissionProtocol.class);
        if (protocol != null) {
            try {
                // A null argument throws here, and the catch answers "1".
                String[] permissionArr = permissions.split("`");
                isReuquestPermission = (protocol.hasSelfPermissions(permissionArr)) ? "0" : "1";
            } catch (Exception e) {
                e.printStackTrace();
                isReuquestPermission = "1";
            }
        } else {
            // Without a permission component, every permission is treated as held.
            isReuquestPermission = "0";
        }
        return isReuquestPermission;
    }

    //组件中得到gaid
    public String getGaid() {
        String gaid = "";
        // Returns an empty string when no collect component is installed.
        ICollectProtocol protocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
        if (protocol != null) {
            LogUtil.i("gaid : " + protocol.gaid());
            gaid = protocol.gaid();
        }

        return gaid;
    }

    public void setGameArea(String area) {
        mArea = area;
    }

    public String getPackageName() {
        return AppUtil.getCurrentAppPackageName(getContext());
    }

    public String getResolution() {
        return ScreenUtil.getScreen(getActivity());
    }

    public String getSdkRegion() {
        String gameArea = mGlobal.getProjectInfo().getGameArea();
        return gameArea;
    }

    //给rt传递 统计 上次游戏区服、角色等信息的参数事件.
    public void loginSuccessParams(JSONObject jsonObject) {

        try {
            // Reads the record saved by enterGame for the current uid.
            JsonTool proxyGameInfoTool = new JsonTool(ApplicationUtil.getProxyInfoByKey(getContext(), PROXY_INFO + gameInfo().getUid()));
            String lastArea = proxyGameInfoTool.getString(PROXY_AREA);
            String lastServerId = proxyGameInfoTool.getString(PROXY_SERVER_ID);
            String lastServerName = proxyGameInfoTool.getString(PROXY_SERVER_NAME);
            String lastRoleId = proxyGameInfoTool.getString(PROXY_ROLE_ID);
            String lastEnterTime = proxyGameInfoTool.getString(PROXY_LAST_ENTER_GAME_TIME);

            // The payload is changed in place under eventData.obj. If that path is missing or an
            // earlier read throws, the catch leaves the payload without the last-entry fields.
            JSONObject data = (JSONObject) ((JSONObject) jsonObject.get("eventData")).get("obj");
            data.put("last_area", lastArea);
            data.put("last_server_id", lastServerId);
            data.put("last_server_name", lastServerName);
            data.put("last_role_id", lastRoleId);
            data.put("last_enter_time", lastEnterTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


	private void setDebugLog(boolean isDebug) {
        
		// The debug flag reaches the collect component only when one is installed.
		ICollectProtocol collectProtocol = FTMediator.getInstance().navigation(ICollectProtocol.class);
		if (collectProtocol != null) {
            collectProtocol.setDebugLog(isDebug);
        }
    }

}
