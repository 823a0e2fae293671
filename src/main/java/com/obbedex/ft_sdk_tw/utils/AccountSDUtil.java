/*
 * Keeps a backup of saved login accounts and of SDK configuration values in two files named after
 * the app's package in an "hwy" folder on external storage: account data in ".friendtime" and
 * config in ".ftconfig". getFiles is the only reader and writeFile the only writer, and every
 * write replaces the whole file with one JSON object. initAccountInfo merges the account file with
 * the accounts kept through AccountSharePUtils, and tranSPToSD rebuilds the file from that store.
 * dealSDKInfo keeps one config key in step between SpUtil and the ".ftconfig" file. All callers
 * share one lazily created instance.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltador.collect.tools.AcquisitionTools;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.FileUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountSDUtil {

    private static final String TAG = "AccountSDUtil";

    private static AccountSDUtil accountSDUtil;

    private String lastCurrentMills;

    private AccountSDUtil() {

    }

    /**
     * Creates the single instance on first call; every other method routes through it.
     */
    public static AccountSDUtil getInstance() {
        if (accountSDUtil == null) {
            synchronized (AccountSDUtil.class) {
                if (accountSDUtil == null) {
                    accountSDUtil = new AccountSDUtil();
                }
            }
        }
        return accountSDUtil;
    }


    /**
     * 检测文件状态
     */
    public void uploadFileStatus(Context context) {
        // Once the account file has been seen, the flag "LOCAL_ACCOUNT_FILE_EXIST" is set to "1"
        // and never cleared here, so the deletion event is reported on every call while the file
        // stays missing. Any exception is only printed.
        try {
            File sdcardDir = new File(FileUtil.SDCardRoot + "hwy");
            if (!sdcardDir.exists()) {
                sdcardDir.mkdir();
            }
            File file = new File(sdcardDir, Utils.getCurrentAppPackageName(context) + ".friendtime");
            if (!file.exists() && SpUtil.getStringValue(context, "LOCAL_ACCOUNT_FILE_EXIST", "").equals("1")) {
                LogProxy.d(TAG, "BASE_ACCOUNT_FILE_NOT_EXIST");

                AcquisitionTools.getInstance().collectNetWorkError(context, "deleteBaseAccountFile", "100", "003", "base account file has been deleted");
            } else {
                if (file.exists()) {
                    SpUtil.setStringValue(context, "LOCAL_ACCOUNT_FILE_EXIST", "1");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The file is opened without append, so the whole file is overwritten with info's bytes in the
     * platform default charset. If external storage is not mounted, nothing is written and no
     * error is reported.
     */
    public void writeFile(Context context, String info, String fileSuffix) {
        LogProxy.d(TAG, "start write file");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = new File(FileUtil.SDCardRoot + "hwy");
                if (!sdcardDir.exists()) {
                    sdcardDir.mkdir();
                }
                File file = new File(sdcardDir, Utils.getCurrentAppPackageName(context) + fileSuffix);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(info.getBytes());
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each line read gets a trailing "\n", so a file holding {"a":1} yields "{\"a\":1}\n". The
     * result is "" when storage is unmounted, the file is absent or the first read fails. An
     * IOException after some lines keeps the lines already read.
     */
    public String getFiles(Context context, String fileSuffix) {
        LogProxy.d(TAG, "start write file");
        String res = "";
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = new File(FileUtil.SDCardRoot + "hwy");
                if (!sdcardDir.exists()) {
                    sdcardDir.mkdir();
                }
                File file = new File(sdcardDir, Utils.getCurrentAppPackageName(context) + fileSuffix);
                if (file.exists()) {
                    try {
                        FileInputStream fin = new FileInputStream(file);
                        InputStreamReader reader = new InputStreamReader(fin);
                        BufferedReader buffReader = new BufferedReader(reader);
                        String strTmp = "";
                        while ((strTmp = buffReader.readLine()) != null) {
                            res += strTmp + "\n";
                        }
                        fin.close();
                    } catch (FileNotFoundException e) {
                        LogProxy.d(TAG, "The File doesn't not exist.");
                    } catch (IOException e) {
                        LogProxy.d(TAG, e.getMessage());
                    }
                    LogProxy.i(TAG + ".....", res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    /**
     * Nothing is synced unless requestPermissions returns true.
     */
    public void initAccountInfo(Activity ac) {
        if (!BJMGFSDKTools.getInstance().requestPermissions(ac)) {
            return;
        }
        uploadFileStatus(ac);
        List<PassPort> spPassportList = AccountSharePUtils.getLocalAccountList(ac);
        Map<String, PassPort> sdPassportList = AccountSDUtil.getInstance().getAccountList(ac);
        try {
            if (spPassportList.size() == 0 && sdPassportList == null) {
                return;
            } else if (sdPassportList != null && spPassportList.size() == 0) {
                int i = 0;
                for (String key : sdPassportList.keySet()) {
                    String curMills = System.currentTimeMillis() + i + "";
                    saveAccountToSP(ac, key, JSON.toJSONString(sdPassportList.get(key)), curMills);
                    i++;
                }
            } else if (sdPassportList != null && spPassportList.size() != 0) {
                boolean flag = false;
                int i = 0;
                // spPassportList is non-empty in this branch, so getUidStr returns a list here,
                // not null.
                List<String> sdUidList = getUidStr(spPassportList);
                Iterator iterator = sdPassportList.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Only file accounts whose uid is not already in the local store are added.
                    if (!sdUidList.contains(key)) {
                        String curMills = System.currentTimeMillis() + i + "";
                        saveAccountToSP(ac, key, JSON.toJSONString(sdPassportList.get(key)), curMills);
                        flag = true;
                        i++;
                    }
                }
                if (flag) {
                    // re-save local accounts with a small time offset after the restored ones
                    long addMills = 100L;
                    // After the reversal, the account that was last in the loaded list gets T+100
                    // and the first gets the largest offset. Each is removed and saved again under
                    // the same uid.
                    Collections.reverse(spPassportList);
                    for (int k = 0; k < spPassportList.size(); k++) {
                        PassPort pp = spPassportList.get(k);
                        AccountUtil.remove(ac, pp.getUid());
                        String curMills = System.currentTimeMillis() + addMills + k + "";
                        saveAccountToSP(ac, pp.getUid(), JSON.toJSONString(pp), curMills);
                    }
                }
                // The store is reloaded, and if its count still differs from the file's, the file
                // is rebuilt from the store.
                spPassportList = AccountSharePUtils.getLocalAccountList(ac);
                if (spPassportList.size() != sdPassportList.size()) {
                    tranSPToSD(ac);
                }
            } else {
                // This branch runs when there is no account file but the local store has accounts,
                // so the file is created from the store.
                tranSPToSD(ac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty input.
     */
    private List<String> getUidStr(List<PassPort> sdPassportList) {
        List<String> strs = null;
        try {
            if (sdPassportList != null && sdPassportList.size() != 0) {
                strs = new ArrayList<>();
                for (int i = 0; i < sdPassportList.size(); i++) {
                    strs.add(sdPassportList.get(i).getUid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strs;
    }

    /**
     * 将账号版本信息存到SharedPreferences里面
     */
    public static void saveAccountToSP(Context context, String key, String value, String milSecond) {
        // Nothing is stored for an empty key or value. The stored value is the JSON followed by a
        // comma and the timestamp, for example "{...},T".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            LogProxy.d(TAG, milSecond);
            AccountSharePUtils.put(context, key, value + "," + milSecond);
        }
    }


    /**
     * SharePreferences的账号转移到SD卡
     *
     * @param context
     */
    public void tranSPToSD(Context context) {
        // The file is rebuilt, not merged: existing entries are cleared, and the reversed store
        // list is inserted by uid. A duplicate uid keeps its first position but takes the later
        // value. An empty store writes "{}", and a null list leaves the file untouched.
        List<PassPort> spPassportList = AccountSharePUtils.getLocalAccountList(context);
        Map<String, PassPort> sdPassportList = AccountSDUtil.getInstance().getAccountList(context);
        try {
            if (spPassportList != null) {
                if (sdPassportList != null) {
                    sdPassportList.clear();
                } else {
                    sdPassportList = new LinkedHashMap<>();
                }
                Collections.reverse(spPassportList);
                for (PassPort pp : spPassportList) {
                    sdPassportList.put(pp.getUid(), pp);
                }
                AccountSDUtil.getInstance().setAccountList(context, sdPassportList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新账号缓存
     */
    public void updateAccountList(Context context) {
        // The permission check uses the SDK's default activity, not the given context.
        try {
            if (!BJMGFSDKTools.getInstance().requestPermissions(BJMGFSdk.getDefault().activity)) {
                return;
            }
            PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
            if (passPort == null) {
                return;
            }
            Map<String, PassPort> dataHashMap = AccountSDUtil.getInstance().getAccountList(context);
            if (dataHashMap == null) {
                // With no readable file, the file is rebuilt from the local store instead of
                // adding the current account directly.
                tranSPToSD(context);
            } else {
                if (dataHashMap.containsKey(passPort.getUid())) {
                    // Removing before put moves the uid to the end of the LinkedHashMap's order. A
                    // plain put on an existing key would keep its old position.
                    dataHashMap.remove(passPort.getUid());
                    dataHashMap.put(passPort.getUid(), passPort);
                } else {
                    dataHashMap.put(passPort.getUid(), passPort);
                }
                AccountSDUtil.getInstance().writeFile(context, JSON.toJSONString(dataHashMap), ".friendtime");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the file is missing, empty or unreadable. A parsed map keeps the file's
     * key order.
     */
    public Map<String, PassPort> getAccountList(Context context) {
        String sdList = AccountSDUtil.getInstance().getFiles(context, ".friendtime");
        Map<String, PassPort> dataHashMap = null;
        if (!TextUtils.isEmpty(sdList)) {
            try {
                dataHashMap = JSON.parseObject(sdList, new TypeReference<LinkedHashMap<String, PassPort>>() {
                });
            } catch (JSONException e) {
                // A file that is not the account JSON counts as no file, so the saved accounts replace it.
                e.printStackTrace();
            }
        }
        return dataHashMap;

    }

    /**
     * A null map is ignored. Otherwise the whole account file is replaced.
     */
    public void setAccountList(Context context, Map<String, PassPort> dataHashMap) {
        if (dataHashMap == null) {
            return;
        }
        AccountSDUtil.getInstance().writeFile(context, JSON.toJSONString(dataHashMap), ".friendtime");
    }

    /**
     * 删除账号
     */
    public void removeAccount(Context context, PassPort passPort) {
        // The file is written only when the uid is present. A null account or a missing file
        // changes nothing.
        try {
            Map<String, PassPort> dataHashMap = AccountSDUtil.getInstance().getAccountList(context);
            if (passPort != null && dataHashMap != null) {
                if (dataHashMap.containsKey(passPort.getUid())) {
                    dataHashMap.remove(passPort.getUid());
                    AccountSDUtil.getInstance().writeFile(context, JSON.toJSONString(dataHashMap), ".friendtime");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A value already in SpUtil wins: a file value is copied only into an empty preference. When
     * the file lacks the key, a non-empty preference is copied to the file. For example, file "x"
     * with an empty preference gives "x", and preference "y" with no file entry writes "y" to the
     * file. The result is "" when neither has a value.
     */
    public String dealSDKInfo(Context context, String key) {
        String sdkCfg = getSDKConfigForKey(context, key);
        if (!TextUtils.isEmpty(sdkCfg)) {
            String value = SpUtil.getStringValue(context, key, "");
            if (value.equals("")) {
                SpUtil.setStringValue(context, key, sdkCfg);
            }
        } else {
            String value = SpUtil.getStringValue(context, key, "");
            if (!value.equals("")) {
                savaSDKConfigForKey(context, key, SpUtil.getStringValue(context, key, ""));
            }
        }
        return SpUtil.getStringValue(context, key, "");
    }

    /**
     * Replaces the whole ".ftconfig" file, and a null map is ignored.
     */
    public void setSDKInfo(Context context, Map<String, String> dataHashMap) {
        if (dataHashMap == null) {
            return;
        }
        AccountSDUtil.getInstance().writeFile(context, JSON.toJSONString(dataHashMap), ".ftconfig");
    }

    /**
     * SDk配置信息
     */
    public void savaSDKConfigForKey(Context context, String key, String value) {
        // An existing key is never overwritten, and an empty value is not added, yet the file is
        // rewritten in every case. A parse error from getSDKInfo is caught here, so the file is
        // left as it was.
        try {
            Map<String, String> datasss = getSDKInfo(context, key);
            if (!datasss.containsKey(key) && !TextUtils.isEmpty(value)) {
                datasss.put(key, value);
            }
            AccountSDUtil.getInstance().setSDKInfo(context, datasss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key parameter does not affect the result. The whole config map is returned, empty when
     * the file has no content.
     */
    public Map<String, String> getSDKInfo(Context context, String key) {
        Map<String, String> dataHashMap = new LinkedHashMap<>();
        String datasss = AccountSDUtil.getInstance().getFiles(context, ".ftconfig");
        if (!TextUtils.isEmpty(datasss)) {
            // Parse errors are not caught here, so they reach the caller.
            dataHashMap = JSON.parseObject(datasss, new TypeReference<LinkedHashMap<String, String>>() {
            });
        }
        return dataHashMap;

    }

    /**
     * Returns "" for an absent key. A value stored as JSON null comes back as null.
     */
    public String getSDKConfigForKey(Context context, String key) {
        Map<String, String> datasss = getSDKInfo(context, key);
        if (datasss != null && datasss.containsKey(key)) {
            return datasss.get(key);
        }
        return "";
    }
}
