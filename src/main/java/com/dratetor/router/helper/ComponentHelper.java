/*
 * Looks up components in ComponentPool by group, title or class. A group lookup scans every
 * component for a case-insensitive group match and caches the resulting priority list in a
 * ten-entry LRU. Title and class lookups turn NotFoundComponentException into null.
 */
package com.dratetor.router.helper;

import android.util.LruCache;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.PriorityList;

/**
 * 组件资源池工具类
 */
public class ComponentHelper {

    /**
     * Keyed by the group name exactly as passed, so "Pay" and "pay" hold separate entries with the
     * same members; the least recently used of ten is evicted.
     */
    private static final LruCache<String, PriorityList<BaseComponent>> CACHE_COMPONENT_LIST = new LruCache<>(10);

    public ComponentHelper() {
    }


    public static synchronized PriorityList<BaseComponent> getComponentByGroup(String name) {
        PriorityList<BaseComponent> usableComponent = CACHE_COMPONENT_LIST.get(name);
        // Empty cached lists are ignored and rebuilt on every call, so a group gains members
        // registered later; a non-empty list is returned as cached until evicted.
        if (usableComponent != null && usableComponent.size() > 0) {
            return usableComponent;
        }
        usableComponent = new PriorityList<>();
        for (Object object : ComponentPool.getInstance().getAllComponents()) {
            if (object instanceof BaseComponent) {
                BaseComponent component = (BaseComponent) object;
                if (component.getGroup().equalsIgnoreCase(name)) {
                    usableComponent.addItem(component);
                }
            }
        }
        CACHE_COMPONENT_LIST.put(name, usableComponent);
        return usableComponent;
    }

    /**
     * Returns null instead of throwing when no component has this title.
     */
    public static BaseComponent getComponentByTitle(String title) {
        try {
            return ComponentPool.getInstance().getComponentByTitle(title);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

    public static <T> T getComponent(Class<? extends T> targetClass) {
        try {
            return ComponentPool.getInstance().getComponent(targetClass);
        } catch (NotFoundComponentException e) {
            return null;
        }
    }

}
