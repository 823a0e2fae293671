/*
 * Base for plugins that receive an RTGlobal through attach and read game info, context and
 * activity from it. attach must run first: until then mGlobal is null, and every accessor throws
 * NullPointerException.
 */
package sdk.protocol.base;

import android.app.Activity;
import android.content.Context;

import gf.roundtable.RTGlobal;

/**
 * 圆桌插件基类: 宿主加载插件时交给它全局信息
 */
public abstract class RTPlugin {

    protected RTGlobal mGlobal;

    public void attach(RTGlobal global) {
        mGlobal = global;
    }

    protected RTGlobal.GameInfo gameInfo() {
        return mGlobal.getGameInfo();
    }

    protected Context getContext() {
        return mGlobal.getContext();
    }

    protected Activity getActivity() {
        return mGlobal.getActivity();
    }
}
