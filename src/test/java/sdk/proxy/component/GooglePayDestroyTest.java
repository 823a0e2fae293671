/*
 * Checks that destroying the game's activity disconnects Google Play billing. After doInit and a
 * full pause, stop and destroy, a request for shop item details answers code 101 with "billing
 * service is not connected".
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvadex.sdk.SdkHelper;
import com.GF.framework.SDKProxyManager;
import com.obbedex.component.billing.PayGame;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.AppBoot;

/** The game's activity going away closes Google Play billing (its own JVM: billing stays closed). */
@RunWith(RobolectricTestRunner.class)
public class GooglePayDestroyTest {

    @Test
    public void destroyClosesBilling() throws Exception {
        // The product is registered with the billing stub before start, so a connected client
        // would find gem60.
        BillingClient.addSkuDetails(new SkuDetails("gem60", "inapp", "NT$30.00", 30000000L, "TWD"));
        AppBoot.backend();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("doInit"));

        // Runs the activity's full teardown, which is the step expected to close billing.
        game.pause().stop().destroy();
        // Cleared so that the wait below reads the shop answer, not doInit's.
        Cocos2dxLuaJavaBridge.clear();
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doGetAllShopItemsParams\",\"eventData\":{\"shopItems\":\"gem60\"}}");
        JSONObject answer = PayGame.answer(AppBoot.waitForLua("doGetAllShopItemsParams"));
        assertEquals("101", answer.getString("code"));
        assertEquals("billing service is not connected", answer.getString("msg"));
    }
}
