/*
 * Holds one Activity lifecycle event name and its raw arguments, and when execute runs, calls the
 * matching Proxyer method. Events without a dedicated case go to Proxyer's generic eventHandler.
 */
package sdk.roundtable.call;

import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.router.launcher.Proxyer;
import sdk.protocol.model.Params;
import com.dratetor.session.Call;

public class Cocos2dLifecycleCall extends Call {
    private String event;
    /**
     * These are positional arguments, and each case assumes their order and types, for example
     * requestCode, resultCode and Intent for onActivityResult.
     */
    private Object[] objects;
    public Cocos2dLifecycleCall(String method, Object[] params) {
        event = method;
        objects = params;
    }
    @Override
    protected void execute() {
        // A null event name makes this switch throw NullPointerException.
        switch (event) {
            case "onResume":
                Proxyer.getInstance().onResume();
                break;
            case "onDestroy":
                Proxyer.getInstance().onDestroy();
                break;
            case "onStart":
                Proxyer.getInstance().onStart();
                break;
            case "onConfigurationChanged":
                Proxyer.getInstance().onConfigurationChanged((Configuration) objects[0]);
                break;
            case "onStop":
                Proxyer.getInstance().onStop();
                break;
            case "onActivityResult":
                // Arguments are read by index and cast, so a shorter array or other types throw at
                // runtime; the int casts unbox Integer values.
                Proxyer.getInstance().onActivityResult((int)objects[0], (int)objects[1], (Intent)objects[2]);
                break;
            case "onNewIntent":
                Proxyer.getInstance().onNewIntent((Intent) objects[0]);
                break;
            case "onRestart":
                Proxyer.getInstance().onRestart();
                break;
            case "onPause":
                Proxyer.getInstance().onPause();
                break;
            case "onRequestPermissionsResult":
                Proxyer.getInstance().onRequestPermissionsResult((int)objects[0], (String[])objects[1], (int[])objects[2]);
                break;
            case "onBackPressed":
                Proxyer.getInstance().onBackPressed();
                break;
            case "onExitGame":
                Proxyer.getInstance().exitGame();
                break;
            default:
                // 其他事件连同参数转发给插件处理
                Params params = new Params();
                // The whole argument array is stored under life_event_info, and the event name
                // itself becomes the handler key.
                params.put("life_event_info", objects);
                Proxyer.getInstance().eventHandler(event, params);
                break;
        }
    }
}
