/*
 * Constructing the component registers YCBasic's listener as the router's basic event listener;
 * each new instance registers it again.
 */
package com.GF.framework.component;

import com.GF.framework.YCBasic;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.pool.ProxyPool;

/**
 * 游戏桥接组件: 没有事件, 注册时把YCBasic的监听设为路由的基础事件监听
 */
public class YcComponent extends ServiceComponent {

    public YcComponent() {
        ProxyPool.getInstance().setComponentBasicEventListener(YCBasic.getInstance().getListener());
    }
}
