package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.obbedex.ft_logger.LogProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK settings that must outlive a reinstall (uuid, trykey): kept in preferences and backed up as
 * a JSON map in <external storage>/hwy/<package>.ftconfig, the file AccountSDUtil also uses.
 */
public class AccountSDFileUtil {

    private static final String TAG = "AccountSDFileUtil";
    private static AccountSDFileUtil instance;

    public static synchronized AccountSDFileUtil getInstance() {
        if (instance == null) {
            instance = new AccountSDFileUtil();
        }
        return instance;
    }

    /**
     * The value of the key in preferences, restored from the backup file when preferences lack
     * it; a preference value the file lacks is backed up.
     */
    public String dealSDKInfo(Context context, String key) {
        // The file is read before preferences. When both hold a value, preferences win and neither
        // store is changed.
        String sdValue = readConfig(context).get(key);
        String spValue = SpUtil.getStringValue(context, key, "");
        if (!TextUtils.isEmpty(sdValue)) {
            if (TextUtils.isEmpty(spValue)) {
                SpUtil.setStringValue(context, key, sdValue);
            }
        } else if (!TextUtils.isEmpty(spValue)) {
            forceSaveSDKConfigForKey(context, key, spValue);
        }
        // Read again so that a value just restored from the file is the one returned.
        return SpUtil.getStringValue(context, key, "");
    }

    /** Writes the value to the backup file, replacing what it held for the key. */
    public void forceSaveSDKConfigForKey(Context context, String key, String value) {
        // An empty value never reaches the file, so it cannot erase a backed-up key.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // The whole map is rewritten, which keeps every other key in the file.
        Map<String, String> config = readConfig(context);
        config.put(key, value);
        writeConfig(context, config);
    }

    /** Brings the backup file in line with the preference value, or preferences with the file when they are empty. */
    public void compareSPAndSD(Context context, String key, String spValue) {
        String sdValue = readConfig(context).get(key);
        if (!TextUtils.isEmpty(spValue)) {
            // sdValue is null when the file lacks the key; equals is then false and the file is
            // written.
            if (!spValue.equals(sdValue)) {
                forceSaveSDKConfigForKey(context, key, spValue);
            }
        } else if (!TextUtils.isEmpty(sdValue)) {
            SpUtil.setStringValue(context, key, sdValue);
        }
    }

    private File configFile(Context context) {
        // A read can also create <root>/hwy, because this runs before the existence check.
        File dir = new File(FileUtil.SDCardRoot + "hwy");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, context.getPackageName() + ".ftconfig");
    }

    private Map<String, String> readConfig(Context context) {
        Map<String, String> config = new LinkedHashMap<>();
        // Without mounted storage the map is empty, and callers then see every key as missing from
        // the file.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return config;
        }
        File file = configFile(context);
        if (!file.exists()) {
            return config;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // One read may return fewer bytes than asked. If the file shrinks meanwhile, the loop
            // stops at end of stream and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(data, 0, read, "UTF-8").trim();
            if (!TextUtils.isEmpty(text)) {
                Map<String, String> stored = JSON.parseObject(text, new TypeReference<LinkedHashMap<String, String>>() {
                });
                if (stored != null) {
                    config.putAll(stored);
                }
            }
        } catch (Exception e) {
            // An unreadable file is logged and read as empty, and the next write replaces it.
            LogProxy.e(TAG, "read " + file + " failed: " + e);
        }
        return config;
    }

    private void writeConfig(Context context, Map<String, String> config) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File file = configFile(context);
        // FileOutputStream truncates the file first, so the JSON replaces all of the old content.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JSON.toJSONString(config).getBytes("UTF-8"));
        } catch (IOException e) {
            LogProxy.e(TAG, "write " + file + " failed: " + e);
        }
    }
}
