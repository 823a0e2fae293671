/*
 * Process-wide, lazily created map from a name to an ActivityInfo, which pairs a class name with
 * an object. putActivity is the only way entries get in.
 */
package com.dratetor.router.pool;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered activities by name.
 */
public class ActivityPool {

    private static volatile ActivityPool instance;

    private final Map<String, ActivityInfo> activities = new HashMap<>();

    public static ActivityPool getInstance() {
        if (instance == null) {
            synchronized (ActivityPool.class) {
                if (instance == null) {
                    instance = new ActivityPool();
                }
            }
        }
        return instance;
    }

    /**
     * HashMap.put replaces any entry already stored under the same name and also accepts a null
     * name.
     */
    public synchronized void putActivity(String name, ActivityInfo info) {
        activities.put(name, info);
    }

    /**
     * A non-static inner class, so each instance holds a reference to a pool and is created as
     * pool.new ActivityInfo(...).
     */
    public class ActivityInfo {
        private String className;
        private Object obj;

        public ActivityInfo(String className, Object obj) {
            this.className = className;
            this.obj = obj;
        }
    }
}
