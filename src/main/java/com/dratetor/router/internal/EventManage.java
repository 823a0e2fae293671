/*
 * A lazily created singleton passes the channel's init, login, logout, order and push-token
 * results on. It looks up the EventManageProtocol component at each call. When that lookup fails,
 * it logs, returns null and the result is dropped without an exception. login alone has an extra
 * step: it runs sdkLoginFinish on every component that passes the pool predicate and default map.
 */
package com.dratetor.router.internal;

import com.dratetor.event.Flow;
import com.dratetor.router.consumer.ComponentLifecycleConsumer;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import sdk.protocol.model.Params;

/**
 * Entry for the channel's results: each call goes to the EventManageProtocol component. A login
 * is first broadcast to every usable component as sdkLoginFinish.
 */
public class EventManage {

    /**
     * Volatile, so double-checked locking publishes a fully built instance.
     */
    private static volatile EventManage instance;

    private ComponentLifecycleConsumer componentLifecycleConsumer = new ComponentLifecycleConsumer();

    public static EventManage getInstance() {
        if (instance == null) {
            synchronized (EventManage.class) {
                if (instance == null) {
                    instance = new EventManage();
                }
            }
        }
        return instance;
    }

    public void initFinish(Params params, boolean value) {
        EventManageProtocol protocol = eventManage();
        if (protocol != null) {
            protocol.initFinish(params, value);
        }
    }

    public void login(ChannelInfo info) {
        // The broadcast runs before protocol.login, so components have seen sdkLoginFinish by the
        // time the login result is handled.
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .map(ProxyPool.getInstance().getDefaultComponentFlowMap())
                .subscribe(componentLifecycleConsumer.newSdkLoginFinish(info));
        EventManageProtocol protocol = eventManage();
        if (protocol != null) {
            protocol.login(info);
        }
    }

    /**
     * Logout has no broadcast step, unlike login.
     */
    public void logout() {
        EventManageProtocol protocol = eventManage();
        if (protocol != null) {
            protocol.logout();
        }
    }

    public void zhifuFinish(PurchaseInfo info, boolean value) {
        EventManageProtocol protocol = eventManage();
        if (protocol != null) {
            protocol.zhifuFinish(info, value);
        }
    }

    public void registerPush(String token) {
        EventManageProtocol protocol = eventManage();
        if (protocol != null) {
            protocol.registerPush(token);
        }
    }

    /**
     * Shared by every forwarding method. It turns NotFoundComponentException into null, so callers
     * only need a null check.
     */
    private EventManageProtocol eventManage() {
        try {
            return ComponentPool.getInstance().getComponent(EventManageProtocol.class);
        } catch (NotFoundComponentException e) {
            // The exception message serves as the format pattern and the protocol class name as
            // its argument.
            Debugger.i(e.getMsg(), EventManageProtocol.class.getName());
            return null;
        }
    }
}
