/*
 * Rebroadcasts every application, activity and SDK callback it overrides as a fixed integer code
 * on its BehaviorFlow. Subclasses can then react to a callback by binding an action to its code
 * instead of overriding the method again. Application callbacks emit 0 to 5, activity callbacks
 * 100 to 111, SDK callbacks 200 to 210, and hwyPay emits 400. Most overrides let the parent
 * ServiceComponent handle the call first and emit afterwards, while sdkAccountRegister,
 * sdkLogoutFinish, zhifuFinish and hwyPay only emit. Subclasses also get shortcut accessors that
 * forward to ToolHelper.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.event.function.Predicate;
import com.dratetor.router.event.BehaviorFlow;
import com.dratetor.router.event.function.Action;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.ChannelExtendProtocol;
import com.dratetor.router.protocol.HwyExtendProtocol;
import sdk.protocol.model.Params;

import sdk.proxy.protocol.AppToolProtocol;
import sdk.proxy.protocol.CheckToolProtocol;
import sdk.proxy.protocol.DiskToolProtocol;
import sdk.proxy.protocol.DownloadToolProtocol;
import sdk.proxy.protocol.FileToolProtocol;
import sdk.proxy.protocol.GameProxyToolProtocol;
import sdk.proxy.protocol.IoToolProtocol;
import sdk.proxy.protocol.MediaToolProtocol;
import sdk.proxy.protocol.ProjectToolProtocol;
import sdk.proxy.protocol.ReflectToolProtocol;
import sdk.proxy.protocol.SPToolProtocol;
import sdk.proxy.protocol.ScreenToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.TimeToolProtocol;

public class ExtendServiceComponent extends ServiceComponent
        implements ChannelExtendProtocol, HwyExtendProtocol {

    /**
     * 行为流水线
     */
    protected BehaviorFlow behaviorFlow;

    /**
     * Creates the flow before any subclass constructor runs, so subclasses can bind actions in
     * their own constructors and every callback has a flow to emit into.
     */
    public ExtendServiceComponent() {
        behaviorFlow = BehaviorFlow.createDefault("");
    }

    @Override
    public void onCreate(Activity activity, Params params) {
        // The parent handles onCreate before 100 is emitted, so an action bound to 100 runs after
        // the parent's setup; the same super-then-emit order holds for the overrides that call
        // super.
        super.onCreate(activity, params);
        behaviorFlow.onNext(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code reaches the flow; requestCode, resultCode and data are not passed along,
        // so a bound action cannot tell one result from another through the flow.
        behaviorFlow.onNext(101);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        behaviorFlow.onNext(102);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        behaviorFlow.onNext(103);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        behaviorFlow.onNext(104);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        behaviorFlow.onNext(105);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        behaviorFlow.onNext(106);
    }

    @Override
    public void onPause() {
        super.onPause();
        behaviorFlow.onNext(107);
    }

    @Override
    public void onStart() {
        super.onStart();
        behaviorFlow.onNext(108);
    }

    @Override
    public void onStop() {
        super.onStop();
        behaviorFlow.onNext(109);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        behaviorFlow.onNext(110);
    }

    @Override
    public void onResume() {
        super.onResume();
        behaviorFlow.onNext(111);
    }

    @Override
    public void initApplication(Params params) {
        super.initApplication(params);
        // Application-level callbacks use the low codes 0 to 5, kept apart from the activity range
        // starting at 100.
        behaviorFlow.onNext(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        behaviorFlow.onNext(1);
    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {
        super.onApplicationConfigurationChanged(newConfig);
        behaviorFlow.onNext(2);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        behaviorFlow.onNext(3);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        behaviorFlow.onNext(4);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Emits 5 for every trim level, because level is not forwarded.
        behaviorFlow.onNext(5);
    }

    @Override
    public void init(Params params) {
        super.init(params);
        // SDK callbacks use codes from 200 upward; the numbers are not in method order (logout is
        // 208, register is 209).
        behaviorFlow.onNext(200);
    }

    @Override
    public void sdkLoginFinish(ChannelInfo channelInfo) {
        super.sdkLoginFinish(channelInfo);
        behaviorFlow.onNext(201);
    }

    @Override
    public void enterGame(Params params) {
        super.enterGame(params);
        behaviorFlow.onNext(205);
    }

    @Override
    public void levelChange(Params params) {
        super.levelChange(params);
        behaviorFlow.onNext(206);
    }

    @Override
    public void createRole(Params params) {
        super.createRole(params);
        behaviorFlow.onNext(207);
    }

    @Override
    public void sdkAccountRegister(ChannelInfo channelInfo) {
        // Does not call super; emitting 209 is the whole effect of this override.
        behaviorFlow.onNext(209);
    }

    @Override
    public void sdkLogoutFinish() {
        behaviorFlow.onNext(208);
    }

    @Override
    public void zhifuFinish(PurchaseInfo channelInfo) {
        behaviorFlow.onNext(210);
    }

    @Override
    public void hwyPay(ZhifuInfo zhifuInfo) {
        // Comes from HwyExtendProtocol and has its own code, 400, outside the lifecycle and SDK
        // ranges.
        behaviorFlow.onNext(400);
    }

    /**
     * 绑定生命周期事件
     *
     * @param event  生命周期事件编号
     * @param action 事件触发时执行的动作
     */
    protected ExtendServiceComponent bindLifecyleEvent(final int event, Action action) {
        // Registers the action with a predicate that accepts only the given code. For example,
        // bindLifecyleEvent(108, a).bindLifecyleEvent(109, b) means onStart, which emits 108,
        // matches only the first predicate.
        behaviorFlow.relevance(new Predicate<Integer>() {
            @Override
            public boolean apply(Integer behaviorType) {
                // event is boxed and compared by value with equals. Comparing with == would test
                // object identity, and boxed codes above 127, such as 200, are not guaranteed to
                // be the same object.
                return behaviorType.equals(event);
            }
        }, action);
        // Returning this lets several bindings be chained in one statement.
        return this;
    }

    /**
     * These accessors forward to ToolHelper's static accessors and add no state of their own.
     */
    protected StringToolProtocol stringTool() {
        return ToolHelper.stringTool();
    }

    protected TimeToolProtocol timeTool() {
        return ToolHelper.timeTool();
    }

    protected SPToolProtocol spTool() {
        return ToolHelper.spTool();
    }

    protected ScreenToolProtocol screenTool() {
        return ToolHelper.screenTool();
    }

    protected ReflectToolProtocol reflectTool() {
        return ToolHelper.reflectTool();
    }

    protected MediaToolProtocol mediaTool() {
        return ToolHelper.mediaTool();
    }

    protected IoToolProtocol ioTool() {
        return ToolHelper.ioTool();
    }

    protected GameProxyToolProtocol gameProxyTool() {
        return ToolHelper.gameProxyTool();
    }

    protected FileToolProtocol fileTool() {
        return ToolHelper.fileTool();
    }

    protected DiskToolProtocol diskTool() {
        return ToolHelper.diskTool();
    }

    protected AppToolProtocol appTool() {
        return ToolHelper.appTool();
    }

    protected ProjectToolProtocol projectTool() {
        return ToolHelper.projectTool();
    }

    protected DownloadToolProtocol downloadTool() {
        return ToolHelper.downloadTool();
    }

    protected CheckToolProtocol checkTool() {
        return ToolHelper.checkTool();
    }

}
