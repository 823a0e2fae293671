/*
 * Process-wide singleton that holds the state the router shares: listeners, the app Context and
 * Application, user and project info, a component availability check, a factory that turns service
 * components into flow nodes, and a key-value Params store. The language override and the
 * pre-release flag are kept as entries in that store. getString resolves a localized string
 * resource by prefixing the key with the current language, falling back to the us_ and then the
 * en_ prefix. setContext must run before any getString call, because every resource lookup goes
 * through that Context.
 */
package com.dratetor.router.pool;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.node.FlowTaskNode;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.GlobalListener;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;
import sdk.protocol.model.Params;

public class ProxyPool {



    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile ProxyPool instance;

    private ComponentBasicEventListener componentBasicEventListener;
    private GlobalListener globalListener;

    private RoleInfo roleInfo = new RoleInfo();//用户相关信息
    private ProjectInfo projectInfo = new ProjectInfo();//项目相关配置信息

    /**
     * 组件可用检测
     */
    private Predicate<BaseComponent> predicate = new Predicate<BaseComponent>() {
        @Override
        public boolean apply(BaseComponent baseComponent) {
            // A component counts as usable only when it is non-null and its status() is true;
            // setPredicate can replace this check.
            return baseComponent!=null&&baseComponent.status();
        }
    };

    /**
     * 组件默认生产者
     */
    private Function<ServiceComponent, FlowTaskNode> defaultComponentFlowMap = new Function<ServiceComponent, FlowTaskNode>() {
        @Override
        public FlowTaskNode apply(ServiceComponent component) {
            // Channel service components get a node bound to the UI thread token; every other
            // component runs on the default token.
            return component instanceof ChannelServiceComponent?new FlowTaskNode<>(component,ThreadToken.UI):new FlowTaskNode<>(component,ThreadToken.DEFAULT);
        }
    };

    /**
     * Key under which setCurrentLanguageName stores the language override in the Params store.
     */
    private static final String PROJECT_LANGUAGE = "project.language";


    private Context context;
    private Application application;

    private Params mParams = new Params();

    public static ProxyPool getInstance() {
        // The check outside the lock lets later calls skip synchronization; the second check
        // inside stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            //保证异步处理安全操作
            synchronized (ProxyPool.class) {
                if (instance == null) {
                    instance = new ProxyPool();
                }
            }
        }
        return instance;
    }

    public ComponentBasicEventListener getComponentBasicEventListener() {
        return componentBasicEventListener;
    }

    public void setComponentBasicEventListener(ComponentBasicEventListener componentBasicEventListener) {
        this.componentBasicEventListener = componentBasicEventListener;
    }

    public RoleInfo getRoleInfo(){return roleInfo;}//获取roleInfo

    public void setProjectInfo(ProjectInfo projectInfo){this.projectInfo = projectInfo;}//设置projectInfo

    public ProjectInfo getProjectInfo(){return projectInfo;}//获取projectInfo

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void putField(String key, Object value) {
        mParams.put(key, value);
    }

    public Params getFields() {
        return mParams;
    }

    public <T> T getField(Class<T> clazz, String key) {
        return getField(clazz, key, null);
    }

    public <T> T getField(Class<T> clazz, String key, T def) {
        // Returns def when the key is absent, the stored value is null, or the value is not an
        // instance of clazz; a type mismatch is logged, not thrown. E.g. getField(Boolean.class,
        // "preStatus", false) gives false until setPreStatus has run.
        Object object = getFields().get(key);
        if (object != null) {
            try {
                return clazz.cast(object);
            } catch (ClassCastException e) {
                Debugger.i(e.getMessage());
                return def;
            }
        }
        return def;
    }



    public void setCurrentLanguageName(String name) {
        putField(PROJECT_LANGUAGE, name);
    }

    public String getCurrentLanguageName() {
        String languageName = getField(String.class, PROJECT_LANGUAGE);
        // An unset or empty override falls back to the language name from ProjectInfo.
        if (TextUtils.isEmpty(languageName)) {
            languageName = getProjectInfo().getLanguageName();
        }
        return languageName;
    }

    public String getString(String key) {
        return getString(getCurrentLanguageName(), key);
    }

    public String getString(String languageName, String key) {
        try {
            // The resource name is language_key, e.g. language "fr" and key "login" look up
            // fr_login; getIdentifier returns 0 when the name is missing, and getString(0) throws
            // Resources.NotFoundException, which triggers the fallback.
            int resId = getStringId(getContext(), languageName + "_" + key);
            return getContext().getString(resId);
        } catch (Resources.NotFoundException e) {
            //获取us下面的字段
            try {
                int resId = getStringId(getContext(), "us_" + key);
                return getContext().getString(resId);
            } catch (Resources.NotFoundException ex) {
                //获取en下面的语言
                int resId = getStringId(getContext(), "en_" + key);
                return getContext().getString(resId);
            }
        }
    }

    public Predicate getPredicate() {
        return predicate;
    }

    public void setPredicate(Predicate predicate) {
        this.predicate = predicate;
    }

    public Function<ServiceComponent, FlowTaskNode> getDefaultComponentFlowMap() {
        return defaultComponentFlowMap;
    }

    public void setDefaultComponentFlowMap(Function<ServiceComponent, FlowTaskNode> defaultComponentFlowMap) {
        this.defaultComponentFlowMap = defaultComponentFlowMap;
    }

    private int getStringId(Context context, String resName) {
        return getResourceId(context,resName,"string");
    }

    private int getResourceId(Context context, String resName, String type) {
        // Searches only the app's own package by name, returning 0 when no such resource exists.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }

    public GlobalListener getGlobalListener() {
        return globalListener;
    }

    public void setGlobalListener(GlobalListener globalListener) {
        this.globalListener = globalListener;
    }

    public void setPreStatus(String status) {
        // Only the exact string "1" turns the flag on; any other value, including null, stores
        // false.
        putField("preStatus", "1".equals(status));
    }

    public boolean isPreStatus() {
        return getField(Boolean.class, "preStatus", false);
    }


}
