/*
 * Broadcasts a payment to service components: it takes the pool's service components, keeps those
 * that pass the proxy predicate and implement HwyExtendProtocol, and feeds them to the consumer
 * built by newHwyPay. The singleton comes from a holder class, which the JVM initialises once, on
 * the first getInstance call.
 */
package com.dratetor.router.helper;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Predicate;
import com.dratetor.router.consumer.HwyExtendConsumer;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.HwyExtendProtocol;

public class HwyHelper {


    private static class SingletonHolder {
        private static HwyHelper instance = new HwyHelper();
    }

    public static HwyHelper getInstance() {
        return SingletonHolder.instance;
    }

    private HwyExtendConsumer hwyExtendConsumer = new HwyExtendConsumer();
    /**
     * Type gate applied after the proxy predicate; other components never see the payment.
     */
    private Predicate mDefaultPredicate = new Predicate() {
        @Override
        public boolean apply(Object o) {
            return o instanceof HwyExtendProtocol;
        }
    };

    public void hwyPay(final ZhifuInfo info) {
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(hwyExtendConsumer.newHwyPay(info));
    }
}
