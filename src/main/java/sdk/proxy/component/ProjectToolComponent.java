/*
 * Collects small device and app helpers behind ProjectToolProtocol, covering click throttling,
 * process exit, display scaling, emulator heuristics, one-shot launch flags and full-screen
 * handling. Proxy info is written to two stores together: the SPToolProtocol key-value store and a
 * JSON document held by FileToolProtocol. Reads prefer the key-value store and fall back to the
 * JSON file. Game info is a plain text file in a fixed folder on external storage. The helper
 * protocols are looked up from ComponentPool on every call rather than cached.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import sdk.proxy.protocol.FileToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.SPToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;

public class ProjectToolComponent extends ServiceComponent implements ProjectToolProtocol {
    /**
     * Per-instance state shared across calls; it starts at 0, so the first call measures from the
     * epoch and is never judged fast.
     */
    private long lastClickTime = 0;//上一次点击时间
    /**
     * Window in milliseconds; an interval equal to it still counts as fast because the test uses
     * <=.
     */
    private final int SPACE_TIME = 1500;// 点击间隔时间

    /**
     * Returns true when this call comes within 1500 ms of the previous one, e.g. calls at 10000
     * and 11200 give 1200 <= 1500, so true. The timestamp is updated even on fast calls, so taps
     * every 1000 ms keep returning true.
     */
    @Override
    public boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();//当前系统时间
        long intervalTime = currentClickTime - lastClickTime;//两次点击间隔时间
        boolean flag = false;
        if (intervalTime <= SPACE_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void exitGame() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }catch(Exception e) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

    }


    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isClassFounded(String className) {
        boolean isSDKClassFounded;
        try {
            Class.forName(className);
            isSDKClassFounded = true;
        } catch (ClassNotFoundException e) {
            isSDKClassFounded = false;
        }
        return isSDKClassFounded;
    }

    /**
     * 合并任意数组
     *
     * @param a 数组一
     * @param b 数组二
     * @return 合并后的数组
     */
    @Override
    public <T> T[] concat(T[] a, T[] b) {
        final int alen = a.length;
        final int blen = b.length;
        // Arrays.copyOf keeps the runtime array type of a, so every element of b must fit that
        // type. For lengths 2 and 3 the result has length 5, with b copied into indexes 2 to 4.
        final T[] result = Arrays.copyOf(a, alen + blen);
        System.arraycopy(b, 0, result, alen, blen);
        return result;
    }

    @Override
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean isExec() {
        // True only when the class sdk.roundtable.base.RTEvent can be loaded in this process.
        return isClassFounded("sdk.roundtable.base.RTEvent");
    }

    @Override
    public boolean isEmulator() {
        if (getContext() == null) {
            return false;
        }
        Intent localIntent = new Intent();
        // Builds a dial intent; a device with no activity able to handle dialing is treated as an
        // emulator by the last condition below.
        localIntent.setData(Uri.parse("tel:123456"));
        localIntent.setAction("android.intent.action.DIAL");
        try {
            boolean checkNumberDialer;
            if (localIntent.resolveActivity(getContext().getPackageManager()) != null) {
                checkNumberDialer = true;
            } else {
                checkNumberDialer = false;
            }
            if (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.toLowerCase().contains("vbox")
                    || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown"))
                    || Build.SERIAL.equalsIgnoreCase("android")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)
                    || ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android")
                    || checkNumberDialer == false) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 是否是第一次启动游戏
     * */
    @Override
    public boolean isFirstRun() {
        SharedPreferences preferences = getContext().getSharedPreferences("ft_g_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if ("".equals(preferences.getString("ft_g_first_start", ""))){
            editor.putString("ft_g_first_start", "1");
            editor.commit();
            return true;
        }
        return false;
    }
    @Override
    public boolean isFristEnterGame(){
        SharedPreferences preferences = getContext().getSharedPreferences("ft_g_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if ("".equals(preferences.getString("ft_g_first_enter_game", ""))){
            editor.putString("ft_g_first_enter_game", "1");
            editor.commit();
            return true;
        }
        return false;
    }

    @Override
    public String getObbPath() {
        String path = "";
        try {
            PackageInfo packageInfo = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            int obbVersion = packageInfo.versionCode;

            String fileName = "main." + obbVersion + "." + getContext().getPackageName() + ".obb";
            String preFileName = getContext().getObbDir().getPath() + "/" + fileName;
            path = preFileName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void openPermissionSettingActivity(Activity activity) {
        try {
            // Opens the system app details page for the given activity's package; a failure to
            // start it is only printed.
            Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(localIntent);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void hideBottomUIMenu(final Activity activity, boolean listen) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            if(!listen){
                activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                        (new View.OnSystemUiVisibilityChangeListener() {
                            @Override
                            public void onSystemUiVisibilityChange(int visibility) {
                                // A cleared fullscreen bit means the system bars came back, so the
                                // same flags are reapplied to return to immersive mode.
                                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                                    activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void saveProxyInfo(String key, String value) {
        try {
            spTool().setString(key, value);
            String content = fileTool().readFile();
            if(stringTool().isEmpty(content)){
                JSONObject object = new JSONObject();
                object.put(key, value);
                fileTool().writeFile(object.toString());
            }else {
                JSONObject object = JSON.parseObject(content);
                object.put(key, value);
                fileTool().writeFile(object.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public String getProxyInfoByKey(String key) {
        String value = "";
        try {
            value = spTool().getString(key);
            Debugger.i("sp content : " + value);
            if(stringTool().isEmpty(value)){
                String content = fileTool().readFile();
                JSONObject object = JSON.parseObject(content);
                if(object!= null){
                    Debugger.i("content : " + content);
                    value = object.getString(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void saveGameInfo(String content) {
        Debugger.i("save info : " + content);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "game_ft_info");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdir();
            }
            File sdFile = new File(sdCardDir, getContext().getPackageName() + ".obbedex");
            if (!sdFile.exists()) {
                try {
                    sdFile.createNewFile();
                } catch (IOException e) {
                    Debugger.i(e.getMessage());
                }
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(sdFile);
                fos.write(content.getBytes());
            } catch (IOException e) {
                Debugger.i(e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Debugger.i(e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public String getGameInfo() {
        StringBuilder builder = new StringBuilder();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "game_ft_info");
            if (!sdCardDir.exists()) {
                sdCardDir.mkdir();
            }
            File sdFile = new File(sdCardDir, getContext().getPackageName() + ".obbedex");
            if (sdFile.exists()) {
                FileInputStream fis = null;
                BufferedReader reader = null;
                InputStreamReader isr = null;
                try {
                    fis = new FileInputStream(sdFile);
                    isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "\n");
                    }
                } catch (IOException e) {
                    Debugger.i(e.getMessage());
                }  finally {
                    if(fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Debugger.i(e.getMessage());
                        }
                    }
                  if (isr != null) {
                      try {
                          isr.close();
                      } catch (IOException e) {
                          Debugger.i(e.getMessage());
                      }
                  }
                    if(reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            Debugger.i(e.getMessage());
                        }
                    }
                }
            }
        }
        Debugger.i("get info : " + builder.toString());
        return builder.toString();
    }




    /**
     * Returns null when the component is not registered. Callers then throw on the first use, and
     * their catch blocks turn that into a printed stack trace.
     */
    private FileToolProtocol fileTool() {
        FileToolProtocol fileTool = null;
        try {
            fileTool = ComponentPool.getInstance().getComponent(FileToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return fileTool;
        }
        return fileTool;
    }

    /**
     * Looks up the key-value helper per call; null when absent from ComponentPool.
     */
    private SPToolProtocol spTool(){
        SPToolProtocol toolProtocol = null;
        try {
            toolProtocol = ComponentPool.getInstance().getComponent(SPToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return toolProtocol;
        }
        return toolProtocol;
    }

    /**
     * Looks up the string helper per call; null when absent from ComponentPool.
     */
    private StringToolProtocol stringTool(){
        StringToolProtocol toolProtocol = null;
        try {
            toolProtocol = ComponentPool.getInstance().getComponent(StringToolProtocol.class);
        } catch (NotFoundComponentException e) {
            return toolProtocol;
        }
        return toolProtocol;
    }


}
