/*
 * Base for ad components that report events. Each update builds a CollectInfo tagged with the
 * subclass's componentName() plus the given ep, and optionally eb, then hands it to the
 * CollectionProtocol component fetched from ComponentPool. When that component is not registered,
 * the exception is printed and the event is dropped.
 */
package com.dratetor.router.component;

import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

/**
 * 广告组件
 * <p>
 * update日志
 */
public abstract class AdServiceComponent extends ExtendServiceComponent {
    /**
     * update({@link #componentName()})方法日志
     *
     * @param ep
     */
    protected void update(String ep) {
        try {
            CollectionProtocol collectionProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol.class);
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setEm(componentName());
            collectInfo.setEp(ep);
            collectionProtocol.collectEvent(collectInfo);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    /**
     * update({@link #componentName()})方法日志
     *
     * @param ep
     * @param eb
     */
    protected void update(String ep, String eb) {
        try {
            CollectionProtocol collectionProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol.class);
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setEm(componentName());
            collectInfo.setEp(ep);
            // Same as the one-argument form, except that eb is also recorded.
            collectInfo.setEb(eb);
            collectionProtocol.collectEvent(collectInfo);
        } catch (NotFoundComponentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组件名
     *
     * @return
     */
    protected abstract String componentName();
}
