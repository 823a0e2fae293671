/*
 * Forwards the host Application's lifecycle to the registered service components and answers its
 * resource, theme and system-service lookups. The first attachBaseContext runs the global install
 * with the application and base context. Every lifecycle call then goes through broadcast, which
 * takes the pool's service components, keeps those the ProxyPool predicate accepts and applies the
 * pool's default map. It hands each one to a LifecycleConsumer tagged with a code from 0 to 5.
 * Resource lookups prefer the channel component and fall back to the stored base context.
 */
package com.dratetor.router.agent;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dratetor.event.Flow;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.consumer.LifecycleConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.AgentContext;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.lifecycle.ApplicationProtocol;

import sdk.protocol.model.Params;

/**
 * Application 生命周期代理：首次 attachBaseContext 时安装路由，之后把生命周期广播给所有可用组件
 */
public class ApplicationLifecycleAgent {

    private final AgentContext agentContext;
    /**
     * Null until the first attachBaseContext and set from then on, so a second attach skips the
     * install but still broadcasts.
     */
    private InstallGlobalConsumer installGlobalConsumer;
    private Context base;

    public ApplicationLifecycleAgent(AgentContext agentContext) {
        this.agentContext = agentContext;
    }

    public void attachBaseContext(Application application, final Context base) {
        // Stored before the install runs, so baseContext() can answer lookups made during it.
        this.base = base;
        if (installGlobalConsumer == null) {
            installGlobalConsumer = new InstallGlobalConsumer(application, base);
            installGlobalConsumer.accept(agentContext);
        }
        // The broadcast comes after the install, so it reaches the components the pool holds once
        // the install has run.
        broadcast(new LifecycleConsumer(1) {
            @Override
            protected void call(ServiceComponent component) {
                component.attachBaseContext(base);
            }
        });
    }

    public void onCreate() {
        broadcast(new LifecycleConsumer(0) {
            @Override
            protected void call(ServiceComponent component) {
                // getParams gives null when no "component.params" were stored for the component,
                // so initApplication may receive null.
                component.initApplication((Params) component.getParams("component.params"));
            }
        });
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        broadcast(new LifecycleConsumer(2) {
            @Override
            protected void call(ServiceComponent component) {
                component.onApplicationConfigurationChanged(newConfig);
            }
        });
    }

    public void onLowMemory() {
        broadcast(new LifecycleConsumer(3) {
            @Override
            protected void call(ServiceComponent component) {
                component.onLowMemory();
            }
        });
    }

    public void onTerminate() {
        broadcast(new LifecycleConsumer(4) {
            @Override
            protected void call(ServiceComponent component) {
                component.onTerminate();
            }
        });
    }

    public void onTrimMemory(final int level) {
        broadcast(new LifecycleConsumer(5) {
            @Override
            protected void call(ServiceComponent component) {
                component.onTrimMemory(level);
            }
        });
    }

    public Resources getResources() {
        ApplicationProtocol protocol = Util.getChannelComponent();
        // Once a channel component exists it supplies the resources; before that the base context
        // does.
        return protocol != null ? protocol.getResources() : baseContext().getResources();
    }

    public Resources.Theme getTheme() {
        ApplicationProtocol protocol = Util.getChannelComponent();
        return protocol != null ? protocol.getTheme() : baseContext().getTheme();
    }

    public Object getSystemService(String name) {
        ApplicationProtocol protocol = Util.getChannelComponent();
        return protocol != null ? protocol.getSystemService(name) : baseContext().getSystemService(name);
    }

    /**
     * Before the router is installed there is no channel component; its own base context answers
     * then, or the one the install stored when this agent was never attached.
     */
    private Context baseContext() {
        return base != null ? base : ProxyPool.getInstance().getContext();
    }

    /**
     * The consumer gets each component that passes the predicate, after the default map. Proxyer
     * and EventManage use the same chain.
     */
    private void broadcast(Consumer consumer) {
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .map(ProxyPool.getInstance().getDefaultComponentFlowMap())
                .subscribe(consumer);
    }
}
