package com.dratetor.router.component;

import com.alibaba.fastjson.JSONObject;

import sdk.protocol.model.Params;

/**
 * Keeps one block of game information for the game (events saveGameInfo and gameInfo), stored by
 * the project tool.
 */
public class ApcgComponent extends ExtendServiceComponent {

    public ApcgComponent() {
    }

    /**
     * Saves the event's parameters as one JSON object, replacing what was saved before.
     */
    public void saveGameInfo(Params params) {
        // An event with an empty parameter map saves "{}". Each save overwrites the previous
        // block.
        projectTool().saveGameInfo(new JSONObject(params.getMaps()).toJSONString());
    }

    public String gameInfo() {
        return projectTool().getGameInfo();
    }
}
