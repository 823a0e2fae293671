/*
 * Hands out request URLs one at a time from a shared static queue, rebuilding the queue when it is
 * missing or used up. The queue is filled from the production or test URL array, chosen by the
 * global environment. Arrays from BaseSdkTools replace the caller's arrays when they hold at least
 * one non-empty entry. Each entry gets a scheme prefix taken from the network setting.
 */
package com.jalvivel.foundation.utils;

import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;

import java.util.ArrayDeque;
import java.util.Queue;

public class FirstDomainUtil {
    private static final String TAG = "FirstDomainUtil";
    private static FirstDomainUtil instance = null;
    /***url队列*/
    public static Queue<String> mAppCollocationUrls = null;

    public static FirstDomainUtil getInstance() {
        if (instance == null) {
            synchronized (FirstDomainUtil.class) {
                instance = new FirstDomainUtil();
            }
        }
        return instance;
    }

    /**
     * 从队列中取出一个url，队列为空时重新构建
     */
    public String getFirstDomainUrl(String[] produceSdkRequestUrls, String[] testSdkRequestUrls) {
        if (mAppCollocationUrls == null) {//初始化
            mAppCollocationUrls = getFirstDomainUrlQueue(produceSdkRequestUrls,testSdkRequestUrls);
        }
        // With two configured hosts, calls return the first host, then the second, and the third
        // call rebuilds the queue and returns the first again. If the rebuilt queue is empty, poll
        // gives null.
        if (!(mAppCollocationUrls.isEmpty())) {
            return mAppCollocationUrls.poll();
        } else {
            mAppCollocationUrls = getFirstDomainUrlQueue(produceSdkRequestUrls,testSdkRequestUrls);
        }
        return mAppCollocationUrls.poll();
    }

    /***
     * 根据当前环境构建url队列
     */
    private Queue<String> getFirstDomainUrlQueue(String[] produceSdkRequestUrls, String[] testSdkRequestUrls) {

        Queue<String> collocationUrlQueue = new ArrayDeque<String>();

        String[] appCollocationUrls = null;

        // Only PRODUCE selects the production arrays; any other environment uses the test arrays.
        boolean isOpenReleaseEnv = (AppInfoData.getGlobalEnv() == EnvConstants.PRODUCE);
        if (isOpenReleaseEnv) {
            appCollocationUrls = produceSdkRequestUrls;
            String[] sdkSecondRequestUrls2release = BaseSdkTools.getInstance().getSdkFirstRequestUrlsForProduce();

            // The BaseSdkTools array wins only when at least one entry is non-empty; otherwise the
            // caller's array is kept.
            if (isStringsNotEmpty(sdkSecondRequestUrls2release)) {
                appCollocationUrls = sdkSecondRequestUrls2release;
            }
        } else {
            appCollocationUrls = testSdkRequestUrls;
            String[] sdkSecondRequestUrls = BaseSdkTools.getInstance().getSdkFirstRequestUrlsForTest();
            if (isStringsNotEmpty(sdkSecondRequestUrls)) {
                appCollocationUrls = sdkSecondRequestUrls;
            }
        }
        if (appCollocationUrls!=null){
            LogProxy.d(TAG, "getAppCollocationUrl length:" + appCollocationUrls.length);
        }

        for (String strUrl : appCollocationUrls) {
            String appCollocationUrl = getHttpOrHttps() + strUrl;
            collocationUrlQueue.add(appCollocationUrl);
            LogProxy.d(TAG, "getAppCollocationUrl url:" + strUrl);
        }
        return collocationUrlQueue;
    }

    /***
     * 判断数组中是否至少有一个非空字符串
     */
    private static boolean isStringsNotEmpty(String[] strings) {
        boolean emptyResult = false;
        // A null or zero-length array gives false; {"", "h"} counts one non-empty entry and gives
        // true.
        if (strings != null) {
            if (strings.length > 0) {
                int emptyCount = 0;
                for (String string : strings) {
                    if (!TextUtils.isEmpty(string)) {
                        emptyCount++;
                    }
                }
                if (emptyCount > 0) {
                    emptyResult = true;
                }
            }
        }
        return emptyResult;
    }

    private String getHttpOrHttps() {
        NetWorkEnvConstants netWorkEnvConstants = AppInfoData.getNetWorkEnvConstants();
        return (netWorkEnvConstants == NetWorkEnvConstants.HTTPS) ? "https://" : "http://";
    }

    /**
     * 判断url队列是否为空
     * true：为空
     * false：不空
     */
    public boolean isCollocationUrlsQueueEmpty() {
        // Also true before the first getFirstDomainUrl call, while the queue is still null.
        return mAppCollocationUrls == null || mAppCollocationUrls.isEmpty();
    }


}
