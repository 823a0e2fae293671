/*
 * Implements the customer-service model by sending HTTP requests through the HttpUtility singleton
 * and passing each outcome to a BaseResultCallbackListener as onSuccess or onError, along with an
 * event code and a tag string. The FAQ path has two steps: getFaqJsonWithURL downloads the JSON
 * into the app files directory as ft_cs_faq.json, and when the download completes
 * getFaqJsonWithFile reads that same file back and hands its text to the listener. Question
 * submission builds its form fields from QuestionData, CSConfig and a device identifier from
 * getMac, which prefers the Wi-Fi MAC and falls back to the telephony device id. The FAQ version
 * is kept in the package-named SharedPreferences under the key faq_ver. Exceptions thrown while
 * starting a request are caught and logged, and the listener is not called.
 */
package com.jalvivel.cs.model.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zaltador.collect.utils.Utils;
import com.jalvivel.cs.model.ICustomerServiceModel;
import com.jalvivel.cs.model.entity.CSConfig;
import com.jalvivel.cs.model.entity.QuestionData;
import com.jalvivel.cs.utils.CSUtility;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.FileCallback;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerServiceModelImpl implements ICustomerServiceModel{

    private final  String TAG = "CSMImpl_TAG";

    /**
     * Downloads the FAQ file and, on completion, delegates to getFaqJsonWithFile, so the listener
     * receives the file's text rather than the File. Errors are reported with the fixed event code
     * 49 and tag GET_FAQ_JSON.
     */
    @Override
    public void getFaqJsonWithURL(final Context context, final String faq_url, String fAQVersion, final BaseResultCallbackListener listener) {
        LogProxy.d(TAG,"faq_url="+faq_url+",FAQVersion="+fAQVersion+",file path="+context.getFilesDir().toString());
        // A null or empty version is replaced with the current time in milliseconds, so the URL
        // differs between calls. The version is appended with no separator: faq_url "A" with
        // version "3" requests "A3".
        if(TextUtils.isEmpty(fAQVersion)){
           fAQVersion = String.valueOf(System.currentTimeMillis());
        }
        try {
            LogProxy.d(TAG,faq_url+fAQVersion);
            // The directory and file name given to FileCallback must match the path opened in
            // getFaqJsonWithFile, or the read-back would open a different file.
            HttpUtility.getInstance().executeDownloadFile(faq_url+fAQVersion,
                    new FileCallback(context.getFilesDir().toString(), "ft_cs_faq.json") {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.e(TAG,"onError=request="+call+"\texception="+e);
                    // When a response exists, its HTTP status code is forwarded as text. The
                    // overload below has no response parameter and passes "001" in that slot.
                    listener.onError(call, String.valueOf(response.code()), e, 49, "GET_FAQ_JSON");
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.e(TAG,"onError=request="+call+"\texception="+e);
                    listener.onError(call, "001", e, 49, "GET_FAQ_JSON");
                }

                @Override
                public void onResponse(File file) {

                    LogProxy.d(TAG,file.getPath());
                    // The downloaded File is only logged here; success reaches the listener
                    // through getFaqJsonWithFile, which reopens the same path.
                    getFaqJsonWithFile(context,listener);
                }

                @Override
                public void inProgress(float progress) {

                }
            });

        }catch (Exception e){
            // A failure thrown while starting the download is only logged, so the listener gets no
            // callback in that case.
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Reads ft_cs_faq.json from the files directory line by line and reports the text with event
     * code 49. Each line is rejoined with a trailing newline, so a file with lines "a" and "b"
     * yields "a\nb\n".
     */
    @Override
    public void getFaqJsonWithFile(final Context context,final BaseResultCallbackListener listener) {
        File file = new File(context.getFilesDir().toString()+File.separator+ "ft_cs_faq.json");
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStream = new FileInputStream(file.getPath());
            inputStreamReader =  new InputStreamReader(inputStream);
            bufferedReader = new  BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (FileNotFoundException e) {
            // A missing file or a read error is only logged. Control still reaches onSuccess below
            // with whatever was read so far, which is an empty string when the file is absent.
            LogProxy.e(TAG, "The File doesn't not exist.");
        } catch (IOException e) {
            LogProxy.d(TAG, e.getMessage());
        }finally {
            // Each stream is closed in its own try block, so a failure closing one does not stop
            // the others from being closed.
            if(inputStream != null){
                try {
                    inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(inputStreamReader != null){
                try {
                    inputStreamReader.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        LogProxy.d(TAG, sb.toString());
        //text is the content in file
        listener.onSuccess(sb.toString(),49,"getFaqJsonWithFile");
    }




    /**
     * Posts to the caller-built URL with no parameters. Success is reported with the caller's
     * EventCode, but both error paths report event code 0.
     */
    @Override
    public void getMyQuestionDataWithURL(final Context context,
                                         String url,
                                         final int EventCode,
                                         final BaseResultCallbackListener listener) {
       try {
           HttpUtility.getInstance().execute(HttpMethod.POST, url, null, new StringCallback() {

               @Override
               public void onError(Call call, Response response, Exception e) {
                   listener.onError(call, String.valueOf(response.code()), e, 0, "GetMyQues");
               }

               @Override
               public void onError(Call call, Exception e) {
                   listener.onError(call, "001", e, 0, "GetMyQues");
               }

               @Override
               public void onResponse(String response) {
                   LogProxy.d(TAG,"getMyQuestionDataWithURL response::" + response);
                   listener.onSuccess(response,EventCode,"GetMyQues");
               }
           });

       }catch  (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Sends the fields built by submitQuestionParamsMap, plus any attached files, to the save.do
     * path under CSConfig's custom domain. Every outcome is reported with event code 21 and the
     * endpoint path as the tag.
     */
    @Override
    public void submitQues(Context context,
                           QuestionData questionData,
                           List<FileInput> list,
                           final BaseResultCallbackListener callbackListener) {

        Map<String, String> map = submitQuestionParamsMap(context, questionData);
        String fullUrl = CSConfig.getInstance().getServiceCustomDomain()
                + "/service/feedback/v2/save.do";
        try {
            // list must be non-null because isEmpty is called on it. An empty list is passed as
            // null, so the request carries only the form fields.
            HttpUtility.getInstance().execute(fullUrl, map, list.isEmpty() ? null : list
                    , new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // e is null-checked only for the log text; it is forwarded to the
                            // listener exactly as received.
                            LogProxy.i(TAG, "onError: " + (e == null ? "" : e.getMessage()));
                            callbackListener.onError(call, String.valueOf(response.code()), e,
                                    21, "/service/feedback/v2/save.do");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            LogProxy.i(TAG, "onError network time out ,"+(e==null?"":e.getMessage()));
                            callbackListener.onError(call, "001", e,
                                    21, "/service/feedback/v2/save.do");
                        }

                        @Override
                        public void onResponse(String response) {
                            callbackListener.onSuccess(response, 21,
                                    "/service/feedback/v2/save.do");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the caller-built URL with no parameters and reports every outcome, success or
     * either error, with the caller's EventCode.
     */
    @Override
    public void getMyQuestionDetailRecord(Context context, String url, final int EventCode, final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, null, new StringCallback() {

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.e(TAG,"getMyQuestionDetailRecord onError="+e.getMessage());
                    listener.onError(call, String.valueOf(response.code()), e, EventCode, "getMyQuestionDetailRecord");
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.e(TAG,"getMyQuestionDetailRecord onError="+e.getMessage());
                    listener.onError(call, "001", e, EventCode, "getMyQuestionDetailRecord");
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG,"getMyQuestionDetailRecord onResponse="+response);
                    listener.onSuccess(response,EventCode,"getMyQuestionDetailRecord");
                }
            });

        }catch  (Exception e){
            LogProxy.e(TAG,"getMyQuestionDetailRecord exception="+e.getMessage());
        }
    }


    @Override
    public void sendMyQuestionEvaluate(Context context, String url, final int EventCode, final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, null, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, EventCode, "sendMyQuestionEvaluate");
                }

                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, EventCode, "sendMyQuestionEvaluate");
                }
                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG,"sendMyQuestionEvaluate onResponse="+response);
                    listener.onSuccess(response,EventCode,"sendMyQuestionEvaluate");
                }
            });

        }catch  (Exception e){
            LogProxy.e(TAG,"sendMyQuestionEvaluate Exception="+e.getMessage());
        }
    }

    @Override
    public void sendMyQuestionRead(Context context, String url, final int eventCode, final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, null, new StringCallback() {

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.e(TAG,"sendMyQuestionRead onError="+e.getMessage());
                    listener.onError(call, String.valueOf(response.code()), e, eventCode, "sendMyQuestionRead");
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.e(TAG,"sendMyQuestionRead onError="+e.getMessage());
                    listener.onError(call, "001", e, eventCode, "sendMyQuestionRead");
                }
                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG,  "sendMyQuestionRead  response="+response);
                    listener.onSuccess(response, eventCode, "sendMyQuestionRead");
                }
            });

        }catch  (Exception e){
            LogProxy.e(TAG,e.getMessage());
        }
    }

    /**
     * Downloads url into filePath/fileName. Unlike the FAQ download, it passes the resulting File
     * object itself to onSuccess and does not read its contents.
     */
    @Override
    public void getPicWithURL(Context context, String url, String filePath, String fileName, final int eventCode,  final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().executeDownloadFile(url, new FileCallback(filePath,fileName) {

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.d(TAG,"getPicWithURL onError::"+e.getMessage());
                    listener.onError(call, String.valueOf(response.code()), e, eventCode, "getPicWithURL");
                }

                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.d(TAG,"getPicWithURL onError::"+e.getMessage());
                    listener.onError(call, "001", e, eventCode, "getPicWithURL");
                }

                @Override
                public void onResponse(File response) {
                    listener.onSuccess(response,eventCode,"getPicWithURL");
                }

                @Override
                public void inProgress(float progress) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            LogProxy.e(TAG,"getPicWithURL error::"+e.getMessage());

        }
    }

    @Override
    public void sendMyQuestionDetailAppend(Context context, String url, Map<String, String> mParams, String fileName, File file, final int EventCode, final BaseResultCallbackListener listener) {

        try {
            List<FileInput> files = new ArrayList<>();
            // The file is attached under the form field feedback_file with the caller's fileName
            // only when it is non-null and exists on disk. Otherwise the list stays empty, null is
            // passed, and only the parameters are sent.
            if (file != null && file.exists()) {
                files.add(new FileInput("feedback_file", fileName, file));
            }
            HttpUtility.getInstance().execute(url,
                    mParams, files.isEmpty()?null:files, new StringCallback() {

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e.printStackTrace();
                            LogProxy.d(TAG, "questionDetailAppend onError");
                            listener.onError(call, String.valueOf(response.code()), e, EventCode, "sendMyQuestionDetailAppend");
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            e.printStackTrace();
                            LogProxy.d(TAG, "questionDetailAppend onError");
                            listener.onError(call, "001", e, EventCode, "sendMyQuestionDetailAppend");
                        }

                        @Override
                        public void onResponse(String response) {
                            LogProxy.d(TAG, "questionDetailAppend onResponse "+response);
                            listener.onSuccess(response,EventCode, "sendMyQuestionDetailAppend");
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads prefName from the SharedPreferences file named after the package. Returns "" when the
     * key is absent, and also when sp is null.
     */
    private String getStringFromSharedPreference(Context context,String prefName) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String res = "";
        if (sp != null) {
            res = sp.getString(prefName, "");
        }

        return res;

    }

    /**
     * only save String value
     */
    private void setStringValueToSharedPreference(Context mContext, String prefName, String value) {
        // Writes to the same package-named file that getStringFromSharedPreference reads. apply()
        // updates the in-memory value at once and writes to disk in the background, so a later
        // read in this process sees the new value.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(prefName, value);
        editor.apply();
    }


    /**
     * get faq serve return version
     */
    @Override
    public String getFAQVersionFromSharedPreference(Context context){
       // Returns "" until saveFAQVersion has stored a value under faq_ver.
       return getStringFromSharedPreference(context, "faq_ver");
    }

    @Override
    public void saveFAQVersion(Context context) {
         // Stores the version CSConfig currently holds; getFAQVersionFromSharedPreference reads it
         // back under the same faq_ver key.
         setStringValueToSharedPreference(context,"faq_ver", CSConfig.getInstance().getFaqVer());
    }

    /**
     * construct params for submit question
     */
    private Map<String, String> submitQuestionParamsMap(Context context, QuestionData questionData) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("gameid", CSConfig.getInstance().getGameId());
        // when serverId is 0 use the serverName input by player
        String serverId;
        // serverID must be non-null because equals is called on it. Examples: serverID "0" with
        // serverName "S1" sends "S1"; serverID "0" with a null or empty serverName sends "0";
        // serverID "7" sends "7" whatever serverName is.
        if (questionData.serverID.equals("0")) {
            // player not select server
            String tempServerId = questionData.serverName;
            serverId = TextUtils.isEmpty(tempServerId) ? "0" : tempServerId;
        } else {
            serverId = questionData.serverID;
        }
        map.put("serverid", serverId);
        map.put("sort", questionData.sort);
        map.put("type", String.valueOf(questionData.type));
        map.put("subtype", String.valueOf(questionData.subType));
        map.put("title", questionData.title);
        map.put("content", questionData.content);
        // passport comes from CSConfig.getPassport here, while requestGameServerAndRole fills its
        // passport field from CSConfig.getUserId.
        map.put("passport", CSConfig.getInstance().getPassport());
        map.put("roleid", questionData.roleID);
        map.put("rolename", CSUtility.emptyStringIfNull(questionData.roleName));
        // serverName is also sent as ext, so when no server is selected the same text can appear
        // in both serverid and ext.
        map.put("ext", CSUtility.emptyStringIfNull(questionData.serverName));
        map.put("clienttype", "2");
        // getMac can return a MAC, a telephony device id, "" or null, and the result is passed
        // through emptyStringIfNull before it goes into the map.
        String mac = getMac(context);
        map.put("mac", CSUtility.emptyStringIfNull(mac));
        // phone and qq are added only when CSConfig reports a non-oversea configuration. Otherwise
        // those keys are absent from the map.
        if (!CSConfig.getInstance().isOversea()) {
            map.put("phone", CSUtility.emptyStringIfNull(questionData.phone));
            map.put("qq", CSUtility.emptyStringIfNull(questionData.qq));
        }
        map.put("device", Utils.getUniqueIdForGame(context));
        return map;
    }

    @Override
    public String getMac(Context context) {
        String macAddress = "";
        WifiManager wifiMan = null;
        WifiInfo wifiInfo = null;
        try {
            wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            if(macAddress != null && !"".equals(macAddress)){
                if(!isMacAddrAvailable(macAddress)){
                    macAddress = getImei(context);
                }
            }else{
                macAddress = getImei(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * Returns false only for an exact, case-sensitive match against the listed fixed addresses, in
     * both colon and colon-less forms. "02:00:00:00:00:00" returns false, which sends getMac to
     * the device id; an upper-case "FF:FF:FF:FF:FF:FF" matches nothing and returns true.
     */
    private boolean isMacAddrAvailable(String macAddr){
        ArrayList<String> macListNotAvaliable = new ArrayList<String>();
        macListNotAvaliable.add("02:00:00:00:00:00");
        macListNotAvaliable.add("ff:ff:ff:ff:ff:ff");
        macListNotAvaliable.add("00:00:00:00:00:00");
        macListNotAvaliable.add("020000000000");
        macListNotAvaliable.add("000000000000");
        macListNotAvaliable.add("ffffffffffff");
        for(int i = 0; i < macListNotAvaliable.size(); i++) {
            if(macListNotAvaliable.get(i).equals(macAddr)){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns TelephonyManager.getDeviceId, which can itself be null, or "" if the call throws,
     * for example a SecurityException when the phone-state permission is not granted.
     */
    private String getImei(Context context) {
        String imei = "";
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        }catch (Exception e){
            e.printStackTrace();
        }
        return imei;
    }

    @Override
    public void requestGameServerAndRole(String requestUrl, final BaseResultCallbackListener listener) {
        String productId = CSConfig.getInstance().getProductId();
        String passport = CSConfig.getInstance().getUserId();
        // verifyKey is the lower-cased CSUtility.MD5 result of productId, passport and the fixed
        // suffix, joined in that order with no separators. Changing the order, the suffix or
        // either value changes the key.
        String verifyKey = CSUtility.MD5(productId + passport + "YOUR_VERIFY_SALT").toLowerCase();
        HashMap<String,String> mParams = new HashMap<>();
        mParams.put("productId",productId);
        mParams.put("passport",passport);
        mParams.put("verifyKey",verifyKey);
        // lang falls back to "" when AppInfoData has no language, so the parameter is always
        // present.
        mParams.put("lang",AppInfoData.getLanguage()!=null?AppInfoData.getLanguage():"");
        // The URL is passed through Utility.replaceRquestStrProyHeader only when the network
        // environment equals HTTPS; otherwise it is used as given.
        if(AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS){
            requestUrl = Utility.replaceRquestStrProyHeader(requestUrl);
        }
        LogProxy.i(TAG,"requestGameServerAndRole url="+requestUrl);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl, mParams, new StringCallback() {
               @Override
               public void onError(Call call, Response response, Exception e) {
                   LogProxy.i(TAG,"requestGameServerAndRole onError="+e.getMessage());
                   listener.onError(call,String.valueOf(response.code()),e,100,"requestGameServerAndRole");
               }
               @Override
               public void onError(Call call, Exception e) {
                   LogProxy.i(TAG,"requestGameServerAndRole onError="+e.getMessage());
                   listener.onError(call,"001",e,100,"requestGameServerAndRole");
               }
               @Override
               public void onResponse(String json) {
                    LogProxy.i(TAG,"requestGameServerAndRole onResponse="+json);
                    listener.onSuccess(json, 100,"requestGameServerAndRole");
               }
           });
        }catch (Exception e){
            // As with the other requests, a failure while starting is only logged and the listener
            // is not called.
            LogProxy.i(TAG,"requestGameServerAndRole exception="+e.getMessage());
        }

    }

    @Override
    public void requestHotQuestion(final BaseResultCallbackListener listener) {
        String requestUrl = "http://www.cs-portal.example/rmwt_" + CSConfig.getInstance().getProductId()   + "/data.js";
        // Logs through android.util.Log directly, unlike the other requests here, which use
        // LogProxy.
        Log.i(TAG, "requestHotQuestion: url="+requestUrl);
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl, null, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.e(TAG,"requestHotQuestion onError="+e.getMessage());
                    listener.onError(call,String.valueOf(response.code()),e,101,"requestHotQuestion");
                }
                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.e(TAG,"requestHotQuestion onError="+e.getMessage());
                    listener.onError(call,"001",e,101,"requestHotQuestion");
                }
                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG, "requestHotQuestion  response=" + response);
                    listener.onSuccess(response, 101,"requestHotQuestion");
                }
            });

        }catch (Exception e){
            LogProxy.e(TAG,e.getMessage());

        }
    }


}
