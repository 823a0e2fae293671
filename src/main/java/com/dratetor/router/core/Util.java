/*
 * Static helpers for the router. init loads the comma-separated plugin titles from the pool's
 * project info, and getTitle matches candidate titles against that list. The other helpers look up
 * components in the component pool, report errors and set the global listener. init must run
 * before getTitle, and both lock on the Util class, so a lookup never sees the list while it is
 * being replaced.
 */
package com.dratetor.router.core;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.helper.ComponentHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.GlobalListener;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.NktProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.Arrays;
import java.util.List;

import sdk.proxy.protocol.AppToolProtocol;

public class Util {
    public static boolean isResolveSdkXml = false;
    public static boolean isInitProjectInfo = true;

    /**
     * Null until init runs, so calling getTitle before init throws NullPointerException.
     */
    private static List<String> sourceTitles;

    private Util() {
        throw new IllegalStateException();
    }

    /**
     * Uses the yc plugin list when the enter type equals the yc proxy type, otherwise the plain
     * list. The split does not trim, so "a,b" gives [a, b] but "a, b" gives [a, " b"]. Each call
     * replaces the previous list.
     */
    public synchronized static void init() {
        ProjectInfo projectInfo = ProxyPool.getInstance().getProjectInfo();
        if (projectInfo.getEnterType() == projectInfo.getProxyType().ycProxy()) {
            sourceTitles = Arrays.asList(projectInfo.getYcPlugins().split(","));
        } else {
            sourceTitles = Arrays.asList(projectInfo.getPlugins().split(","));
        }
    }

    /**
     * Scans titles in their own order and returns the first one that sourceTitles contains, or ""
     * when nothing matches or titles is empty. With titles [x, b] and sourceTitles [a, b] the
     * result is "b".
     */
    public static synchronized String getTitle(List<String> titles) {
        for (String title : titles) {
            if (sourceTitles.contains(title)) {
                return title;
            }
        }
        return "";
    }

    public static <T> T getComponent(Class<? extends T> clazz) throws NotFoundComponentException {
        return ComponentPool.getInstance().getComponent(clazz);
    }

    public static ChannelServiceComponent getChannelComponent() {
        return ComponentPool.getInstance().getChannelComponent();
    }

    /**
     * The NktProtocol lookup only serves as a gate: if it throws, the exception is swallowed and
     * no toast is posted. Otherwise the toast is run with the UI thread token.
     */
    public static void toastError() {
        try {
            ComponentPool.getInstance().getComponent(NktProtocol.class);
            ThreadExecutors.run(new ExecRunnable() {

                @Override
                public void execute() {
                    ToolHelper.appTool().toastError();
                }

            }, ThreadToken.UI);
        } catch (NotFoundComponentException e) {
        }
    }

    /**
     * Sends the stack trace text through NktProtocol only when both components are found. Any
     * exception along the way is caught, and the original e is logged through Debugger instead.
     */
    public static void sendErrorMessageWithNkt(Exception e) {
        try {
            e.printStackTrace();
            NktProtocol nktProtocol = ComponentHelper.getComponent(NktProtocol.class);
            AppToolProtocol appToolProtocol = ComponentHelper.getComponent(AppToolProtocol.class);
            if (nktProtocol != null && appToolProtocol != null) {
                nktProtocol.sendErrorMessage(appToolProtocol.getStackTrace(e));
            }
        } catch (Exception err) {
            Debugger.exception(e);
        }
    }

    public static void setGlobalListener(GlobalListener globalListener) {
        ProxyPool.getInstance().setGlobalListener(globalListener);
    }
}
