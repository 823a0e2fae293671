/*
 * Hands out one shared Push from PushImpl and caches it statically; getPushApi falls back to
 * ProxyPool's context when createPushApi was never called.
 */
package com.bravivia.push;

import android.content.Context;

import com.dratetor.router.pool.ProxyPool;

public class PushFactory {

    private static Push push;
    /**
     * 创建PushApi
     * @param context 上下文
     * @return
     */
    public static Push createPushApi(Context context) {
        push = PushImpl.getInstance(context);
        return push;
    }

    public static Push getPushApi() {
        if (push == null)
            push = PushImpl.getInstance(ProxyPool.getInstance().getContext());
        return push;
    }
}
