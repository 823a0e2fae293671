/*
 * Sends an image file and a log file, with device and base data gathered into a parameter map, as
 * one request to an upload path on the root domain, then shows a toast on success or failure; a
 * second method deletes both files locally. The single instance is made lazily under a class lock,
 * and its parameter map persists across uploads, each call refilling it.
 */
package com.zaltador.collect.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.FileInput;
import okhttp3.Call;
import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUpLoadUtils {

    private final String TAG = FileUpLoadUtils.class.getCanonicalName();
    private static FileUpLoadUtils upLoadUtils;

    public static FileUpLoadUtils getInstance() {

        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the outer check from making two instances.
        if (upLoadUtils == null) {
            synchronized (FileUpLoadUtils.class) {
                if (upLoadUtils == null) {
                    upLoadUtils = new FileUpLoadUtils();
                }
            }
        }
        return upLoadUtils;
    }

    Map<String, String> mParamsMap;
    public void upLoad(final Context context, File imgFile, File logFile) {
        if (mParamsMap==null){
            mParamsMap = new HashMap<String, String>();
        }
        // The first two calls' results replace the field, while the third relies on the map it is
        // given.
        mParamsMap = Utils.getDeviceInfo(context, mParamsMap);
        mParamsMap = Utils.getNativeData1(context, mParamsMap);
        Utils.getBaseDataForGameBehaviour(context, mParamsMap);
        final List<FileInput> inputList = new ArrayList<>();
        // A null or non-file argument is left out rather than failing, so the request may carry
        // zero, one or both files.
        if (imgFile!=null && imgFile.isFile()){
            inputList.add(new FileInput("imgFile", imgFile.getPath(), imgFile));
        }
        if (logFile!=null && logFile.isFile()){
            inputList.add(new FileInput("logFile", logFile.getPath(), logFile));
        }
        String key=Utils.getBaseRootDomain("_st.gif")+"ad/img/log/upload";

        try {
            HttpUtility.getInstance().execute(key, mParamsMap, inputList, new StringCallback() {
                @Override
                public void onResponse(String output) {
                    LogProxy.d(TAG,"file upload success,response:"+output);
                    ToastUtil.showMessage(context, "上传成功");
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    LogProxy.d(TAG,"file upload error,response:"+response+",exception msg: "+e.getMessage());
                    ToastUtil.showMessage(context, "上传失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**删除本地保存的数据*/
    public void deleteLogFile(File imgFile, File logFile) {
        if (imgFile.isFile() && imgFile.exists()){
            imgFile.delete();
        }
        if (logFile.isFile() && logFile.exists()){
            logFile.delete();
        }
    }
}
