/*
 * Reports screen facts. getScreen gives the display size as width*height in pixels; e.g. width
 * 1080 and height 2340 give "1080*2340". screenOrientation returns true for landscape. It first
 * checks the orientation the activity requested and falls back to the current configuration when
 * that request fixes no side.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.ScreenToolProtocol;

/**
 * 屏幕工具组件
 */
public class ScreenToolComponent extends ServiceComponent implements ScreenToolProtocol {

    @Override
    public String getScreen() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    @Override
    public boolean screenOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            // The four landscape request types, including sensor and reverse ones, return true and
            // the four portrait types return false. Any other value, such as unspecified or
            // sensor, breaks out to the configuration check.
            switch (activity.getRequestedOrientation()) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                    return true;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                    return false;
                default:
                    break;
            }
        }
        // Reached without an activity or with a request that fixes no side; a portrait or
        // undefined configuration counts as not landscape.
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
