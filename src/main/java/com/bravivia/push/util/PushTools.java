package com.bravivia.push.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationManagerCompat;

import com.dratetor.proxy.utils.AppUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTools {
    /**
     * 获取Push参数Language
     */
    public static String getLanguage(){
        return ProxyPool.getInstance().getCurrentLanguageName();
    }

    /**
     * 获取Push接口使用的App标题
     */
    public static String getApptitle(){
        try {
            // Title and extra sign are joined directly; for example, "Game" and "_a" give
            // "Game_a". Any failure yields "".
            return ProxyPool.getInstance().getProjectInfo().getAppTitle() +
                    ProxyPool.getInstance().getProjectInfo().getExtraSign();
        }catch (Exception e){
            e.printStackTrace();
            PushLog.d("Get Game Title exception");
        }
        return "";
    }

    /**
     * 获取Push注册接口地址
     */
    public static String getUrl(){
        try {
            List<String> urlList = Arrays.asList(Util.getComponent(UniversalComponentProtocol.class).getNewPushDomain().split("`"));
            return String.format("%s://%s/npush/%s/",getSuffix(),urlList.get(0),getApptitle());
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.d("Get domain exception");
        }
        return "";
    }

    /**
     * 获取Push注册接口地址列表
     */
    public static List<String> getHostList(){
        List<String> domainList = new ArrayList<>();
        try {
            // Produces one URL per domain, in the same order. Only a missing component is caught;
            // other exceptions reach the caller.
            String[] domainArray = Util.getComponent(UniversalComponentProtocol.class).getNewPushDomain().split("`");
            List<String> urlList = Arrays.asList(domainArray);
            String suffix = getSuffix();
            String appTitle = getApptitle();
            for (int i = 0; i< urlList.size();i++){
                domainList.add(String.format("%s://%s/npush/%s/",suffix,urlList.get(i),appTitle));
            }
        } catch (NotFoundComponentException e) {
            PushLog.d("Get domain list exception");
        }
        return domainList;
    }


    private static String getSuffix(){
        // Https is the default, and an exception keeps it. Otherwise https is chosen when
        // is_use_https is "1" or the channel contains "vng", and http in every other case.
        boolean useHttps = true;
        try {
            String useHttpsStr = ((Params) Util.getChannelComponent().getParams("component.params")).getString("is_use_https");
            useHttps = useHttpsStr.equals("1") || ProxyPool.getInstance().getProjectInfo().getChannel().contains("vng");
        }catch (Exception e){
            PushLog.d("Failed to get request protocol type:" + e.getMessage());
        }
        return useHttps? "https": "http";
    }

    /**
     * 获取Push注册接口使用的参数
     */
    public static Map<String, String> getRegisterTokenParams(String token){
        Map<String,String> map = new HashMap<>();
        try {
            map.put("oprAlias", ProxyPool.getInstance().getProjectInfo().getChannel());
            map.put("mac", Proxyer.getInstance().getImei());
            map.put("token",token);
            map.put("lang", ProxyPool.getInstance().getProjectInfo().getLanguageName());
            map.put("version", AppUtil.getAppVersionName(Proxyer.getInstance().getContext()));
            // This put replaces the "lang" entry set two lines above, so the request carries the
            // current language name.
            map.put("lang", ProxyPool.getInstance().getCurrentLanguageName());
            String gdtCode = ProxyPool.getInstance().getProjectInfo().getGdtCode();
            String adCode = Proxyer.getInstance().getAdCode();
            PushLog.i("GDTCode:" + gdtCode);
            PushLog.i("ADCode:" + adCode);
            // Entries put before a failure stay in the map, so a partly built map can be returned
            // and sent.
            map.put("adId", adCode);

            // The sign is the MD5 of channel, app title, extra sign, version name and app key,
            // joined with no separator. getDeleteDeviceParams uses the same recipe.
            StringBuffer buffer = new StringBuffer();
            buffer.append(ProxyPool.getInstance().getProjectInfo().getChannel());
            buffer.append(ProxyPool.getInstance().getProjectInfo().getAppTitle());
            buffer.append(ProxyPool.getInstance().getProjectInfo().getExtraSign());
            buffer.append(AppUtil.getAppVersionName(Proxyer.getInstance().getContext()));
            buffer.append(ProxyPool.getInstance().getProjectInfo().getAppKey());
            map.put("sign", ToolHelper.stringTool().MD5(buffer.toString()));

        }catch (Exception e){
            PushLog.i("Create token register params exception" + e.getMessage());
        }
        PushLog.i("Request params:" + map.toString());
        return map;
    }

    /**
     * Same channel, mac, version and sign as the register params, without token or language.
     * Nothing is caught here.
     */
    public static Map<String, String> getDeleteDeviceParams(){
        Map<String, String> map = new HashMap<>();
        map.put("oprAlias", ProxyPool.getInstance().getProjectInfo().getChannel());
        map.put("mac", Proxyer.getInstance().getImei());
        map.put("version", AppUtil.getAppVersionName(Proxyer.getInstance().getContext()));
        StringBuffer buffer = new StringBuffer();
        buffer.append(ProxyPool.getInstance().getProjectInfo().getChannel());
        buffer.append(ProxyPool.getInstance().getProjectInfo().getAppTitle());
        buffer.append(ProxyPool.getInstance().getProjectInfo().getExtraSign());
        buffer.append(AppUtil.getAppVersionName(Proxyer.getInstance().getContext()));
        buffer.append(ProxyPool.getInstance().getProjectInfo().getAppKey());
        map.put("sign", ToolHelper.stringTool().MD5(buffer.toString()));
        return map;
    }

    public static boolean notificationEnabled(Context context){
        try {
            // Any exception reports notifications as disabled, which
            // CheckNotificationPermissionTask then treats as missing permission.
            boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            PushLog.i("Notification Permission State:" + enabled);
            return enabled;
        }catch (Exception e){
            PushLog.i("Get Notification Permission State Failed:" + e.getMessage());
        }
        return false;
    }

    public static void openApplicationSetting(Activity activity){
        // Opens the system app-details screen for this package, where notification settings can be
        // changed.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        activity.startActivity(intent);
    }
}
