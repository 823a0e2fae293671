package com.obbedex.fb.model.entity;

import com.facebook.CallbackManager;

/**
 * The CallbackManager of each Facebook flow; FBHelper.onActivityResult feeds the one of the flow
 * opened last.
 */
public class CallbackManagerInfo {
    /**
     * Each field stays null until its flow sets it.
     */
    public CallbackManager shareCallbackManager;
    public CallbackManager inviteCallbackManager;
    public CallbackManager loginCallbackManager;
    public CallbackManager loginWithSDKCallbackManager;
    public CallbackManager sharePhotoCallbackManager;
}
