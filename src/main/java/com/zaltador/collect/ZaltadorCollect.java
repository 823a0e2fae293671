/*
 * Singleton facade for a data-collection SDK. Most collect methods log a debug line and pass their
 * info object to the one ProxyCollect created in the constructor. Some first check public flag
 * fields that switch a category of reporting on or off. Both init methods return at once when
 * isOpenCollect is false: one applies server-supplied string switches through Utils, the other
 * builds a CollectBuilder from locally stored lists, and both then ask UpLoadUtils to upload xlog
 * files kept on the device. onPause and onResume share isOnPause and pauseTimer so that a return
 * after more than 30 seconds resends the StartInfo that collectStart kept in Utils.startInfo.
 */
package com.zaltador.collect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.builder.CollectBuilder;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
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
import com.zaltador.collect.proxy.ProxyCollect;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.PermissionUtils;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.util.Map;

/**
 * The switch fields below are public and mutable, and the collect methods read them at call time,
 * so a change takes effect on the next call without re-initialising anything.
 */
public class ZaltadorCollect {
    /**
     * Holds the one instance, created lazily by getInstance and never replaced afterwards.
     */
    private static ZaltadorCollect _instance = null;
    private static final String TAG = ZaltadorCollect.class.getCanonicalName();

    /**
     * Every forwarding call goes through this object; it is assigned in the constructor, so it is
     * never null once the instance exists.
     */
    private ProxyCollect proxy;

    /**
     * Assigned only by the two-argument init, so it stays null until that method runs with
     * isOpenCollect true.
     */
    public CollectBuilder mCollectBuilder;

    public LocalEnvConstants localEnvConstants;

    public NetWorkEnvConstants netWorkEnvConstants;

    public LocalEnvConstants getLocalEnvConstants() {
        return localEnvConstants;
    }

    /**
     * 以下为是否开启配置 如果是false 不开启，true 开启
     */

    /**
     * 是否关闭游戏下载统计
     */
    public boolean isCloseGameDownload;

    /**
     * 是否关闭游戏打开统计
     */
    public boolean isCloseGameStart;

    /**
     * 是否开启游戏上报（主要包括 进入游戏加载游戏行为，游戏运行期间的行为，游戏行为轨迹上报）布尔值，默认不开启
     */
    public boolean isOpenGameBehaviour = false;

    /**
     * 是否开启sdk升级补丁上报（主要包括sdk 增量更新途径 全量 增量的下载等行为 ） 布尔值，默认开启
     */
    public boolean isOpenSdkPatchDownload = true;

    /**
     * 是否开启sdk上传图片及日志(默认开启)
     */
    public boolean isOpenUploadImageAndFile = true;

    /**
     * 提供给其他模块查询xlog开关是否开启
     */
    public boolean isOpenMainXlogSwitch = false;

    /**
     * 提供一个接口初始化时选择，可以根据服务端实时修改这个行为开关来确认是否上传xlog文件，以及sdk的行为上报，有别于其他action的接口
     */
    public boolean isOpenBehaviourSwitchForInitApi = false;

    public String sdkSelfEventPages = "";
    public String sdkSelfEventRequestApies = "";


    /**
     * 用户统计命令字计动态上报  开关关闭，命令字还会开启主动上报，默认打开
     */
    public boolean isOpenCollect = true;

    /**
     * Private, so getInstance is the only way to obtain the facade and its proxy.
     */
    private ZaltadorCollect() {
        proxy = new ProxyCollect();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static ZaltadorCollect getInstance() {
        if (_instance == null) {
            synchronized (ZaltadorCollect.class) {
                if (_instance == null)
                    _instance = new ZaltadorCollect();
            }
        }
        return _instance;
    }

    public void setLocalEnvConstants(LocalEnvConstants localEnvConstants) {
        this.localEnvConstants = localEnvConstants;
    }

    public NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        this.netWorkEnvConstants = netWorkEnvConstants;
    }

