/*
 * Runs the SDK's one-time global setup the first time accept is called, whatever object it
 * receives. It first hands the Application and Context to ProxyPool, turns on logging, initializes
 * ServiceLoader and injects this object's protocol fields. It then adjusts registered components
 * and events. Next it reads assets/sdk.xml into a Params and builds a ProjectInfo from it. Finally
 * it applies per-plugin parameters and channel ad settings. Most steps read state that an earlier
 * step stored in ProxyPool or ComponentPool singletons, so their order matters.
 */
package com.dratetor.router.consumer;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.AdServiceComponent;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ComponentHelper;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.DefaultLogger;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.protocol.function.NktProtocol;
import com.dratetor.router.protocol.function.ObbProtocol;
import com.dratetor.router.service.ServiceLoader;
import com.dratetor.router.utils.NotFoundComponentException;
import sdk.protocol.model.Params;
import com.dratetor.router.utils.PriorityList;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import sdk.proxy.protocol.ChannelToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.XmlToJsonProtocol;

public class InstallGlobalConsumer implements Consumer {

    private final String TAG = InstallGlobalConsumer.class.getSimpleName();

    /**
     * Nothing in this class assigns these protocol fields; accept calls
     * AutowiredProcess.inject(this) before any method that reads them, so that call must stay
     * ahead of resolveSdkXml, initProjectInfo, initComponentArgs and initAd.
     */
    private ObbProtocol obbProtocol;

    private XmlToJsonProtocol xmlToJsonProtocol;

    private StringToolProtocol stringToolProtocol;
    private ChannelToolProtocol channelToolProtocol;


    /**
     * Both are pushed into ProxyPool on first accept; context is also the source of the assets
     * that resolveSdkXml opens.
     */
    private Application application;
    private Context context;

    /**
     * 是否已经安装过
     */
    private boolean install;

