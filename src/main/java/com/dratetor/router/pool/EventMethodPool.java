/*
 * Registry of event handlers. putEvent files each ComponentEvent under its lower-cased name,
 * getEvents returns that name's list, and removeEvents drops the whole name at once. The LruCache
 * is used as a map whose capacity is so large that it does not evict in practice. ComponentEvent
 * carries the Method plus what is needed to choose a target and a thread when the event fires.
 */
package com.dratetor.router.pool;

import android.util.LruCache;

import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * Event handlers by event name, each name's handlers in descending priority order. Names match
 * regardless of case.
 */
public class EventMethodPool {

    private static volatile EventMethodPool instance;

    /**
     * Android's LruCache counts each entry as size 1 unless sizeOf is overridden, so a limit of
     * Integer.MAX_VALUE entries is never reached at realistic sizes.
     */
    private final LruCache<String, PriorityList<ComponentEvent>> events = new LruCache<>(Integer.MAX_VALUE);

    public static EventMethodPool getInstance() {
        if (instance == null) {
            synchronized (EventMethodPool.class) {
                if (instance == null) {
                    instance = new EventMethodPool();
                }
            }
        }
        return instance;
    }

    /**
     * A null name throws NullPointerException inside key(). The first event for a name creates
     * that name's list, and every event, the first included, is added by its own priority.
     */
    public synchronized void putEvent(String name, ComponentEvent event) {
        String key = key(name);
        PriorityList<ComponentEvent> list = events.get(key);
        if (list == null) {
            list = new PriorityList<>();
            events.put(key, list);
        }
        list.addItem(event, event.getPriority());
    }

    /**
     * Null when no handler is registered under the name.
     */
    public synchronized List<ComponentEvent> getEvents(String name) {
        // Unlike putEvent, this guards against null. It returns the stored list itself, so
        // handlers added later also appear in it.
        if (name == null) {
            return null;
        }
        return events.get(key(name));
    }

    /**
     * Drops every handler for the name together. A null or unregistered name changes nothing.
     */
    public synchronized void removeEvents(String name) {
        if (name != null) {
            events.remove(key(name));
        }
    }

    /**
     * Not synchronized on the pool. It returns the cache itself, whose own operations LruCache
     * synchronizes internally.
     */
    public LruCache<String, PriorityList<ComponentEvent>> getAllEvents() {
        return events;
    }

    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }

    /**
     * One handler: the method, the component title it is invoked on, its parameter types and names
     * (comma-separated) and its thread mode (1 UI, 2 background, otherwise inline).
     */
    public static class ComponentEvent {
        private int priority;
        private Method method;
        private String paramsType;
        private String title;
        private int threadMode;
        private String paramsName;
        private String desc;

        public ComponentEvent(int priority, Method method, String paramsType, String title, int threadMode, String paramsName, String desc) {
            this.priority = priority;
            this.method = method;
            this.paramsType = paramsType;
            this.title = title;
            this.threadMode = threadMode;
            this.paramsName = paramsName;
            this.desc = desc;
        }

        public int getPriority() {
            return priority;
        }

        public Method getMethod() {
            return method;
        }

        public String getParamsType() {
            return paramsType;
        }

        public String getTitle() {
            return title;
        }

        public int getThreadMode() {
            return threadMode;
        }

        /**
         * Lets the dispatch mode change after registration. Every other field is fixed by the
         * constructor.
         */
        public void setThreadMode(int threadMode) {
            this.threadMode = threadMode;
        }

        public String getParamsName() {
            return paramsName;
        }
    }
}
