/*
 * Unity player activity that launches SdkActivity with a token and order id and forwards its JSON
 * result to the Unity scene.
 */
package com.nordaro.gpclientsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityBridgeActivity extends UnityPlayerActivity {

    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved for onInvokeSDK, which therefore has to run after onCreate.
        mContext=this;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("UnityTestActivity","onResume BEGIN");
    }

    public void onInvokeSDK(String token,String coid) {
        Log.i("UnityTestActivity","onInvokeSDK BEGIN coid = "+coid);

        Intent i = new Intent(mContext, SdkActivity.class);
        i.putExtra("TOKEN",token);
        i.putExtra("COID",coid);
        // Request code 1 is not checked on return; only the result code is.
        startActivityForResult(i,1);
    }

    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 carries data, and codeResult always attaches it. Closing with
        // the icon yields 0, so nothing is sent.
        if(resultCode==1){
            String message=data.getStringExtra("SDKRESULT");
            Log.i("ActivityResult","SDKRESULT received");
            // Delivers the JSON string to the getSdkMessage method on the object named Main
            // Camera.
            UnityPlayer.UnitySendMessage ("Main Camera", "getSdkMessage", message);
       }

    }
}
