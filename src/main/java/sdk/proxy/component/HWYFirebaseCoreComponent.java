/*
 * Starts GoogleAdUtils' GAID task as soon as the base context is attached; initApplication does
 * nothing.
 */
package sdk.proxy.component;

import android.content.Context;

import com.dratetor.router.component.ExtendServiceComponent;
import sdk.protocol.model.Params;

public class HWYFirebaseCoreComponent extends ExtendServiceComponent {

    @Override
    public void initApplication(Params params) {

    }

    @Override
    public void attachBaseContext(Context context) {
        GoogleAdUtils.initGAIDTask(context);
    }


}