    public InstallGlobalConsumer(Application application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void accept(Object o) {
        if (!install) {
            // The flag is set before any work, so a second call to accept, even one made during
            // setup, returns without doing anything.
            install = true;

            ProxyPool proxyPool = ProxyPool.getInstance();

            proxyPool.setApplication(application);
            proxyPool.setContext(context);

            Debugger.setLogger(DefaultLogger.INSTANCE);
            Debugger.setEnableLog(true);

            ServiceLoader.init();
            AutowiredProcess.inject(this);

            // Runs before sdk.xml is parsed. It disables ad components and resets events before
            // later steps re-enable or configure them.
            checkComponents();
            //解析项目信息
            Params sdkXmlParams = new Params();
            // When sdk.xml resolution is off, the empty Params is still stored under
            // "RT_SdkXmlParams", so readers of that field always find a Params object.
            if (Util.isResolveSdkXml) {
                resolveSdkXml(sdkXmlParams);
            }
            ProxyPool.getInstance().putField("RT_SdkXmlParams", sdkXmlParams);
            if (Util.isInitProjectInfo) {
                // initProjectInfo also stores the ProjectInfo in ProxyPool, and the lines below
                // read it back through proxyPool.getProjectInfo().
                ProjectInfo projectInfo = initProjectInfo(sdkXmlParams);
                //国内地区
                if (projectInfo.getArea().equalsIgnoreCase("cn")) {
                    //禁用OBB组件
                    if (obbProtocol != null) {
                        ((ServiceComponent) obbProtocol).setStatus(false);
                    }
                }
                if (Util.getChannelComponent() != null) {
                    Util.getChannelComponent().addTitle(proxyPool.getProjectInfo().getChannel());
                }
                proxyPool.setCurrentLanguageName(proxyPool.getProjectInfo().getLanguageName());
                Util.init();
                // Must follow initProjectInfo, because it walks the current plugin list stored on
                // the pooled ProjectInfo.
                initComponentArgs(sdkXmlParams);
                if (Util.getChannelComponent() != null) {
                    // initAd sets the channel's ad code again from channelToolProtocol,
                    // overwriting the value initProjectInfo took from sdk.xml's "adCode".
                    initAd();
                }
                try {
                    // Used only as a presence check: if no NktProtocol component is registered,
                    // getComponent throws NotFoundComponentException and the background component
                    // and event dump is skipped.
                    ComponentPool.getInstance().getComponent(NktProtocol.class);
                    ThreadExecutors.run(new LogInfo(), ThreadToken.BACKGROUND);
                } catch (NotFoundComponentException ignore) {
                }
            }
        }
    }

    /**
     * Copies sdk.xml properties into a new ProjectInfo, stores it in ProxyPool and returns it.
     * Several values are derived rather than copied directly. A non-integer "gameAssetsType" makes
     * parseInt throw, and accept does not catch that.
     */
    private ProjectInfo initProjectInfo(Params sdkParams) {
        String ycPlugins = ParamsHelper.getSdkXmlProperty(sdkParams, "ycPlugins");
        String Plugins = ParamsHelper.getSdkXmlProperty(sdkParams, "Plugins");
        // For example, gameAssetsType "0" with Plugins "a,b" gives the current plugin array
        // ["a","b"]; any other number splits ycPlugins instead.
        int gameAssetsType = Integer.parseInt(ParamsHelper.getSdkXmlProperty(sdkParams, "gameAssetsType"));
        // gameAssetsType 0 uses "Plugins", otherwise "ycPlugins"
        String[] YC_PLUGINS = (gameAssetsType == 0 ? Plugins : ycPlugins).split(",");


        String appCode = ParamsHelper.getSdkXmlProperty(sdkParams, "appCode");
        String appId = ParamsHelper.getSdkXmlProperty(sdkParams, "appId");
        String appKey = ParamsHelper.getSdkXmlProperty(sdkParams, "appKey");
        String buglyId = ParamsHelper.getSdkXmlProperty(sdkParams, "buglyId");
        String crcValue = ParamsHelper.getSdkXmlProperty(sdkParams, "crcValue");

        String extraSign = ParamsHelper.getSdkXmlProperty(sdkParams, "extraSign");
        String sdkParamsDomain = ParamsHelper.getSdkXmlProperty(sdkParams, "sdkParamsDomain");
        // Seconds since the epoch at setup time, not milliseconds.
        String firstReportTime = String.valueOf(System.currentTimeMillis() / 1000);
        String languageName = ParamsHelper.getSdkXmlProperty(sdkParams, "languageName");
        String others = ParamsHelper.getSdkXmlProperty(sdkParams, "Operator");
        // Takes the first comma-separated entry of ycPlugins; "x,y" gives "x", and a value with no
        // comma is used whole.
        String otherYcPlugins = ycPlugins.split(",")[0];
        String permissionTipsType = ParamsHelper.getSdkXmlProperty(sdkParams, "permissionTipsType");
        String plugins = Plugins;
        String sdkVersion = ParamsHelper.getSdkXmlProperty(sdkParams, "sdkVersion");
        String sdkParamsUrlVersion = ParamsHelper.getSdkXmlProperty(sdkParams, "sdkParamsUrlVersion");
        String proDomain = ParamsHelper.getSdkXmlProperty(sdkParams, "proDomain");
        String sitDomain = ParamsHelper.getSdkXmlProperty(sdkParams, "sitDomain");
        String newPushDomain = ParamsHelper.getSdkXmlProperty(sdkParams, "newPushDomain");

        String bugStagID = ParamsHelper.getSdkXmlProperty(sdkParams, "BugFlyID");
        String bugStagUrl = ParamsHelper.getSdkXmlProperty(sdkParams, "BugFlyUrl");
        String SdkParamsAppId = ParamsHelper.getSdkXmlProperty(sdkParams, "SdkParamsAppId");
        String ignoreYCCheck = ParamsHelper.getSdkXmlProperty(sdkParams, "ignoreYCCheck");
        String obbCount = ParamsHelper.getSdkXmlProperty(sdkParams, "obbCount");
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setAppId(appId);
        projectInfo.setAppKey(appKey);
        projectInfo.setAppTitle(appCode);
        projectInfo.setBuglyId(buglyId);
        projectInfo.setCrcValue(crcValue);
        projectInfo.setEnterType(gameAssetsType);
        projectInfo.setExtraSign(extraSign);
        if (!stringToolProtocol.isEmpty(projectInfo.getExtraSign())) {
            // The area is the second underscore-separated part of extraSign, so "p_cn_2" gives
            // "cn". A non-empty extraSign with no underscore throws ArrayIndexOutOfBoundsException
            // here. If extraSign is empty, area is left as ProjectInfo has it.
            projectInfo.setArea(projectInfo.getExtraSign().split("_")[1]);
        }
        projectInfo.setProxyDomain(sdkParamsDomain);
        projectInfo.setFirstReportTime(firstReportTime);
        projectInfo.setLanguageName(languageName);
        projectInfo.setOperator(others);
        projectInfo.setOtherOperator(otherYcPlugins);
        projectInfo.setPermissionTipsType(permissionTipsType);
        projectInfo.setPlugins(plugins);
        projectInfo.setSdkVersion(sdkVersion);
        projectInfo.setServerVersion(sdkParamsUrlVersion);
        projectInfo.setYcPlugins(ycPlugins);
        projectInfo.setCurrentPlugins(YC_PLUGINS);
        projectInfo.setProDomain(proDomain);
        projectInfo.setSitDomain(sitDomain);
        projectInfo.setNewPushDomain(newPushDomain);
        projectInfo.setBugFlyId(bugStagID);
        projectInfo.setBugFlyUrl(bugStagUrl);
        projectInfo.setSdkParamsAppID(SdkParamsAppId);
        projectInfo.setIgnoreYCCheck(ignoreYCCheck);
        projectInfo.setObbCount(obbCount);

        ProxyPool.getInstance().setProjectInfo(projectInfo);
        // This sdk.xml ad code is provisional; initAd replaces it later in accept when a channel
        // component exists.
        if (Util.getChannelComponent() != null) {
            Util.getChannelComponent().setAdCode(ParamsHelper.getSdkXmlProperty(sdkParams, "adCode"));
        }
        return projectInfo;
    }


    /**
     * Converts assets/sdk.xml to JSON and reads StringList.String as an array of Name/Value
     * entries. Any exception is printed and swallowed, leaving sdkXmlParams with whatever was
     * added so far and ParamsHelper.defaultParams unchanged.
     */
    private void resolveSdkXml(Params sdkXmlParams) {
        try {
            InputStream inputStream = context.getAssets().open("sdk.xml");
            JSONObject json = xmlToJsonProtocol.toJson(inputStream);
            JSONArray string = json.getJSONObject("StringList").getJSONArray("String");
            inputStream.close();

            Flow.just(string)
                    .filter(new Predicate() {
                        @Override
                        public boolean apply(Object o) {
                            // Array elements that are not JSON objects are dropped before the
                            // consumer sees them.
                            return o instanceof JSONObject;
                        }
                    })
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject jsonObject) {
                            String name = jsonObject.getString("Name");
                            String value = jsonObject.getString("Value");
                            // An empty Value falls back to the element's "content" text. For
                            // example, {"Name":"appId","Value":"","content":"123"} stores appId as
                            // "123".
                            sdkXmlParams.put(name,
                                    ToolHelper.stringTool().isEmpty(value) ? jsonObject.getString("content") : value);
                        }
                    });
            // Reached only when parsing finished without an exception, so later ParamsHelper
            // lookups without an explicit Params use this map.
            ParamsHelper.defaultParams = sdkXmlParams;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in two passes. The first goes over registered components: every AdServiceComponent is
     * disabled, and each component accepted by the ProxyPool predicate gets an empty
     * "component.params" Params. The second goes over event lists and moves qualifying channel
     * events to thread mode 1.
     */
    private void checkComponents() {
        List<BaseComponent> components = (List<BaseComponent>) (List) ComponentPool.getInstance().getAllComponents();
        for (BaseComponent component : components) {
            if (component instanceof AdServiceComponent) {
                component.setStatus(false);
            }
            if (ProxyPool.getInstance().getPredicate().apply(component)) {
                // This empty Params is a placeholder; initComponentArgs later replaces it for
                // plugins that have valid sdkParams JSON.
                component.putParams("component.params", new Params());
            }
        }
        for (Map.Entry entry : EventMethodPool.getInstance().getAllEvents().snapshot().entrySet()) {
            Flow.just((List) entry.getValue())
                    .filter(new Predicate<EventMethodPool.ComponentEvent>() {
                        @Override
                        public boolean apply(EventMethodPool.ComponentEvent event) {
                            try {
                                BaseComponent component = ComponentPool.getInstance()
                                        .getComponentByTitle(event.getTitle());
                                String metType = event.getMethod().getReturnType().getName();
                                // void channel events in thread mode 3
                                return component instanceof ChannelServiceComponent
                                        && metType.equalsIgnoreCase("void")
                                        && event.getThreadMode() == 3;
                            } catch (NotFoundComponentException e) {
                                // An event whose title matches no registered component is left
                                // with its thread mode unchanged.
                                return false;
                            }
                        }
                    })
                    .subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
                        @Override
                        public void accept(EventMethodPool.ComponentEvent event) {
                            Debugger.info(TAG, "%s event switch to ui thread", entry.getKey());
                            // Mode 1 is the value LogInfo prints as "ui", so these events switch
                            // from mode 3 to it.
                            event.setThreadMode(1);
                        }
                    });
        }
    }

    /**
     * For each title in the current plugin array, looks up an sdk.xml property named "sdkParams_"
     * plus the title and, if it holds a JSON object, installs it as that component's
     * "component.params". Titles with no component, or with an empty property, are skipped.
     */
    private void initComponentArgs(Params sdkXmlParams) {
        String[] YC_PLUGINS = ProxyPool.getInstance().getProjectInfo().getCurrentPlugins();
        for (String title : YC_PLUGINS) {

            BaseComponent component = ComponentHelper.getComponentByTitle(title);
            if (component != null) {
                String sdkParams = ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sdkParams_" + title);
                if (!stringToolProtocol.isEmpty(sdkParams)) {
                    try {
                        // Parsed once first as validation, so invalid JSON throws JSONException
                        // before setCurrentTitle and leaves the component untouched.
                        JSONObject.parseObject(sdkParams);
                        component.setCurrentTitle(title);
                        Params params = new Params();
                        // For example, title "pay" with sdkParams_pay = {"k":"v"} gives params
                        // holding the map {k=v}.
                        Map json2Map = JSONObject.parseObject(sdkParams, Map.class);
                        params.setParams(json2Map);
                        component.putParams("component.params", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads ad settings from channelToolProtocol into the channel component and ProjectInfo. It
     * then enables components listed in the "plugins" JSON array whose status is "1". Any other
     * status leaves the component as it was, so ad components disabled by checkComponents stay
     * off.
     */
    private void initAd() {
        Util.getChannelComponent().setAdCode(channelToolProtocol.get("adCode"));
        Util.getChannelComponent().setOfficial(channelToolProtocol.get("cOfficial"));
        String gdtCode = channelToolProtocol.get("gdtCode");
        Debugger.info(TAG, "gdtCode : %s", gdtCode);
        ProxyPool.getInstance().getProjectInfo().setGdtCode(gdtCode);
        String plugins = channelToolProtocol.get("plugins");
        if (!ToolHelper.stringTool().isEmpty(plugins)) {
            // A malformed plugins string makes parseArray throw here, outside the per-element try
            // blocks.
            JSONArray json = JSON.parseArray(plugins);
            for (int i = 0; i < json.size(); i++) {
                try {
                    JSONObject data = json.getJSONObject(i);
                    String name = data.getString("name");
                    String status = data.getString("status");
                    Debugger.info(TAG, "ad name : %s status : %s", name, status);
                    try {
                        // A missing component is only logged, so the loop continues with the next
                        // entry.
                        BaseComponent component = ComponentPool.getInstance().getComponentByTitle(name);
                        if ("1".equals(status)) {
                            component.setStatus(true);
                        }
                    } catch (NotFoundComponentException e) {
                        Debugger.info(e.getMsg(), name);
                    }
                } catch (JSONException e) {
                    // A bad element is printed and skipped without stopping the remaining entries.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Run on a background thread by accept. It logs each registered component's titles, protocols,
     * class, group, status and whether it holds an object. It then logs each event's list size,
     * component title, method, priority and thread mode.
     */
    class LogInfo extends ExecRunnable {
        @Override
        public void execute() {

            Flow.just(ComponentPool.getInstance().getAllComponents())
                    .subscribe(new Consumer<BaseComponent>() {
                        @Override
                        public void accept(BaseComponent baseComponent) {
                            Debugger.info(TAG, "[ROUNDTABLE] => component -> titles:%s protocols:%s class:[%s] group:[%s] status:[%s] has obj:[%s]",
                                    baseComponent.getTitles().toString(),
                                    baseComponent.getProtocols().toString(),
                                    baseComponent.getClass().getCanonicalName(),
                                    baseComponent.getGroup(),
                                    baseComponent.status(),
                                    baseComponent.getObj() != null);
                        }
                    });

            for (Map.Entry entry : EventMethodPool.getInstance().getAllEvents().snapshot().entrySet()) {
                Flow.just((List) entry.getValue())
                        .subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
                            @Override
                            public void accept(EventMethodPool.ComponentEvent componentEvent) {
                                String mode;
                                // Only modes 1 and 2 have names; any other value, including 3, is
                                // printed as "default".
                                switch (componentEvent.getThreadMode()) {
                                    case 1:
                                        mode = "ui";
                                        break;
                                    case 2:
                                        mode = "background";
                                        break;
                                    default:
                                        mode = "default";
                                        break;
                                }
                                // Size is read by casting the event list to PriorityList.
                                Debugger.info(TAG, "[ROUNDTABLE] => event -> name:[%s] size:[%s] component:[%s] method's name:[%s] priority:[%s] thread:[%s]",
                                        entry.getKey(), ((PriorityList) entry.getValue()).size(),
                                        componentEvent.getTitle(),
                                        componentEvent.getMethod().getName(),
                                        componentEvent.getPriority(),
                                        mode);
                            }
                        });
            }

        }
    }

}
