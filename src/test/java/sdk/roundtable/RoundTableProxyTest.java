/*
 * Each test first runs GameBridgeTest.init and then calls roundtable commands by name through
 * RoundTableProxy.callFunction. The checks cover the Lua answers, the backend's createorder.do
 * request, the AppsFlyer events and the role info kept in ProxyPool.
 */
package sdk.roundtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.dratetor.router.pool.ProxyPool;
import com.GF.framework.GameBridgeTest;
import com.jalvivel.foundation.bean.PassPort;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;

/** The Lua roundtable commands through RoundTableProxy, after the game's init. */
@RunWith(RobolectricTestRunner.class)
public class RoundTableProxyTest {

    /**
     * event_login opens the channel login. After 200 ms the channel login is completed with the
     * passport and the doLogin answer is read, then a further 1600 ms run before returning.
     */
    private static JSONObject eventLogin(PassPort passPort) throws Exception {
        RoundTableProxy.callFunction("event_login", "");
        AppBoot.runFor(200);
        GameBridgeTest.channelLogin(passPort);
        JSONObject answer = GameBridgeTest.data(AppBoot.waitForLua("\"doLogin\""));
        AppBoot.runFor(1600);
        return answer;
    }

    @Test
    public void eventLoginLogoutAndSwitchAccount() throws Exception {
        GameBridgeTest.init();
        assertEquals("100", eventLogin(GameBridgeTest.register("rt-ann")).getString("code"));
        RoundTableProxy.callFunction("event_logout", "");
        assertNotNull(AppBoot.waitForLua("\"doLogout\""));
        // Switching account also answers with doLogout, so the earlier answer is cleared so that
        // the wait below can see the new one.
        Cocos2dxLuaJavaBridge.clear();
        RoundTableProxy.callFunction("event_switch_account", "");
        assertNotNull(AppBoot.waitForLua("\"doLogout\""));
    }

    @Test
    public void eventPayOrdersWithTheIapFields() throws Exception {
        GameBridgeTest.init();
        eventLogin(GameBridgeTest.register("rt-bob"));
        // The product is stocked after login, before the pay command looks it up.
        BillingClient.addSkuDetails(new SkuDetails("gem.60", "inapp", "NT$60", 60000000L, "TWD"));
        // The iap_ fields fill the order request: iap_product_name becomes shopName and
        // iap_product_price_yuanbao becomes virAmount.
        RoundTableProxy.callFunction("event_pay", "{\"iap_product_price_rmb\":\"60\",\"iap_product_price_yuanbao\":\"600\","
                + "\"iap_product_id\":\"gem.60\",\"iap_product_order_no\":\"cp2\",\"iap_product_quantity\":\"1\","
                + "\"iap_product_name\":\"60 gems\",\"iap_sid\":\"s1\",\"iap_roleid\":\"r1\"}");
        // The pay answer expected here is code 101; the order request sent to the backend is
        // checked afterwards.
        assertEquals("101", GameBridgeTest.data(AppBoot.waitForLua("\"doPay\"")).getString("code"));
        BackendStub.Call order = GameBridgeTest.last("createorder.do");
        assertEquals("60 gems", order.param("shopName"));
        assertEquals("600", order.param("virAmount"));
    }

    @Test
    public void eventStatisticKeepsTheLevelAndReachesTheComponents() throws Exception {
        GameBridgeTest.init();
        AppsFlyerLib.getInstance().events.clear();
        // The statistic_level of 7 is kept as the role level in ProxyPool, and the CreateRole name
        // reaches AppsFlyer as a createrole event.
        RoundTableProxy.callFunction("event_statistic", "{\"Name\":\"CreateRole\",\"statistic_level\":\"7\"}");
        assertTrue(AppBoot.waitFor(() -> !AppsFlyerLib.getInstance().events.isEmpty()));
        assertTrue(AppsFlyerLib.getInstance().events.get(0).startsWith("createrole"));
        assertEquals("7", ProxyPool.getInstance().getRoleInfo().getLevel());
    }
}
