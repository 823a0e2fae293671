/*
 * Base for push tasks, holding the context, event reporter and push type that subclasses use as
 * preference keys and report labels.
 */
package com.bravivia.push.task;

import android.content.Context;

public class Task {

    public enum ServerPlatform{
        NEW,OLD
    }
    protected PushCollectEvent event;
    protected String type;
    protected Context context;

    public Task(Context context,PushCollectEvent event,String type){
        this.event = event;
        this.type = type;
        this.context = context;
    }
}
