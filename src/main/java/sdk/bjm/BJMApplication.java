/*
 * Hands the Android application lifecycle to an ApplicationLifecycleAgent. Each overridden
 * callback runs the framework's own handling first and then forwards to the agent. Resources,
 * theme and system services come wholly from the agent instead of the base class. Only
 * attachBaseContext has a required order: the flag and multidex setup come before the agent's
 * attach.
 */
package sdk.bjm;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.multidex.MultiDex;

import com.dratetor.router.agent.ApplicationLifecycleAgent;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.AgentContext;

public class BJMApplication extends Application {
    private ApplicationLifecycleAgent agent = new ApplicationLifecycleAgent(new AgentContext());

    @Override
    protected void attachBaseContext(Context base) {
        // Set first, before any base-context or agent work in this method runs.
        Util.isResolveSdkXml = true;
        super.attachBaseContext(base);
        // MultiDex.install needs the attached base context, so it follows super, and it precedes
        // the agent call so classes from secondary dex files can load.
        MultiDex.install(this);
        agent.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        agent.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        agent.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        agent.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        agent.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        agent.onTrimMemory(level);
    }

    @Override
    public Resources getResources() {
        return agent.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return agent.getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        return agent.getSystemService(name);
    }
}
