/*
 * Sets up the Application: when the class loads it registers the default main-activity listener,
 * then onCreate runs the parent's setup before starting TalkingData game analytics with an app id
 * and the package name.
 */
package com.garvadex;

import com.sydatec.core.init.cocos2d.MainActivityListener;
import com.sydatec.core.init.cocos2d.MainActivityListenerDefault;
import com.tendcloud.tenddata.TalkingDataGA;

import sdk.bjm.BJMApplication;

public class BaseApplication extends BJMApplication {
    static {
        // A static block runs once when the class is loaded, before onCreate, so the listener is
        // registered before any activity starts.
        MainActivityListener.register(new MainActivityListenerDefault());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Called after super.onCreate so the parent's setup is done before analytics starts.
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", getPackageName());

    }
}
