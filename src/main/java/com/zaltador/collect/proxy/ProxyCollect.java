/*
 * Single entry point that routes each kind of collected record to its upload path. Most methods
 * hand the record and an endpoint suffix from ApiConstants to one shared HttpUtils instance. The
 * activation call first stores its data through Utils. File uploads and game-behaviour uploads go
 * to the FileUpLoadUtils and UpLoadUtils singletons instead.
 */
package com.zaltador.collect.proxy;

import android.app.Activity;
import android.content.Context;

import com.zaltador.collect.config.ApiConstants;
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
import com.zaltador.collect.utils.FileUpLoadUtils;
import com.zaltador.collect.utils.HttpUtils;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import java.io.File;
import java.util.Map;

/**
 * Sends each kind of record to its endpoint through one HttpUtils, which keeps the SDK version of
 * the last activation, start, role or login record for the game start and download records.
 */
public class ProxyCollect {

    /**
     * One HttpUtils per ProxyCollect, shared by every setInfo call below, so any state it holds
     * belongs to this instance; a second ProxyCollect gets its own.
     */
    private final HttpUtils httpUtils = new HttpUtils();

    public void collectActivate(Context context, ActivateInfo info) {
        // Keeps product, channel and ad code in the "config" store, where getNativeData1 reads them
        // back for the later records.
        Utils.writeData(context, info);
        // Runs after Utils.writeData, so the stored codes are in place before this record is sent.
        httpUtils.setInfo(context, info, ApiConstants.Suffix_activate);
    }

    public void collectStart(Context context, StartInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_start);
    }

    public void collectCreateRole(Context context, CreateInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_create_role);
    }

    public void collectGameLogin(Context context, GameLoginInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_login);
    }

    public void collectSDKLogin(Context context, SDKLoginInfo info) {
        // Uses the same suffix as collectGameLogin; only the record type differs between the two
        // login calls.
        httpUtils.setInfo(context, info, ApiConstants.Suffix_login);
    }

    public void collectUserDefined(Context context, UserDefinedInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_user_defined);
    }

    public void collectEvent(Context context, EventInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_event_page);
    }

    public void collectNetWorkError(Context context, NetWorkErrorInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_network_error);
    }

    public void collectNetWorkConsumeTime(Context context, NetWorkConsumeInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.Suffix_network_consume);
    }

    public void collectGameStart(Context context, GameStartInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.SUFFIX_GAME_START);
    }

    public void collectGameDownload(Context context, GameDownloadInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.SUFFIX_GAME_DOWNLOAD);
    }

    public void collectCheckDomain(Context context, CheckDomainResultInfo info) {
        httpUtils.setInfo(context, info, ApiConstants.SUFFIX_CHECK_DOMAIN);
    }

    public void collectUploadImageAndLog(Activity context, File imgFile, File logFile) {
        // Goes through the FileUpLoadUtils singleton with both files, and needs an Activity rather
        // than a plain Context.
        FileUpLoadUtils.getInstance().upLoad(context, imgFile, logFile);
    }

    public void collectGameBehaviour(Context context, Map<String, String> params) {
        // The params map is passed straight to the UpLoadUtils singleton; no ParamsInfo record or
        // endpoint suffix is involved.
        UpLoadUtils.getInstance().uploadGameBehaviourData(context, params);
    }
}
