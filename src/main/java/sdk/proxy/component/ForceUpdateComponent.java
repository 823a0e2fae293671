/*
 * Checks with the version server whether the app must update, by posting the same signed
 * parameters to every configured host at once. interceptInit picks http or https and reads the
 * backtick-separated host list, then starts checkUpdate. packageParams builds the shared request
 * body, and requestUpdate sends one request per host. The first response whose code is "0" wins
 * through the succeed flag, and it either ends in updateListener.onSuccess or is handed to
 * ResponseHandler to start the update. handleError counts failures from the hosts, reports each
 * one, and calls onFail and offers a retry dialog once every host has failed.
 */
package sdk.proxy.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.Callback;
import com.obbedex.http.config.HttpMethod;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.CheckUpdateListener;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.protocol.function.UpdateProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ForceUpdateComponent extends ExtendServiceComponent implements UpdateProtocol {
    private static final String CODE_SUCCESS = "0";
    private static final String FLAG_TRUE = "1";
    private static final String IS_USE_HTTPS = "is_use_https";
    private static final String SUFFIX = "checkVersion.do";

    /**
     * Host names from the domain setting. It stays empty until interceptInit finds a non-empty
     * domain, and while it is empty checkUpdate sends nothing and never calls its listener.
     */
    private String[] listBaseUrl = {};
    /**
     * Scheme used by checkUpdate, chosen in interceptInit.
     */
    private String protocol;

    /**
     * Request body rebuilt by packageParams on each checkUpdate, shared by every parallel request
     * and by the error reports.
     */
    private Map<String, String> mParams;

    /**
     * Failed requests since the last round in which every host failed. Only the synchronized
     * handleError changes it.
     */
    private int errorCount;
    /**
     * pre_status from the winning response, read by getPreEvnState.
     */
    private String perState;
    /**
     * Reset to false on each checkUpdate so that only the first usable response is acted on.
     */
    private AtomicBoolean succeed; //网络请求成功标记
    private CheckUpdateListener updateListener;

    @Override
    public void checkUpdate(CheckUpdateListener updateListener) {
        this.updateListener = updateListener;
        // A fresh flag per round lets a retry from the dialog act on a new response.
        succeed = new AtomicBoolean(false);
        packageParams();
        if (listBaseUrl.length > 0) {
            for (String baseUrl : listBaseUrl) {
                String updateUrl = String.format("%s://%s/rest/%s/%s/%s/%s", protocol, baseUrl, projectInfo().getChannel(), projectInfo().getServerVersion(), projectInfo().getAppTitle() + projectInfo().getExtraSign(), SUFFIX);
                // Requests go out without waiting for each other, so all hosts are queried in
                // parallel.
                requestUpdate(updateUrl);
            }
        }
    }

    public String interceptInit(String params) {
        Params param = new Params();
        try {
            // If params is not valid JSON, the Params stays empty and the scheme falls back to
            // http.
            param.setParams(JSON.parseObject(params, Map.class));
        } catch (Exception e) {
            Debugger.i(e.getMessage());
        }

        // Only the exact string "1" turns on https.
        this.protocol = FLAG_TRUE.equals(param.getString(IS_USE_HTTPS)) ? "https" : "http";

        String domain = "";
        try {
            domain = ComponentPool.getInstance().getComponent(UniversalComponentProtocol.class).getDomain();
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }

        if (!stringTool().isEmpty(domain)) {
            // Hosts are separated by backticks, so "a.com`b.com" yields two hosts and two parallel
            // requests per check.
            listBaseUrl = domain.split("`");
        }

        Debugger.i("interceptInit|listBaseUrl|" + listBaseUrl);
        checkUpdate(new CheckUpdateListener() {
            @Override
            public void onSuccess() {
                Debugger.i("checkUpdate|onSuccess");
            }

            @Override
            public void onFail() {
                Debugger.i("checkUpdate|onFail");
            }
        });
        return null;
    }

    private void packageParams() {
        mParams = new HashMap<>(4);
        mParams.put("gv", appTool().getAppVersionCode());
        mParams.put("adId", ComponentPool.getInstance().getChannelComponent().adCode());
        // Sends back the uuid saved from the previous winning response.
        mParams.put("uuid", spTool().getString("yc_proxy_uuid"));
        mParams.put("platformId", "0");
        mParams.put("getFileMd5", "1");
        mParams.put("local", ProxyPool.getInstance().getCurrentLanguageName());
        // The signature is the MD5 of channel, title, extra sign, server version, app version code
        // and app key joined without separators. This order differs from the order in the URL
        // path.
        mParams.put("sign",stringTool().MD5(
                projectInfo().getChannel() +
                        projectInfo().getAppTitle() +
                        projectInfo().getExtraSign() +
                        projectInfo().getServerVersion() +
                        appTool().getAppVersionCode() +
                        projectInfo().getAppKey()));
    }


    private void requestUpdate(String updateUrl) {
        try {
            // parseNetworkResponse runs first, and its return value is what onResponse receives.
            HttpUtility.getInstance().execute(HttpMethod.POST, updateUrl, mParams, new Callback<String>() {
                @Override
                public void onResponse(String dataJson) {
                    // An empty string means parseNetworkResponse already reported an error, so
                    // nothing more is done here.
                    if (TextUtils.isEmpty(dataJson)) {
                        return;
                    }

                    try {
                        JSONObject objJson = JSON.parseObject(dataJson);

                        // Only the first response to reach this point acts. Later ones from other
                        // hosts return.
                        if (!succeed.get()) {
                            Debugger.i("\u53cb\u8d22\u5f3a\u66f4\u5e76\u884c\u8bf7\u6c42\u6700\u65e9\u6210\u529f\u7684obj: " + dataJson);
                            succeed.set(true);
                        } else {
                            return;
                        }

                        String uuid = objJson.getString("uuid");
                        perState = objJson.getString("pre_status");//预环境标记
                        spTool().setString("yc_proxy_uuid", uuid);//保存uuid

                        final String isForceUpdate = objJson.getString("isForceUpdate");

                        // "0" means no update. A missing isForceUpdate makes equals throw, and the
                        // catch below turns that into onSuccess.
                        if (isForceUpdate.equals("0")) {//不需要更新
                            updateListener.onSuccess();
                            return;
                        } else if ((isForceUpdate.equals("2") || isForceUpdate.equals("4")) && isTipsOfThisDay()) {
                            //当天已提示过，不再提示
                            updateListener.onSuccess();
                            // isTipsOfThisDay runs only for "2" or "4", and when it returns false
                            // it records today, so those values prompt once per day. Any other
                            // value goes on to the update.
                            return;
                        }

                        final String fileMd5 = objJson.getString("fileMd5");
                        String info = objJson.getString("info");
                        // The info text is given to ResponseHandler before the download address is
                        // resolved.
                        ResponseHandler.getInstance().setMessage(info);
                        // The channel component may supply its own download address through this
                        // callback.
                        ComponentPool.getInstance().getChannelComponent().getUpdateDownloadUrl(new CheckVersionListener() {
                            @Override
                            public void callback(String channelDownloadUrl) {
                                String downloadUrl = objJson.getString("forceUpdateUrl");
                                if (!stringTool().isEmpty(channelDownloadUrl)) {
                                    // A non-empty channel address replaces the forceUpdateUrl sent
                                    // by the server.
                                    downloadUrl = channelDownloadUrl;
                                    Debugger.d("\u53cb\u8d22\u5f3a\u66f4-\u6e20\u9053\u7279\u6b8a\u5904\u7406\u7684\u5f3a\u66f4\u5730\u5740:" + channelDownloadUrl);
                                }
                                ResponseHandler.getInstance().startUpdate(isForceUpdate, downloadUrl, fileMd5, updateListener);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or handling failure is reported as onSuccess, the same as no
                        // update.
                        updateListener.onSuccess();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    String url = call.request().url().toString();
                    String msg = e.toString();
                    try {
                        // When the response body can be read, its text replaces the exception text
                        // as the error message.
                        msg = response.body().string();
                    } catch (Exception ex) {
                        Debugger.i("\u53cb\u8d22\u5f3a\u66f4 onError: " + ex.toString());
                    }
                    handleError(url, msg);
                }

                @Override
                public String parseNetworkResponse(Response response) throws Exception {
                    String url = response.request().url().toString();
                    String dataJson = response.body().string();
                    try {
                        JSONObject objJson = JSON.parseObject(dataJson);
                        String code = objJson.getString("code");
                        final String obj = objJson.getString("obj");

                        if (CODE_SUCCESS.equals(code)) {//返回code为0， 则认为返回正常
                            // Only the obj field is passed on to onResponse.
                            return obj;
                        }
                        // Non-zero codes and unparseable bodies count as failures. The method then
                        // returns "", which onResponse ignores.
                        handleError(url, dataJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleError(url, dataJson);
                    }
                    return "";
                }

                @Override
                public void onError(Call call, Exception e) {
                    String url = call.request().url().toString();
                    String msg = e.toString();
                    handleError(url, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getPreEvnState() {
        return FLAG_TRUE.equals(perState);
    }

    /**
     * 处理网络请求失败的情况
     */
    private synchronized void handleError(String url, String msg) {
        Debugger.i("\u53cb\u8d22\u5f3a\u66f4 handleError: " + url + " ,last errorCount: " + errorCount + " ,msg: " + msg);
        errorCount++;
        collectError(url, msg, mParams);
        // Example: with two hosts, the second failure brings the count to 2 and ends the round,
        // and the count is reset for the retry.
        if (errorCount == listBaseUrl.length) {
            updateListener.onFail();
            showRetryDialog();
            errorCount = 0;
        }
    }

    private void showRetryDialog() {
        // Posts to the main looper because the dialog belongs on the UI thread and handleError may
        // be called from any thread.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getString("yc_update_error_desc"));
                // The dialog cannot be cancelled and has only the retry button, so the user's only
                // choice is to start a new check with the same listener.
                builder.setCancelable(false);
                builder.setNegativeButton(getString("yc_update_error_button1"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        checkUpdate(updateListener);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * 上报异常
     */
    private void collectError(String url, String msg, Map<String, String> params) {
        CollectInfo info = new CollectInfo();
        info.setErrorCode("124");
        info.setAskType("124");
        info.setUrl(url);
        // The error info is the message and the request parameters joined by a backtick, under
        // code and ask type "124".
        info.setErrorInfo(String.format("%s`%s", msg, params.toString()));
        try {
            ComponentPool.getInstance().getComponent(CollectionProtocol.class).networkError(info);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    private int getDay() {
        Calendar calendar = Calendar.getInstance();
        // Day of the year, from 1 to 366, compared with the stored day in isTipsOfThisDay.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns true when a tip was already recorded for today. Otherwise it stores today's day and
     * returns false, so calling it also marks the prompt as shown.
     */
    private boolean isTipsOfThisDay() {
        try {
            Context context = getContext();
            int currentDay = getDay();
            // The preferences file is named after the package, and under the key update_tips -1
            // means no tip has been recorded.
            SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            int day = preferences.getInt("update_tips", -1);
            if (day != -1 && day == currentDay) {//不需要更新提示
                return true;
            } else {//需要更新提示  更新SP末次提示的日期
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("update_tips", currentDay);
                editor.commit();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the method returns false, so the prompt is shown.
            return false;
        }
    }
}
