/*
 * Starts the pay game before each test and checks Google Play billing from the game's side. Init
 * must request the Google APIs root over HTTPS and then report a Google connection. The shop query
 * must give each product's price string, currency and numeric price, both through the extend event
 * for several products and through doGetAllShopItemsParams for one.
 */
package com.obbedex.component.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.GF.framework.SDKProxyManager;
import com.jalvivel.foundation.bean.AppInfoData;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;

/** Google Play billing's init and the shop prices, from the game's calls through the router. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    @Before
    public void start() throws Exception {
        PayGame.start();
    }

    @Test
    public void initProbesGoogleOverHttps() throws Exception {
        // Waits for a call to exactly this URL, trailing slash included.
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls().stream()
                .anyMatch(c -> c.url.toString().equals("https://www.googleapis.com/"))));
        // The connection flag is polled too, since it may be set after the request.
        assertTrue(AppBoot.waitFor(AppInfoData::isConnectGoogle));
    }

    @Test
    public void shopPricesReachTheGame() throws Exception {
        // Products are separated by "|" in extend_param_shopItems, and the answer comes back under
        // the doGetAllShopItemsParams name.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"extend_event_get_allShopItems\","
                + "\"eventData\":{\"extend_param_shopItems\":\"gem60|gem300\"}}");
        JSONObject both = PayGame.answer(AppBoot.waitForLua("doGetAllShopItemsParams"));
        assertEquals("100", both.getString("code"));
        JSONObject items = both.getJSONObject("obj").getJSONObject("shopItems");
        assertEquals("NT$30.00", items.getJSONObject("gem60").getString("priceStr"));
        assertEquals("TWD", items.getJSONObject("gem60").getString("currency"));
        // The price matches the 30000000 micros given in PayGame.start: at one million micros per
        // unit, that is 30.
        assertEquals(30.0, items.getJSONObject("gem60").getDoubleValue("price"), 0);
        assertEquals(150.0, items.getJSONObject("gem300").getDoubleValue("price"), 0);

        // Clearing first keeps the earlier answer from satisfying the next wait.
        Cocos2dxLuaJavaBridge.clear();
        // The direct event takes its products under shopItems, not the extend key.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doGetAllShopItemsParams\",\"eventData\":{\"shopItems\":\"gem300\"}}");
        JSONObject one = PayGame.answer(AppBoot.waitForLua("doGetAllShopItemsParams"));
        assertEquals("100", one.getString("code"));
        assertEquals("NT$150.00", one.getJSONObject("obj").getJSONObject("shopItems").getJSONObject("gem300").getString("priceStr"));
    }
}
