/*
 * Bridges the SDK's lifecycle and the game's collection requests into the collection library.
 * activateAndStart picks scheme and region, records product id and channel in AppInfoData, reports
 * activation and start, then starts DaqServices. Lifecycle overrides forward pause, resume and
 * destroy; SDK login, entering the game and role creation are reported with passport and roleInfo
 * fields. The game* methods unpack Params into the library's report objects, and two of them reuse
 * networkError and collectEvent so SDK and game reports share one mapping.
 */
package sdk.proxy.component;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.GdtProtocol;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ApiConstants;
import com.zaltador.collect.config.LocalEnvConstants;
import com.zaltador.collect.config.NetWorkEnvConstants;
import com.zaltador.collect.game.BJMCollectionReportApi;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.UserDefinedInfo;
import com.zaltador.collect.services.DaqServices;
import com.zaltador.collect.tools.AcquisitionTools;
import com.zaltador.collect.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import sdk.protocol.model.Params;

/**
 * The collection plugin (ft_collection): hands the SDK's and the game's reports to
 * com.zaltador.collect. Activation and start go out before doInit, role login and creation follow
 * the game, and the game's own events arrive through the events its mediator lists.
 */
public class HWYCollectComponent extends ExtendServiceComponent implements CollectionProtocol {

    /**
     * Optional hook; activateAndStart calls startApp on it only when it is non-null.
     */
    private GdtProtocol gdtProtocol;

    /**
     * before_doInit: the doInit data's is_use_https picks the scheme of the collection hosts, the
     * project area picks their region.
     */
    public void activateAndStart(String params) {
        Params param = new Params();
        try {
            // A malformed params string is only logged. param then stays without values, so
            // is_use_https cannot equal "1" and HTTP is chosen.
            param.setParams(JSON.parseObject(params, Map.class));
        } catch (Exception e) {
            Debugger.i(e.getMessage());
        }
        // Only the exact string "1" turns HTTPS on; e.g. "true" or a missing key gives HTTP.
        useHttps("1".equals(param.getString("is_use_https")));
        // The region comes from the project area, not from the doInit data; gameRegion can replace
        // it later.
        setLocalEnv(projectInfo().getArea());
        // The account SDK sets these only in its init, after this report; the activation keeps
        // them for the later reports.
        AppInfoData.setProductId(projectInfo().getAppId());
        AppInfoData.setChannel(projectInfo().getChannel());
        // Activation and start are reported in this order, only after scheme, region, product id
        // and channel have been set.
        AcquisitionTools.getInstance().collectActivate(getContext());
        AcquisitionTools.getInstance().colStart(getContext());
        if (gdtProtocol != null) {
            gdtProtocol.startApp();
        }
        // The DaqServices service is started last, once all configuration above is in place.
        getContext().startService(new Intent(getContext(), DaqServices.class));
    }

    private void useHttps(boolean https) {
        // The library's network setting and the static host strings below are both switched, so
        // the two agree on the scheme.
        ZaltadorCollect.getInstance().setNetWorkEnvConstants(https ? NetWorkEnvConstants.HTTPS : NetWorkEnvConstants.HTTP);
        String scheme = https ? "https://" : "http://";
        ApiConstants.Base_Collect_Root_Domain_Mainland = ApiConstants.Base_Collect_Root_Domain_Mainland.replaceFirst("^https?://", scheme);
        ApiConstants.Base_Collect_Root_Domain_Mainland2 = ApiConstants.Base_Collect_Root_Domain_Mainland2.replaceFirst("^https?://", scheme);
        ApiConstants.Base_Collect_Root_Domain_Oversea = ApiConstants.Base_Collect_Root_Domain_Oversea.replaceFirst("^https?://", scheme);
        ApiConstants.Base_Collect_Root_Domain_Oversea2 = ApiConstants.Base_Collect_Root_Domain_Oversea2.replaceFirst("^https?://", scheme);
        ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN.replaceFirst("^https?://", scheme);
        ApiConstants.Behaviour_Collect_Root_Domain_Mainland = ApiConstants.Behaviour_Collect_Root_Domain_Mainland.replaceFirst("^https?://", scheme);
        ApiConstants.Behaviour_Collect_Root_Domain_Oversea = ApiConstants.Behaviour_Collect_Root_Domain_Oversea.replaceFirst("^https?://", scheme);
        ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = ApiConstants.Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN.replaceFirst("^https?://", scheme);
    }

