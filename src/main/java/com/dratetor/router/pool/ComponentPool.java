/*
 * Holds the process-wide set of registered components and answers lookups by title or by type.
 * Each query walks the list from the front, and the first match wins. When two components share a
 * title or a type, the one earlier in priority order is returned. The singleton is created lazily
 * with double-checked locking, and the pool's methods synchronize on the pool itself. The channel
 * component is searched for once and then cached.
 */
package com.dratetor.router.pool;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.PriorityList;

import java.util.ArrayList;
import java.util.List;

/**
 * Every registered component, in descending priority order. Lookups by title or by type throw
 * NotFoundComponentException when nothing matches.
 */
public class ComponentPool {

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully
     * constructed pool.
     */
    private static volatile ComponentPool instance;

    private final PriorityList<BaseComponent> components = new PriorityList<>();

    /**
     * Cache for getChannelComponent. It stays null until a ChannelServiceComponent is found or one
     * is set directly.
     */
    private ChannelServiceComponent channelComponent;

    public static ComponentPool getInstance() {
        if (instance == null) {
            synchronized (ComponentPool.class) {
                if (instance == null) {
                    instance = new ComponentPool();
                }
            }
        }
        return instance;
    }

    public synchronized void addComponent(BaseComponent component, int priority) {
        components.addItem(component, priority);
    }

    public synchronized boolean containsTitle(String title) {
        for (BaseComponent component : components) {
            if (component.getTitles().contains(title)) {
                return true;
            }
        }
        return false;
    }

    public synchronized BaseComponent getComponentByTitle(String title) throws NotFoundComponentException {
        for (BaseComponent component : components) {
            if (component.getTitles().contains(title)) {
                return component;
            }
        }
        throw new NotFoundComponentException("no component with title %s", title);
    }

    /**
     * Does the same lookup as getComponentByTitle but returns Object. It takes the pool lock
     * through that call.
     */
    public Object getComponent(String title) throws NotFoundComponentException {
        return getComponentByTitle(title);
    }

    /**
     * The first component that is an instance of the type; for a component that wraps an object,
     * the object is matched and returned.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getComponent(Class<? extends T> targetClass) throws NotFoundComponentException {
        // The component itself is tested before its wrapped object, so a component that matches
        // wins over its object. For example, getComponent(BaseComponent.class) returns the first
        // component in the list.
        for (BaseComponent component : components) {
            if (targetClass.isInstance(component)) {
                return (T) component;
            }
            // Returns the wrapped object, not the component. For example, a component wrapping an
            // object that implements CollectionProtocol yields that object for
            // getComponent(CollectionProtocol.class).
            if (component.getObj() != null && targetClass.isInstance(component.getObj())) {
                return (T) component.getObj();
            }
        }
        throw new NotFoundComponentException("no component of type %s", targetClass.getName());
    }

    /**
     * Returns the pool's own list, not a copy, so components added later through addComponent
     * appear in it.
     */
    public synchronized PriorityList<BaseComponent> getAllComponents() {
        return components;
    }

    /**
     * Builds a new list on every call, keeping pool order. It returns an empty list, not null,
     * when no service component is registered.
     */
    public synchronized List<ServiceComponent> getServiceComponents() {
        List<ServiceComponent> list = new ArrayList<>();
        for (BaseComponent component : components) {
            if (component instanceof ServiceComponent) {
                list.add((ServiceComponent) component);
            }
        }
        return list;
    }

    public synchronized ChannelServiceComponent getChannelComponent() {
        // Scans only while the cache is null. With no channel component, every call repeats the
        // scan and returns null. Once one is found, components added later do not replace it.
        if (channelComponent == null) {
            for (BaseComponent component : components) {
                if (component instanceof ChannelServiceComponent) {
                    channelComponent = (ChannelServiceComponent) component;
                    break;
                }
            }
        }
        return channelComponent;
    }

    /**
     * Overrides whatever was cached or found. Passing null makes the next getChannelComponent call
     * scan the list again.
     */
    public synchronized void setChannelComponent(ChannelServiceComponent channelComponent) {
        this.channelComponent = channelComponent;
    }
}