    /**
     * 激活 采集器
     * @param context
     * @param activateInfo
     */
    public void collectActivate(Activity context, ActivateInfo activateInfo) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(context,activateInfo);
    }
    /**
     * 激活 采集器
     * @param context
     * @param activateInfo
     */
    public void collectActivate(Context context, ActivateInfo activateInfo) {
        LogProxy.d(TAG, "activate collect.....");
        proxy.collectActivate(context,activateInfo);
    }


    /**
     * Set by onPause and cleared only by onResume when it resends start data, so one pause can
     * trigger at most one resend.
     */
    private boolean isOnPause;

    /**
     * Milliseconds of the last onPause. Starting at 0 makes the gap huge on a resume before any
     * pause, but isOnPause is still false then, so nothing is resent.
     */
    private long pauseTimer = 0;

    /**
     * 启动 采集器
     * @param context
     * @param startInfo
     */
    public void collectStart(Activity context, StartInfo startInfo) {
        LogProxy.d(TAG, "start collect....." + "," + JSON.toJSONString(startInfo));
        proxy.collectStart(context,startInfo);
        // Kept in the shared static Utils.startInfo so onResume can report the same start again
        // after a long background stay.
        Utils.startInfo = startInfo;
    }

    /**
     * 启动 采集器
     * @param context
     * @param startInfo
     */
    public void collectStart(Context context, StartInfo startInfo) {
        LogProxy.d(TAG, "start collect....." + "," + JSON.toJSONString(startInfo));
        proxy.collectStart(context,startInfo);
        // Same as the Activity overload: the latest StartInfo from either overload is the one
        // onResume will resend.
        Utils.startInfo = startInfo;
    }


    /**
     * 创建 采集器
     * @param context
     * @param createInfo
     */
    public void collectCreateRole(Context context, CreateInfo createInfo) {
        LogProxy.d(TAG, "create role collect.....");

        proxy.collectCreateRole(context,createInfo);
    }

    public void collectCreateRole(Activity context, CreateInfo createInfo) {
        LogProxy.d(TAG, "create role collect.....");

        proxy.collectCreateRole(context,createInfo);
    }


    /**
     * 游戏登入 成功回调
     * @param context
     * @param gameLoginInfo
     */
    public void collectGameLogin(Activity context, GameLoginInfo gameLoginInfo) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(context,gameLoginInfo);
    }

    public void collectGameLogin(Context context, GameLoginInfo gameLoginInfo) {
        LogProxy.d(TAG, "game login collect.....");
        proxy.collectGameLogin(context,gameLoginInfo);
    }


    /**
     * sdk 登录
     * @param context
     * @param sdkLoginInfo
     */
    public void collectSDKLogin(Activity context, SDKLoginInfo sdkLoginInfo) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(context,sdkLoginInfo);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo sdkLoginInfo) {
        LogProxy.d(TAG, "sdk login collect.....");
        proxy.collectSDKLogin(context,sdkLoginInfo);
    }

    public void collectSDKLogin(Activity context, SDKLoginInfo sdkLoginInfo,String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        // Writes the account name into the caller's own SDKLoginInfo before forwarding, so the
        // caller's object is changed as well.
        sdkLoginInfo.setAccountName(accountName);
        proxy.collectSDKLogin(context,sdkLoginInfo);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo sdkLoginInfo,String accountName) {
        LogProxy.d(TAG, "sdk login collect.....");
        sdkLoginInfo.setAccountName(accountName);
        proxy.collectSDKLogin(context,sdkLoginInfo);
    }

    /**
     * 自定义采集器
     * @param context
     * @param userDefinedInfo
     */
    public void collectUserDefined(Activity context, UserDefinedInfo userDefinedInfo) {
        proxy.collectUserDefined(context,userDefinedInfo);
    }
    public void collectUserDefined(Context context, UserDefinedInfo userDefinedInfo) {
        proxy.collectUserDefined(context,userDefinedInfo);
    }

    /**
     * 事件采集器
     * @param context
     * @param EventInfo
     */
    public void collectEvent(Activity context, EventInfo EventInfo) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(context,EventInfo);
    }
    public void collectEvent(Context context, EventInfo EventInfo) {
        LogProxy.d(TAG, "event collect.....");
        proxy.collectEvent(context,EventInfo);
    }


    /**
     * 网络错误采集器 请求接口异常
     * @param context
     * @param netWorkErrorInfo
     */
    public void collectNetWorkError(Activity context, NetWorkErrorInfo netWorkErrorInfo) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        proxy.collectNetWorkError(context,netWorkErrorInfo);
    }
    public void collectNetWorkError(Context context, NetWorkErrorInfo netWorkErrorInfo) {
        LogProxy.d(TAG, "checkdomain network exception collect,interface.....");
        proxy.collectNetWorkError(context,netWorkErrorInfo);
    }

    /**
     * 上报 接口耗时
     * @param context
     * @param netWorkConsumeInfo
     */
    public void collectNetWorkConsume(Activity context, NetWorkConsumeInfo netWorkConsumeInfo){
        // Delivered to the proxy's collectNetWorkConsumeTime method, with no switch check and no
        // log line.
        proxy.collectNetWorkConsumeTime(context,netWorkConsumeInfo);
    }

    public void collectNetWorkConsume(Context context,NetWorkConsumeInfo netWorkConsumeInfo){
        proxy.collectNetWorkConsumeTime(context,netWorkConsumeInfo);
    }

    /**
     * 游戏打开统计
     * @param context
     * @param gameStartInfo
     */
    public void collectGameStart(Context context,GameStartInfo gameStartInfo){
        // A "close" flag: true suppresses the report, and the default false lets it through.
        if(isCloseGameStart) return;
        LogProxy.d(TAG, "gamestart collect....." + "," + JSON.toJSONString(gameStartInfo));
        proxy.collectGameStart(context,gameStartInfo);
    }

    /**
     * 游戏下载统计
     * @param context
     * @param gameDownloadInfo
     */
    public void collectGameDownload(Context context, GameDownloadInfo gameDownloadInfo){
        // Also a "close" flag, false by default, so game downloads are reported unless it is set.
        if(isCloseGameDownload) return;
        LogProxy.d(TAG, "gamedownload collect....." + "," + JSON.toJSONString(gameDownloadInfo));
        proxy.collectGameDownload(context,gameDownloadInfo);
    }

    /**
     * sdk更新补丁包统计
     * @param context
     * @param gameDownloadInfo
     */
    public void collectSdkPatchDownload(Context context, GameDownloadInfo gameDownloadInfo){
        // Unlike the two checks above, this is an "open" flag defaulting to true. The data goes to
        // the same proxy.collectGameDownload as game downloads, but isCloseGameDownload does not
        // gate it.
        if(!isOpenSdkPatchDownload) return;
        LogProxy.d(TAG, "sdk patchdownload collect....." + "," + JSON.toJSONString(gameDownloadInfo));
        proxy.collectGameDownload(context,gameDownloadInfo);
    }

    /**
     * sdk 上传日志及图片采集
     * @param request
     * @param logFloder
     */
    public void collectUploadImageAndLog(Activity context,File request,File logFloder){
        // When the upload switch is off, neither the request file nor the log folder is passed on.
        if(!isOpenUploadImageAndFile) return;

        LogProxy.d(TAG, "uploadImageAndFile collect....");
        proxy.collectUploadImageAndLog(context, request, logFloder);
    }

    /**
     * sdk 用户游戏行为上报
     * @param context
     * @param requestParams
     */
    public void collectGameBehaviour(Context context,Map<String, String> requestParams) {
        LogProxy.d(TAG, "gameBehaviour collect.....");
        // Logs every switch so a skipped report can be explained from the log alone.
        LogProxy.d(TAG, "mainxlog :" + isOpenMainXlogSwitch + ",behaviour api :" +isOpenBehaviourSwitchForInitApi + ",game behaviour:" + isOpenGameBehaviour + ",game start:" + isCloseGameStart + "," + "game download:" + isCloseGameDownload);
        // Without write access to external storage nothing is reported, whatever the switches say.
        if (!(PermissionUtils.hasSelfPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            LogProxy.d(TAG,"read and write permission is no.....");
            return;
        }

        //如果主开关被动态关了，那么所有的上报都将被关闭
        if(!isOpenMainXlogSwitch){
            LogProxy.d(TAG,"current main xlog close");
            return;
        }

        //初始化接口的行为开关关闭时，由游戏行为开关决定
        if(!isOpenBehaviourSwitchForInitApi){
            LogProxy.d(TAG,"current isOpenBehaviourSwitchForInitApi  close");
            // With the init-api switch off, the game-behaviour flag decides. Main on and init-api
            // on reports; main on, init-api off and game behaviour on reports; any other
            // combination returns early.
            if(!isOpenGameBehaviour){
                LogProxy.d(TAG,"current gamebeviour close");
                return;
            }

            // The return after this call keeps the unconditional call below from running a second
            // time.
            proxy.collectGameBehaviour(context,requestParams);
            return;
        }

        //如果这个开关打开，直接上报
        proxy.collectGameBehaviour(context,requestParams);
    }

    /**
     * sdk 用户sdk行为上报
     * @param context
     * @param requestParams
     */
    public void collectSdkBehaviour(Context context,Map<String, String> requestParams) {
        LogProxy.d(TAG, "sdkBehaviour collect.....");
        // Uses the same proxy path as game behaviour but skips the permission check and all
        // switches.
        proxy.collectGameBehaviour(context,requestParams);
    }

    /**
     * sdk 切换线上调用
     * @param connectListBean
     */
    public void collectDomainInfo(Context context,CheckDomainResultInfo connectListBean){
        LogProxy.d(TAG, "DomainInfo collect.....");
        // Forwarded to the proxy's collectCheckDomain method.
        proxy.collectCheckDomain(context,connectListBean);
    }

    /**
     * 检测域名
     * @param client_version 游戏客户端的包版本
     * @param app_id  当前游戏的appid
     * @param from_page  如果游戏没有统一的跳转处需要手动指定，那么请在游戏客户端提供
     */
    public void checkDomain(Context context,final String client_version, final String app_id, final String from_page){
        LogProxy.d(TAG, "open checkdomain.....");
        // Passes client_version through unchanged to the same Utils.checkDomainV2 that
        // checkDomainV2 uses.
        Utils.checkDomainV2(context,client_version,app_id,from_page);
    }

    /**
     * 检测域名
     * @param client_version 游戏客户端的包版本
     * @param app_id  当前游戏的appid
     * @param from_page  如果游戏没有统一的跳转处需要手动指定，那么请在游戏客户端提供
     */
    public void checkDomainV2(Context context,final String client_version, final String app_id, final String from_page){
        LogProxy.d(TAG, "open checkdomain v2.....");
        // Differs from checkDomain only here: when Utils.isFirstStart reports a first start, "1"
        // is sent instead of client_version.
        Utils.checkDomainV2(context,Utils.isFirstStart(context)?"1":client_version,app_id,from_page);
    }


    /**
     * pause
     * @param context
     */
    public void onPause(Activity context){
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        // Marks that a pause happened, so the next onResume may resend start data.
        isOnPause = true;
        //保存pause 的记录时间
        pauseTimer = System.currentTimeMillis();
    }

    public void onPause(Context context){
        LogProxy.d(TAG, "ZaltadorCollect on Pause");
        // Same bookkeeping as the Activity overload; both overloads share the two fields.
        isOnPause = true;
        //保存pause 的记录时间
        pauseTimer = System.currentTimeMillis();
    }

    /**
     * 系统生命周期的回调 ，用于统计处理  如果退后台时间超出30s ，认为关闭，需要重新开启上报
     * @param context
     */
    public void onResume(Activity context){
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long cTime = System.currentTimeMillis();
        // Strictly greater than 30000 ms. Pause at 100000 and resume at 131000 gives 31000, so
        // start data is resent; resume at 130000 gives exactly 30000 and nothing happens.
        if(cTime - pauseTimer > 30*1000){
            LogProxy.d(TAG, "大于30s");
            // Needs a StartInfo from an earlier collectStart and a pause not yet consumed;
            // clearing isOnPause first keeps repeated resumes from resending.
            if (Utils.startInfo != null && isOnPause == true) {
                isOnPause = false;
                LogProxy.d(TAG, "需要重新插入启动数据");
                proxy.collectStart(context,Utils.startInfo);
                // The process id becomes the resume time as a string, set only after the resent
                // start has been handed to the proxy.
                Utils.processId = String.valueOf(cTime);
            }
        }else{
            LogProxy.d(TAG, "小于30s");
        }

    }

    public void onResume(Context context){
        LogProxy.d(TAG, "ZaltadorCollect on Resume");
        long cTime = System.currentTimeMillis();
        // Same 30-second rule as the Activity overload; pauseTimer is not reset here.
        if(cTime - pauseTimer > 30*1000){
            LogProxy.d(TAG, "大于30s");
            if (Utils.startInfo != null && isOnPause == true) {
                isOnPause = false;
                LogProxy.d(TAG, "需要重新插入启动数据");
                proxy.collectStart(context,Utils.startInfo);
                Utils.processId = String.valueOf(cTime);
            }
        }else{
            LogProxy.d(TAG, "小于30s");
        }

    }

    /**
     * 系统生命周期的回调
     * @param context
     */
    public void onDestroy(Activity context) {
        // Only closes the xlog through the UpLoadUtils singleton; the proxy and the switch fields
        // are left untouched.
        UpLoadUtils.getInstance().closeXLog();
    }

    public void onDestroy(Context context) {
        UpLoadUtils.getInstance().closeXLog();
    }

    /**
     * Returned by getVersion and written to the log by both init methods.
     */
    private String _version = "3.1.0.11";
    public String getVersion(){
        return _version;
    }

    /**
     * Each string switch goes to its own Utils parser; the app-specific switches are also given
     * currentAppId so that parser can match it against the current app.
     */
    public void init(Context context,String openMainXLogSwitch,String openBehaviourSwitchForInitApi,String openSdkBehaviourSwitch,String openBehaviourCollect,String closeGameStartCollect,String closeGameDownloadCollect,String currentAppId,String xlogCreateTaskRule){
        // Reads the flag through getInstance; in the singleton this is the same object as this.
        if(!ZaltadorCollect.getInstance().isOpenCollect) return;

        LogProxy.d(TAG, "ft_collect version:" + _version);
        LogProxy.d(TAG, "mainxlog:"+openMainXLogSwitch + ",behaviour for init:" +openBehaviourSwitchForInitApi + ",sdk behaviour:"+openSdkBehaviourSwitch + ",game behaviour:" + openBehaviourCollect + "game start:" + closeGameStartCollect + "game download:" + closeGameDownloadCollect + ",current AppId:" + currentAppId + ",xlogtimetask:" +xlogCreateTaskRule);

        /**
         * 接口读取初始化的开关配置
         */

        //判断主开关是否开启
        Utils.isOpenMainXlogSwitch(openMainXLogSwitch);

        //判断行为开关是否开启
        Utils.isOpenBehaviourSwitchForInitApi(openBehaviourSwitchForInitApi);

        //判断sdk行为开关
        Utils.isOpenSdkBehaviourSwitch(openSdkBehaviourSwitch,currentAppId);

        //判断动态开启
        Utils.isOpenBehaviourCollect(openBehaviourCollect,currentAppId);

        //判断动态关闭
        Utils.isCloseGameStartCollect(closeGameStartCollect,currentAppId);
        Utils.isCloseGameDownloadCollect(closeGameDownloadCollect,currentAppId);
        // Unlike the switch parsers above, the task rule is handed the context together with its
        // string.
        Utils.getXlogCreateTaskRule(context,xlogCreateTaskRule);

        //上报本地已经可以重新上传的日志
        UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils(context);
    }

    /**
     * 从本地保存的配置初始化采集器
     */
    public void init(Context context,String openBehaviourSwitchForInitApi){
        // When collection is off, neither the local activation check nor the upload of saved logs
        // runs.
        if(!ZaltadorCollect.getInstance().isOpenCollect) return;

        LogProxy.d(TAG, "ft_collect version:" + _version);
        //检测服务器返回的激活数据，如果本地没有，上报
        Utils.checkExistActiveDataFromLocal(context);

        // Every setting except behaviourSwitchForInitApi is read from locally stored configuration
        // through BaseDomainUtility. The caller supplies only that one switch, and the built
        // result replaces any earlier mCollectBuilder.
        mCollectBuilder = new CollectBuilder.Builder()
                        .setContext(context)
                        .setAppId(AppInfoData.getAppId())
                        .gameBehaviourCollect(BaseDomainUtility.getInstance().getIsOpenBehaviourGameList(context))
                        .gameDownloadCollect(BaseDomainUtility.getInstance().getCloseGameDownloadCollectAppList(context))
                        .gameStartCollect(BaseDomainUtility.getInstance().getCloseGameStartCollectAppList(context))
                        .uploadImageAndLogFile(BaseDomainUtility.getInstance().getUploadImageAndLogFileList(context))
                        .behaviourSwitchForInitApi(openBehaviourSwitchForInitApi)
                        .mainXlogSwitch(BaseDomainUtility.getInstance().getMainXLogSwitch(context))
                        .sdkBehaviourSwitch(BaseDomainUtility.getInstance().getIsOpenSdkCollectBehaviour(context))
                        .sdkPatchDownloadCollect(BaseDomainUtility.getInstance().getSdkPatchDownloadList(context))
                        .xlogCreateTaskRule(BaseDomainUtility.getInstance().getXlogCreateRule(context))
                        .build();

        //上报本地已经可以重新上传的日志
        UpLoadUtils.getInstance().checkAndUploadLocalIsHavXLogFils(context);
    }



}
