/*
 * One lazily created Proxyer routes every call from the game. SDK steps such as init, enterGame,
 * createRole and levelChange go to all usable components through broadcast. login, logout, zhifu
 * and exitGame go through toChannel to the channel component alone. Activity callbacks are wrapped
 * in LifecycleConsumers with codes 100 to 111, and Application callbacks pass to one
 * ApplicationLifecycleAgent. The activity from onCreate is kept and becomes the context components
 * get. Resource, IMEI and code lookups depend on whether a channel component exists.
 */
package com.dratetor.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.agent.ApplicationLifecycleAgent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.consumer.ComponentLifecycleConsumer;
import com.dratetor.router.consumer.LifecycleConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.helper.ComponentEventHelper;
import com.dratetor.router.internal.AgentContext;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;

import java.util.Collections;
import java.util.Map;

import sdk.protocol.model.Params;

/**
 * 路由入口：游戏命令、Activity 与 Application 生命周期都经这里分发给组件
 */
public class Proxyer {

    private static volatile Proxyer instance;

    /**
     * Source of the consumers for SDK events sent to all components.
     */
    private final ComponentLifecycleConsumer componentLifecycleConsumer = new ComponentLifecycleConsumer();
    /**
     * Source of the consumers for the calls that only the channel component receives.
     */
    private final ChannelComponentLifecycleConsumer channelComponentLifecycleConsumer = new ChannelComponentLifecycleConsumer();
    /**
     * Created with the Proxyer, so every Application-level call below shares its stored base
     * context and install state.
     */
    private final ApplicationLifecycleAgent agent = new ApplicationLifecycleAgent(new AgentContext());

    /**
     * Set by onCreate or setContext and never cleared here; getContext and
     * ServiceComponent.getActivity read it.
     */
    private Activity activity;

    private Proxyer() {
    }

    public static Proxyer getInstance() {
        // Double-checked locking; the volatile field makes the new instance visible to other
        // threads.
        if (instance == null) {
            synchronized (Proxyer.class) {
                if (instance == null) {
                    instance = new Proxyer();
                }
            }
        }
        return instance;
    }

    public boolean isInit() {
        // False before any channel component exists, and also before the channel reports itself
        // initialised.
        ChannelServiceComponent channel = Util.getChannelComponent();
        return channel != null && channel.isInit();
    }

    /**
     * @param params doInit 的参数，放入各组件的 "component.params"
     */
    public void init(Map params) {
        // The raw Map is passed on to the consumer factory; init reaches every usable component,
        // not only the channel.
        broadcast(componentLifecycleConsumer.newInit(params));
    }

    public void login() {
        // No login parameters are passed; null goes to the factory.
        toChannel(channelComponentLifecycleConsumer.newLogin(null));
    }

    public void logout() {
        toChannel(channelComponentLifecycleConsumer.newLogout());
    }

    public void zhifu(ZhifuInfo zhifuInfo) {
        toChannel(channelComponentLifecycleConsumer.newZhifu(zhifuInfo));
    }

    public void exitGame() {
        toChannel(channelComponentLifecycleConsumer.newExitGame());
    }

    public void enterGame(Params params) {
        broadcast(componentLifecycleConsumer.newEnterGame(params));
    }

    public void createRole(Params params) {
        broadcast(componentLifecycleConsumer.newCreateRole(params));
    }

    public void levelChange(Params params) {
        broadcast(componentLifecycleConsumer.newLevelChange(params));
    }

    /**
     * Runs on the caller's thread, because the caller sends the enriched event right after.
     */
    public void loginSuccessParams(JSONObject objJson) {
        // Unlike broadcast, this chain has no default map step, so every component, the channel
        // one included, adds its fields on this thread before the method returns.
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .subscribe(channelComponentLifecycleConsumer.newLoginSuccessParams(objJson));
    }

    public String eventHandler(String name) {
        return eventHandler(name, null);
    }

    /**
     * @param params String or Params, as the handler registered for the event takes it
     * @return the first handler result that is not null, or ""
     */
    public String eventHandler(String name, Object params) {
        // Example: a result of Integer 5 becomes "5"; null becomes "".
        Object result = ComponentEventHelper.eventHandler(name, params);
        return result == null ? "" : result.toString();
    }

