/*
 * Broadcasts channel account-registration, logout-finished and purchase-finished notifications to
 * service components. Each broadcast takes the component pool's service components and keeps only
 * those passing the proxy pool's predicate and then the ChannelExtendProtocol type check. It hands
 * the survivors to a consumer that the shared ChannelExtendConsumer builds for that event. The ad
 * code and IMEI getters read straight from the pool's channel component, and the helper itself is
 * a lazily created singleton.
 */
package com.dratetor.router.helper;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.router.component.OverseasAdServiceComponent;
import com.dratetor.router.consumer.ChannelExtendConsumer;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.ChannelExtendProtocol;

/**
 * 渠道相关的处理
 */
public class ChannelHelper {

    /**
     * Volatile is needed for the double-checked locking below, so that another thread never sees a
     * partly constructed instance.
     */
    private static volatile ChannelHelper instance = null;

    private ChannelExtendConsumer channelExtendConsumer = new ChannelExtendConsumer();
    /**
     * Type gate shared by every broadcast: components that do not implement ChannelExtendProtocol
     * are dropped before the consumer runs.
     */
    private Predicate mDefaultPredicate = new Predicate() {
        @Override
        public boolean apply(Object o) {
            return o instanceof ChannelExtendProtocol;
        }
    };


    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from each creating one.
     */
    public static ChannelHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelHelper.class) {
                if (instance == null) {
                    instance = new ChannelHelper();
                }
            }
        }
        return instance;
    }


    public String getAdCode() {
        return ComponentPool.getInstance().getChannelComponent().adCode();
    }

    public String getImei() {
        return ComponentPool.getInstance().getChannelComponent().getImei();
    }

    public void sdkAccountRegister(final ChannelInfo info) {
        // The proxy predicate runs first, so the protocol check only sees components the proxy
        // pool accepts.
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelExtendConsumer.newSdkAccountRegister(info));
    }

    public void sdkLogoutFinish() {
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelExtendConsumer.newSdkLogoutFinish());
    }

    public void zhifuFinish(final PurchaseInfo info) {
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .filter(new Predicate() {
                    @Override
                    public boolean apply(Object component) {
                        // Only a purchase whose content type is exactly "subs" skips
                        // OverseasAdServiceComponent instances; any other type, including null,
                        // still reaches them because "subs".equals(null) is false.
                        return !("subs".equals(info.getContentType())
                                && component instanceof OverseasAdServiceComponent);
                    }
                })
                .subscribe(channelExtendConsumer.newZhifuFinish(info));
    }
}
