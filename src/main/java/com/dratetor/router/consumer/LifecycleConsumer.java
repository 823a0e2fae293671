/*
 * Base for the anonymous consumers that Proxyer and ApplicationLifecycleAgent build for each
 * lifecycle call, each overriding call with one component method.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;

/**
 * Activity 与 Application 生命周期 consumer：标记事件编号后调用组件，异常上报并提示，不再向外抛出
 */
public abstract class LifecycleConsumer implements Consumer<ServiceComponent> {

    private final int event;

    /**
     * @param event 事件编号，与 ExtendServiceComponent 的行为编号相同（Application 0-5，Activity 100-111）
     */
    public LifecycleConsumer(int event) {
        this.event = event;
    }

    @Override
    public void accept(ServiceComponent component) {
        try {
            // Set before call so the component knows which step it is in. The value is left in
            // place after call returns.
            component.setCurrentEvent(event);
            call(component);
        } catch (Exception e) {
            // Only Exception is caught; an Error still propagates out of accept.
            Util.sendErrorMessageWithNkt(e);
            Util.toastError();
        }
    }

    protected abstract void call(ServiceComponent component);
}