    public void onCreate(final Activity activity) {
        // Stored before the broadcast, so a component calling getActivity or getContext inside
        // onCreate already gets this activity.
        setContext(activity);
        broadcast(new LifecycleConsumer(100) {
            @Override
            protected void call(ServiceComponent component) {
                // Passes the "component.params" value stored for the component, which is null when
                // none was stored.
                component.onCreate(activity, (Params) component.getParams("component.params"));
            }
        });
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 101 to 111 follow LifecycleConsumer's Activity range in the order of these
        // methods.
        broadcast(new LifecycleConsumer(101) {
            @Override
            protected void call(ServiceComponent component) {
                component.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void onNewIntent(final Intent intent) {
        broadcast(new LifecycleConsumer(102) {
            @Override
            protected void call(ServiceComponent component) {
                component.onNewIntent(intent);
            }
        });
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        broadcast(new LifecycleConsumer(103) {
            @Override
            protected void call(ServiceComponent component) {
                component.onConfigurationChanged(newConfig);
            }
        });
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        broadcast(new LifecycleConsumer(104) {
            @Override
            protected void call(ServiceComponent component) {
                component.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    public void onDestroy() {
        // The stored activity is not cleared on destroy, so getActivity still returns it
        // afterwards.
        broadcast(new LifecycleConsumer(105) {
            @Override
            protected void call(ServiceComponent component) {
                component.onDestroy();
            }
        });
    }

    public void onBackPressed() {
        broadcast(new LifecycleConsumer(106) {
            @Override
            protected void call(ServiceComponent component) {
                component.onBackPressed();
            }
        });
    }

    public void onPause() {
        broadcast(new LifecycleConsumer(107) {
            @Override
            protected void call(ServiceComponent component) {
                component.onPause();
            }
        });
    }

    public void onStart() {
        broadcast(new LifecycleConsumer(108) {
            @Override
            protected void call(ServiceComponent component) {
                component.onStart();
            }
        });
    }

    public void onStop() {
        broadcast(new LifecycleConsumer(109) {
            @Override
            protected void call(ServiceComponent component) {
                component.onStop();
            }
        });
    }

    public void onRestart() {
        broadcast(new LifecycleConsumer(110) {
            @Override
            protected void call(ServiceComponent component) {
                component.onRestart();
            }
        });
    }

    public void onResume() {
        broadcast(new LifecycleConsumer(111) {
            @Override
            protected void call(ServiceComponent component) {
                component.onResume();
            }
        });
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * @return the game activity once set, else the context the router was installed with
     */
    public Context getContext() {
        // Same fallback as ServiceComponent.getContext: the stored activity, else the pool's
        // context.
        return activity != null ? activity : ProxyPool.getInstance().getContext();
    }

    /**
     * Application entry for hosts whose Application does not use ApplicationLifecycleAgent itself.
     */
    public void attachBaseContext(Application application, Context baseContext) {
        // Only the first attach on this agent installs the router; later ones just broadcast
        // attachBaseContext again.
        agent.attachBaseContext(application, baseContext);
    }

    public void applicationOnCreate() {
        // Broadcasts initApplication (code 0) to the components in the pool at that moment.
        agent.onCreate();
    }

    public void applicationOnConfigurationChanged(Configuration newConfig) {
        agent.onConfigurationChanged(newConfig);
    }

    public void onLowMemory() {
        agent.onLowMemory();
    }

    public void onTerminate() {
        agent.onTerminate();
    }

    public void onTrimMemory(int level) {
        agent.onTrimMemory(level);
    }

    public Resources getResources() {
        // The channel component's resources when one exists, else the agent's base context.
        return agent.getResources();
    }

    public Resources.Theme getTheme() {
        return agent.getTheme();
    }

    public Object getSystemService(String name) {
        return agent.getSystemService(name);
    }

    public String getImei() {
        // Empty until a channel component exists; after that the value comes from ChannelHelper,
        // not from the component.
        return Util.getChannelComponent() == null ? "" : ChannelHelper.getInstance().getImei();
    }

    public String getAdCode() {
        return Util.getChannelComponent() == null ? "" : ChannelHelper.getInstance().getAdCode();
    }

    public String getOmCode() {
        ChannelServiceComponent channel = Util.getChannelComponent();
        // Here the channel component itself supplies the code.
        return channel == null ? "" : channel.omCode();
    }

    /**
     * To every usable component; the channel component runs on the UI thread.
     */
    private void broadcast(Consumer consumer) {
        // Each component passes the pool predicate, goes through the default map and is handed to
        // the consumer; this is the same chain as in ApplicationLifecycleAgent.
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .map(ProxyPool.getInstance().getDefaultComponentFlowMap())
                .subscribe(consumer);
    }

    private void toChannel(Consumer consumer) {
        // When there is no channel component, nothing is sent and no error is raised.
        ChannelServiceComponent channel = Util.getChannelComponent();
        if (channel == null) {
            return;
        }
        // Wrapping the single channel component in a list lets it be filtered and mapped exactly
        // as in broadcast.
        Flow.just(Collections.singletonList(channel))
                .filter(ProxyPool.getInstance().getPredicate())
                .map(ProxyPool.getInstance().getDefaultComponentFlowMap())
                .subscribe(consumer);
    }
}
