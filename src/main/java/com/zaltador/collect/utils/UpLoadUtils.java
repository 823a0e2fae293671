/*
 * Writes game behaviour records to an Xlog log file and later uploads finished log files over
 * HTTP. uploadGameBehaviourData sets up logging on its first call, merges device and player data
 * into each record and writes it as JSON. settingTaskRule starts a repeating XlogTask; while both
 * collection switches are on, each run closes the current file, uploads every ".xlog" file in the
 * log folder and opens a new file. A successful upload deletes the file, and both success and
 * failure open a new log file.
 */
package com.zaltador.collect.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.task.DynamicTaskManager;
import com.jalvivel.foundation.bean.AppInfoData;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import okhttp3.Call;
import okhttp3.Response;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class UpLoadUtils {

    private static final String TAG = UpLoadUtils.class.getCanonicalName();

    private final String rootFilePath;
    /**
     * Field initializers run before the constructor body, so SDCARD is set before rootFilePath is
     * built from it.
     */
    final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() ;
    private static UpLoadUtils upLoadUtils;
    private Context mContext;

    static {
        // Native libraries for Xlog; a load failure is printed, not thrown, so the class still
        // loads.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    String logPath;
    ScheduledExecutorService service;

    Map<String, String> baseParams;

    /**
     * Declared but not read by any method in this class.
     */
    private int flag = 0;

    public UpLoadUtils() {
        rootFilePath = SDCARD + "/Android/data/";
    }

    /**
     * Lazily builds one shared instance, checking for null again inside the lock.
     */
    public static UpLoadUtils getInstance() {
        if (upLoadUtils == null) {
            synchronized (HttpUtility.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new UpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }

    /**
     * True until initXlog finishes, so logging is set up on the first record only.
     */
    boolean isInitXlog = true;

    /**
     * Returns without writing anything when params is null or empty. Any exception is printed and
     * the record is dropped.
     */
    public void uploadGameBehaviourData(Context mContext, Map<String, String> params) {
        try {
            this.mContext = mContext;
            if (params == null) {
                return;
            }
            if (params.size() <= 0) {
                return;
            }
            // initXlog also fills baseParams, which must exist before the merge below.
            if (isInitXlog == true){
                initXlog(mContext);
            }

            //step 1 获取默认的玩家数据参数
            baseParams = Utils.getBaseDataForGameBehaviour(mContext, baseParams);
            //step 2 将游戏数据参数和玩家数据参数合并

            params.putAll(baseParams);
            // putAll writes into the caller's map, so it must be mutable, and a base key overrides
            // a game value with the same name.
            String jsonStr = JSON.toJSONString(params);
            LogProxy.d(TAG, "gamebehaviour data" + jsonStr);
            Log.d(TAG, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initXlog(Context context){
        // Log folder is the external "/Android/data/" path plus this app's package name, the same
        // folder checkAndUploadLocalIsHavXLogFils scans.
        logPath = rootFilePath + Utils.getCurrentAppPackageName(context);
        service = Executors.newScheduledThreadPool(10);
        baseParams = new HashMap<>();
        baseParams = Utils.getDeviceInfo(context,baseParams);
        baseParams = Utils.getNativeData1(context, baseParams);
        LogProxy.d(TAG,"initialDelay2 :" + initialDelay2);
        // A log file is opened before the flag is cleared, so the first record has a file to go
        // to.
        createXlogFile(context);
        isInitXlog = false;
    }

    /**
     * Default period of 1 * 60 * 1000 = 60000 ms, one minute, until settingTaskRule replaces it.
     */
    private long initialDelay2 = 1 * 60 * 1000;
    XlogTask myTask = null;

    /**
     * The first rule entry is the period in milliseconds, used as both first delay and interval;
     * "30000" runs the task every 30 seconds. A non-numeric entry makes Long.valueOf throw.
     */
    public void settingTaskRule(List<String> rule) {
        this.initialDelay2 = Long.valueOf(rule.get(0));
        LogProxy.d(TAG, "get xlog task rule for oss :" + initialDelay2);
        // Any running task is stopped first, so only one upload task runs at a time.
        DynamicTaskManager.getInstance().stop();
        myTask = new XlogTask();
        DynamicTaskManager.getInstance().startTask(myTask,initialDelay2,initialDelay2);
    }

    public class XlogTask extends TimerTask {
        @Override
        public void run() {
            LogProxy.d(TAG, "xlogtask start.....");
            // Both collection switches must be on; if either is off the task stops itself.
            if (ZaltadorCollect.getInstance().isOpenGameBehaviour == true && ZaltadorCollect.getInstance().isOpenMainXlogSwitch == true) {
                LogProxy.d(TAG, "task over,close file,delay" + initialDelay2);
                // The current file is closed first so it is finished before the folder is scanned
                // and uploaded; a new file is opened after.
                Log.appenderClose();
                checkAndUploadLocalIsHavXLogFils(mContext);
                createXlogFile(mContext);
            } else {
                DynamicTaskManager.getInstance().stop();
            }
        }
    }

    Handler mHandler = null;

    private void createXlogFile(Context context) {
        try {
            LogProxy.d(TAG, "create xlog file");
            // The product id comes from the native data under key "a"; when it is empty the name
            // starts at the device id.
            String productId = getProductId(context);
            // Name is productId_deviceId_time, or deviceId_time without a product id; for product
            // "p1", device "d9" and time 1000 it is "p1_d9_1000".
            String logName = TextUtils.isEmpty(productId) ? Utils.getMainlandDeviceId(context, AppInfoData.getChannel()) + "_" + System.currentTimeMillis() : productId + "_" + Utils.getMainlandDeviceId(context, AppInfoData.getChannel()) + "_" + System.currentTimeMillis();
            Xlog xlog = new Xlog();
            // Opens an async debug-level appender with a cache folder under the app's files dir
            // and the files written to logPath.
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, context.getFilesDir() + "/xlog", logPath, logName);
            Xlog.setConsoleLogOpen(true);
            // Sends Log calls to this Xlog object, so uploadGameBehaviourData's Log.d writes into
            // the new file.
            Log.setLogImp(xlog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getProductId(Context context) {
        Map<String, String> map = new HashMap<>();
        map = Utils.getNativeData1(context, map);
        LogProxy.d(TAG, "productIdParams:" + JSON.toJSONString(map));
        return map.get("a");
    }

    /**
     * 上传成功后删除
     *
     * @param fileName
     */
    public void deleteXlogFile(String fileName) {
        File file = new File(fileName);
        // Deletes only an existing regular file; a folder or missing path is left alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 需要配置 android.permission.INTERNET
     */
    private void uploadXlogFile(final Context context,final File file) {
        // This local empty map is sent as the form fields, leaving the class's baseParams field
        // unused here.
        Map<String, String> baseParams = new HashMap<>();
        List<FileInput> files = new ArrayList<>();
        // Only regular files are uploaded; anything else returns without a request or a new log
        // file.
        if (file.isFile()) {
            files.add(new FileInput("file", file.getPath(), file));
            String mainUrl = Utils.getBaseRootDomain("_st.gif") + "ad/uploadFile";
            LogProxy.d(TAG, "upload url:" + mainUrl);
            try {
                HttpUtility.getInstance().execute(mainUrl, baseParams, files, new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        LogProxy.d(TAG, "文件上传" + response+"file name:" + file.getPath());
                        deleteXlogFile(file.getPath());
                        // A new log file is opened only if initXlog has set logPath; before that
                        // the callbacks open no file.
                        if (!TextUtils.isEmpty(logPath)) {
                            createXlogFile(context);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // response can be null on network errors, so the exception is logged then.
                        LogProxy.d(TAG, "文件上传错误,msg:" + (response != null ? response.message() + "code:" + response.code() : String.valueOf(e)));
                        if (!TextUtils.isEmpty(logPath)) {
                            createXlogFile(context);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 遍历日志文件夹，并且上传.xlog格式的文件
     */
    public void checkAndUploadLocalIsHavXLogFils(Context context) {
        this.mContext = context;
        File xlogFile = new File(rootFilePath + Utils.getCurrentAppPackageName(context));
        try {
            if (xlogFile.exists()) {
                LogProxy.d(TAG, "local exists   xlog folder");
                File[] files = xlogFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // Keeps regular files whose path ends in ".xlog", comparing the last five
                        // chars; each match is uploaded on its own.
                        if (file.isFile() && file.getPath().substring(file.getPath().length() - 5, file.getPath().length()).equals(".xlog")) {
                            long size = file.length();
                            // Both parts print the raw byte count from file.length().
                            LogProxy.d(TAG, "file size :" + size  + "KB:" + size + "kb");

                            LogProxy.d(TAG, "local exists .xlog file" + file.getPath());
                            uploadXlogFile(context,file);

                        }
                    }
                } else {
                    LogProxy.d(TAG, "files is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current log file and cancels the stored task if one was started by
     * settingTaskRule.
     */
    public void closeXLog() {
        Log.appenderClose();
        if (myTask != null) {
            myTask.cancel();
        }
        LogProxy.d(TAG, "on destory() ,close file ");
    }


}
