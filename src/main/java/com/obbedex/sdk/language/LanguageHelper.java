/*
 * Keeps the chosen language in step across storage, loaders and resources. setLanguage records a
 * short code in AppInfoData, in shared preferences under SP_LANGUAGE_KEY, in LanguageLoader, in
 * the context's resource locale and in AccountAndPassportRuleHelper. onResume and
 * onConfigurationChanged read the stored code back, falling back to getDefaultLocal, and reapply
 * it. updateConfiguration turns each code into a Locale and mirrors it into FoundationLocal.
 */
package com.obbedex.sdk.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.FoundationLocal;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_logger.LogProxy;
import com.dratetor.language.loader.LanguageLoader;

import java.util.Locale;

import static com.obbedex.sdk.language.config.SkinConfig.SP_LANGUAGE_KEY;

public class LanguageHelper {
    private static LanguageHelper languageHelper;

    /**
     * Lazy double-checked singleton; the inner test under the class lock stops two threads from
     * each creating an instance.
     */
    public static LanguageHelper getInstance(){
        if(languageHelper == null ){
            synchronized (LanguageHelper.class){
                if(languageHelper == null ){
                    languageHelper = new LanguageHelper();
                }
            }
        }
        return languageHelper;
    }

    /**
     * 设置语言
     * @param language
     */
    public void setLanguage(Context context,String language){
        LogProxy.i("Change_Language","setLanguage :" + language);
        AppInfoData.setLanguage(language);
        // Saving the code here is what lets onResume and onConfigurationChanged restore it later.
        SpUtil.setStringValue(context, SP_LANGUAGE_KEY,language);
        LanguageLoader.getInstance().install(context,language);
        updateConfiguration(context,language);
        AccountAndPassportRuleHelper.INSTANCE.setLanguage(language);
    }

    //刷新语言的
    private void updateConfiguration(Context context, String local){
        if(context != null){
            Resources resources = context.getResources();// 获得res对象
            DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
            // This configuration object is changed in place and then handed back through
            // updateConfiguration.
            Configuration config = resources.getConfiguration();// 获得设置对象

            // A null code throws NullPointerException here, because a switch on a String calls
            // hashCode.
            switch (local){
                case "cn":
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "tw":
                    config.locale = Locale.TAIWAN;
                    break;
                case "en":
                // "en" and "us" both map to English with no country.
                case "us":
                    config.locale = Locale.ENGLISH;
                    break;
                case "kr":
                    config.locale = Locale.KOREA;
                    break;
                case "jp":
                    config.locale = Locale.JAPAN;
                    break;
                case "de":
                    config.locale = Locale.GERMANY;
                    break;
                case "fr":
                    config.locale = Locale.FRANCE;
                    break;
                // Any other code falls back to simplified Chinese, including "" and plain language
                // codes such as "es" that getDefaultLocal can return.
                default:
                    config.locale = Locale.SIMPLIFIED_CHINESE;

            }
            // The shared locale copy is kept equal to the one applied to resources.
            FoundationLocal.INSTANCE.locale = config.locale;
            LogProxy.i("Change_Language","updateConfiguration local =" + config.locale);
            resources.updateConfiguration(config, dm);

        }else{
            LogProxy.d("updateConfiguration","context is null");
        }
    }

    public void onResume(Context context) {
        LogProxy.d("Change_Language","onResume");
        // A stored preference wins, and the device default is used only when none is saved; unlike
        // setLanguage, this neither writes the preference nor updates
        // AccountAndPassportRuleHelper.
        String language = SpUtil.getStringValue(context,SP_LANGUAGE_KEY,getDefaultLocal());
        LanguageLoader.getInstance().install(context,language);
        AppInfoData.setLanguage(language);
        LogProxy.i("Change_Language","onResume text change language="+language);
        updateConfiguration(context,language);
    }

    /**
     * Maps the device locale to the short codes: zh-CN gives "cn", zh-TW or zh-HK gives "tw", ja
     * gives "jp", ko gives "kr", and anything else gives its bare language, such as "en" or "zh"
     * for zh-SG. Any exception leaves "".
     */
    private String getDefaultLocal(){
        String language = "";
        try {
            Locale locale = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // From API 24 the first entry of the user's preferred locale list is used.
                locale = LocaleList.getDefault().get(0);
            }else{
                locale = Locale.getDefault();
            }
            if(locale == null){
                return "cn" ;
            }
            if(locale.getLanguage().equals("zh") && locale.getCountry().equals("CN")){
                language = "cn"  ;
            }else if(locale.getLanguage().equals("zh") && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))){
                language = "tw"  ;
            }else if(locale.getLanguage().equals("ja")){
                language = "jp"  ;
            }else if(locale.getLanguage().equals("ko")){
                language = "kr"  ;
            } else {
                language = locale.getLanguage() ;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return language;
    }

    //Configuration发生改变
    public void onConfigurationChanged(Context context){
        if(context != null) {
            // Same lookup as onResume, but only the resource locale is refreshed; LanguageLoader
            // and AppInfoData are left unchanged.
            String language = SpUtil.getStringValue(context,SP_LANGUAGE_KEY,getDefaultLocal());
            LogProxy.i("Change_Language","onConfigurationChanged text change language="+language);
            updateConfiguration(context,language);
        }else{
            LogProxy.d("onConfigurationChanged","context is null");
        }
    }

}
