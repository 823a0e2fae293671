/*
 * Bridges engine-side calls to Proxyer. setExtend and eventStatistic take an event name out of
 * Params and pass it, together with the params, to Proxyer.eventHandler, while onCreate forwards
 * the current activity only for the publish activity.
 */
package com.dratetor.router.component;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.EventMethodPool;
import sdk.protocol.model.Params;

/**
 * Cocos扩展组件
 */
@SuppressWarnings("all")
public class Cocos2dComponent extends ExtendServiceComponent {
    public Cocos2dComponent() {
    }

    /**
     * 设置扩展
     *
     * @param params
     */
    public void setExtend(Params params) {
        // The event name is looked up under several candidate keys.
        String statistics = params.getString("extend_event", "gf_tw_extend_event_name", "event_name", "event");
        Proxyer.getInstance().eventHandler(statistics, params);
    }

    /**
     * 事件统计
     *
     * @param params
     */
    public void eventStatistic(Params params) {
        String statistics = params.getString("analytics_value", "Name");
        switch (statistics) {
            // The exit event also clears events registered under that name and exits the game,
            // then still reaches eventHandler below.
            case "set_game_exit":
                EventMethodPool.getInstance().removeEvents(statistics);
                Proxyer.getInstance().exitGame();
                break;
        }
        Proxyer.getInstance().eventHandler(statistics, params);
    }

    public void onCreate(Params params) {
        String activities = "PublishActivity";
        // Compared ignoring case, so "publishactivity" also matches.
        if (activities.equalsIgnoreCase(params.getString("activity"))) {
            Proxyer.getInstance().onCreate(getActivity());
        }
    }
}