    /**
     * "cn" reports to the mainland hosts, any other area to the overseas ones.
     */
    @Override
    public void setLocalEnv(String area) {
        // The match ignores case, so "CN" also selects the mainland hosts, and a null area selects
        // the overseas ones.
        ZaltadorCollect.getInstance().setLocalEnvConstants("cn".equalsIgnoreCase(area) ? LocalEnvConstants.DOMESTIC : LocalEnvConstants.OVERSEAS);
    }

    public void gameRegion(String gameRegion) {
        // Uses the same mapping as setLocalEnv, so the game can replace the region chosen from the
        // project area in activateAndStart.
        setLocalEnv(gameRegion);
    }

    @Override
    public void onPause() {
        super.onPause();
        AcquisitionTools.getInstance().onPause(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        AcquisitionTools.getInstance().onResume(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy goes to the collector instance itself, while pause and resume go through
        // AcquisitionTools.
        ZaltadorCollect.getInstance().onDestroy(getContext());
    }

    @Override
    public void sdkLoginFinish(ChannelInfo channelInfo) {
        super.sdkLoginFinish(channelInfo);
        // A null channelInfo is still reported, with an empty login type.
        AcquisitionTools.getInstance().collectSDKLogin(getContext(), channelInfo != null ? channelInfo.getLoginType() : "");
    }

    @Override
    public void enterGame(Params params) {
        super.enterGame(params);
        // Without a current passport, uid and auth type go out empty while the role fields still
        // come from roleInfo.
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        AcquisitionTools.getInstance().collectGameLogin(getContext(), new GameLoginInfo(
                passPort != null ? passPort.getUid() : "",
                passPort != null ? passPort.getAuthType() : "",
                roleInfo().getServerId(),
                roleInfo().getId(),
                roleInfo().getName(),
                roleInfo().getLevel(),
                roleInfo().getProfession(),
                roleInfo().getPartyId(),
                roleInfo().getParty(),
                AppInfoData.getVersion()));
    }

    @Override
    public void createRole(Params params) {
        super.createRole(params);
        // super.createRole runs first, so roleInfo is read after the base class has handled
        // params; only server id and role id are reported.
        AcquisitionTools.getInstance().createRole(getContext(), roleInfo().getServerId(), roleInfo().getId());
    }

    @Override
    public void collectEvent(CollectInfo collectInfo) {
        EventInfo eventInfo = new EventInfo();
        // The module value em is stored in EventInfo's ed field; the other fields keep their
        // names, and the SDK version is taken from AppInfoData.
        eventInfo.setEd(collectInfo.getEm());
        eventInfo.setEp(collectInfo.getEp());
        eventInfo.setEb(collectInfo.getEb());
        eventInfo.setAu(collectInfo.getAu());
        eventInfo.setEone(collectInfo.getEone());
        eventInfo.setSdkVersion(AppInfoData.getVersion());
        ZaltadorCollect.getInstance().collectEvent(getContext(), eventInfo);
    }

    @Override
    public void networkError(CollectInfo collectInfo) {
        AcquisitionTools.getInstance().collectNetWorkError(getContext(), collectInfo.getUrl(), collectInfo.getAskType(),
                collectInfo.getErrorCode(), collectInfo.getErrorInfo());
    }

    /**
     * Once storage may be written, the device id kept in the preferences is copied to the file
     * that outlives a reinstall.
     */
    @Override
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // The loop stops at the shorter of the two arrays. The copy runs for each granted
        // WRITE_EXTERNAL_STORAGE entry.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                    && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Utils.getUniqueIdInSPToSdCardFile(getContext());
            }
        }
    }

    @Override
    public String getImei() {
        // Builds a fresh device info map on each call and returns only its IMEI entry, or null if
        // the map has no such key.
        return Utils.getDeviceInfo(getContext(), new HashMap<String, String>()).get(Utils.DEVICE_IMEI);
    }

    @Override
    public String getMac() {
        return Utils.getDeviceInfo(getContext(), new HashMap<String, String>()).get(Utils.DEVICE_MAC);
    }

    @Override
    public String gaid() {
        return Utils.getGAID(getContext());
    }

    /**
     * reportEventToGam: {"extraParams": action JSON} into the behaviour log.
     */
    public void gameReportEventToGam(Params params) {
        // extraParams is passed on as a raw string, without parsing it here.
        BJMCollectionReportApi.sendActionEvent(getContext(), params.getString("extraParams"));
    }

    /**
     * collectGameStart: {"eventId", "extraParams"}, a GAM funnel step, each id once.
     */
    public void gameCollectGameStart(Params params) {
        // eventId is read as an int through Params.getInt.
        BJMCollectionReportApi.sendCollectEvent(getContext(), params.getInt("eventId"), params.getString("extraParams"));
    }

    /**
     * collectGameDownload: {"eventId", "extraParams"}.
     */
    public void gameCollectGameDownload(Params params) {
        // Same fields as gameCollectGameStart, sent through the download report call instead.
        BJMCollectionReportApi.sendDLCollectEvent(getContext(), params.getInt("eventId"), params.getString("extraParams"));
    }

    /**
     * collectGameBehaviour: the fields of one behaviour log line as they are written.
     */
    public void gameCollectGameBehaviour(Params params) {
        Map<String, String> map = new HashMap<>();
        // Every value is flattened with String.valueOf, so a null value becomes the string "null".
        for (Map.Entry<String, Object> entry : params.getMaps().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        ZaltadorCollect.getInstance().collectGameBehaviour(getContext(), map);
    }

    /**
     * doNetworkError: {"url", "askType", "errorCode", "errorInfo"}.
     */
    public void gameDoNetworkError(Params params) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setUrl(params.getString("url"));
        collectInfo.setAskType(params.getString("askType"));
        collectInfo.setErrorCode(params.getString("errorCode"));
        collectInfo.setErrorInfo(params.getString("errorInfo"));
        // Routed through networkError, so game and SDK network errors reach the library in the
        // same way.
        networkError(collectInfo);
    }

    /**
     * doPageEvent: {"em" module, "ep" page, "eb" button, "au" user, "eone"}.
     */
    public void gameCollectEvent(Params params) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setEm(params.getString("em"));
        collectInfo.setEp(params.getString("ep"));
        collectInfo.setEb(params.getString("eb"));
        collectInfo.setAu(params.getString("au"));
        collectInfo.setEone(params.getString("eone"));
        // Goes through collectEvent, which adds the SDK version and moves em into the event's ed
        // field.
        collectEvent(collectInfo);
    }

    /**
     * doScreenShotCollect: {"imgPath"}, the screenshot file the game has saved.
     */
    public void screenShotCollect(Params params) {
        // Takes the activity rather than the context and passes null for the log file, so only the
        // image is uploaded.
        ZaltadorCollect.getInstance().collectUploadImageAndLog(getActivity(), new File(params.getString("imgPath")), null);
    }

    /**
     * doLogDataCollect: {"logPath"}, the log file to upload.
     */
    public void logDataCollect(Params params) {
        // The counterpart of screenShotCollect: null image and only the log file.
        ZaltadorCollect.getInstance().collectUploadImageAndLog(getActivity(), null, new File(params.getString("logPath")));
    }

    /**
     * doGameCollectReportData: {"em", "ep", "eb", "ec", "pn"}, a user-defined report of the game.
     */
    public void gameCollectReportData(Params params) {
        ZaltadorCollect.getInstance().collectUserDefined(getContext(), new UserDefinedInfo(params.getString("em"),
                params.getString("ep"), params.getString("eb"), params.getString("ec"), params.getString("pn")));
    }

    /**
     * SdkParams: the device and player fields the collector sends with every record, as JSON.
     */
    public String getSdkParams() {
        // The map is threaded through three Utils calls in turn, each getting the map returned by
        // the previous one, and the final map is serialised with fastjson.
        Map<String, String> map = Utils.getDeviceInfo(getContext(), new HashMap<String, String>());
        map = Utils.getNativeData1(getContext(), map);
        map = Utils.getBaseDataForGameBehaviour(getContext(), map);
        return JSON.toJSONString(map);
    }
}
