/*
 * Dispatches named events to component methods registered in EventMethodPool and invokes them by
 * reflection. eventHandler walks the events registered under a name and skips those whose
 * component reports status false. It either posts a RunEvent to the UI or background executor or
 * calls runEvent inline, returning the first non-empty inline result. runEvent resolves the
 * component by title, applies the proxy predicate and, when the component is itself a Predicate,
 * its apply(null) gate, then invokes the method on the component's getObj() delegate if one is
 * set. An empty string means "no result" throughout.
 */
package com.dratetor.router.helper;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.Constants;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import sdk.protocol.model.Params;

import java.util.Arrays;
import java.util.List;

/**
 * 执行组件事件
 */
public class ComponentEventHelper {

    private static final String REGEX = ",";

    /**
     * Static-only holder; the constructor throws so that no instance can be made even by
     * reflection.
     */
    private ComponentEventHelper() {
        throw new IllegalStateException();
    }

    /**
     * Wraps one deferred call for ThreadExecutors; whatever runEvent returns is discarded.
     */
    static final class RunEvent extends ExecRunnable {

        private EventMethodPool.ComponentEvent componentEvent;
        private Object params;

        public RunEvent(EventMethodPool.ComponentEvent componentEvent, Object params) {
            this.componentEvent = componentEvent;
            this.params = params;
        }

        @Override
        public void execute() {
            runEvent(componentEvent, params);
        }

    }

    /**
     * 运行事件
     *
     * @param method 事件名
     * @param params 参数
     */
    public static synchronized Object eventHandler(String method, Object params) {
        List<EventMethodPool.ComponentEvent> componentList = EventMethodPool.getInstance().getEvents(method);
        if (componentList == null) {
            // No events registered under this name gives the same empty-string answer as "nobody
            // produced a result".
            return "";
        }
        int threadMode;
        Object result;
        for (EventMethodPool.ComponentEvent componentEvent : componentList) {
            try {
                // A title with no component throws here; the catch below logs it and the loop
                // moves on to the next registered event.
                if (ComponentPool.getInstance().getComponentByTitle(componentEvent.getTitle()).status()) {
                    // Reset on each pass so a posted event leaves result null and cannot return a
                    // value left over from an earlier inline call.
                    result = null;
                    threadMode = componentEvent.getThreadMode();
                    // UI mode posts to the UI thread and background mode to a background thread;
                    // any other value runs inline on the caller's thread.
                    if (threadMode == Constants.ThreadMode.UI) {
                        ThreadExecutors.run(new RunEvent(componentEvent, params), ThreadToken.UI);
                    } else if (threadMode == Constants.ThreadMode.BACKGROUND) {
                        ThreadExecutors.run(new RunEvent(componentEvent, params), ThreadToken.BACKGROUND);
                    } else {
                        result = runEvent(componentEvent, params);
                    }
                    // Posted events never end the loop, and an inline null or "" falls through to
                    // the next event. For example, with events [inline→"", background,
                    // inline→"ok"] the method returns "ok".
                    if (result != null && !"".equals(result)) {
                        return result;
                    }
                }
            } catch (Exception e) {
                Debugger.exception(e);
            }
        }
        return "";
    }

    /**
     * 通过组名 获取组内所有组件执行过滤的动作
     * @param group
     * @param consumer
     */
    public static synchronized void doCustomGroupEvent(String group, Consumer consumer) {
        // The group list comes from ComponentHelper's cache; each member is filtered by the proxy
        // predicate, mapped by the default flow map and then given to the caller's consumer.
        Flow.just(ComponentHelper.getComponentByGroup(group))
                .filter(ProxyPool.getInstance().getPredicate())
                .map(ProxyPool.getInstance().getDefaultComponentFlowMap())
                .subscribe(consumer);
    }

    /**
     * 调用组件注解的方法
     *
     * @param componentEvent 组件注解方法
     * @param params         参数
     */
    public static synchronized Object runEvent(EventMethodPool.ComponentEvent componentEvent, Object params) {
        try {
            BaseComponent baseComponent = ComponentPool.getInstance().getComponentByTitle(componentEvent.getTitle());
            Object component = baseComponent;
            // The mark is set before any gate below, so it stays set even when the call is
            // rejected.
            baseComponent.setCurrentEvent(999999);
            if (!ProxyPool.getInstance().getPredicate().apply(component)) {
                return "";
            }
            if (component instanceof Predicate) {
                // Components acting as their own Predicate are asked with a null argument, and
                // false cancels the call.
                if (!((Predicate) component).apply(null)) {
                    return "";
                }
            }

            if (baseComponent.getObj() != null) {
                component = baseComponent.getObj();
            }


            // With no parameter types declared, the method is invoked with no arguments and params
            // is ignored.
            if (ToolHelper.stringTool().isEmpty(componentEvent.getParamsType())) {
                return componentEvent.getMethod().invoke(component);  //执行特定的方法
            } else if (componentEvent.getParamsType().split(REGEX).length > 1) {
                List<String> mTypeList = Arrays.asList(componentEvent.getParamsType().split(REGEX));
                List<String> mNameList = Arrays.asList(componentEvent.getParamsName().split(REGEX));
                Object[] objectList = new Object[mTypeList.size()];
                if (params instanceof Params) {
                    for (int i = 0; i < mNameList.size(); i++) {
                        objectList[i] = ((Params) params).getString(mNameList.get(i));
                    }
                    return componentEvent.getMethod().invoke(component, objectList);
                } else {
                    // A non-Params value given for a multi-argument method is still passed as a
                    // single argument.
                    return componentEvent.getMethod().invoke(component, params);
                }
            } else {
                return componentEvent.getMethod().invoke(component, params);
            }
        } catch (Exception e) {
            // Reflection errors and exceptions thrown by the invoked method end up here, are
            // logged, and give the empty-string result.
            Debugger.exception(e);
            return "";
        }
    }


}
