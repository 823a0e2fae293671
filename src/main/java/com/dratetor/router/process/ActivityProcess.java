/*
 * Registers an activity's canonical class name in ActivityPool under a key; the class itself can
 * never be instantiated.
 */
package com.dratetor.router.process;

import com.dratetor.router.pool.ActivityPool;

public class ActivityProcess {
    private ActivityProcess(){
        throw new IllegalStateException();
    }

    public static synchronized void initActivity(String pkd, String canonicalName){
        ActivityPool.getInstance().putActivity(pkd,new ActivityPool().new ActivityInfo(canonicalName,null));
    }
}
