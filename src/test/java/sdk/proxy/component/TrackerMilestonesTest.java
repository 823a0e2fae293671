/*
 * One test walks through a whole session and checks the exact, ordered lists of events that
 * AppsFlyer and Adjust recorded. First a product is stocked in the billing stub and the game is
 * initialized. Then an account is registered through the account SDK's presenter, and role
 * creation and game entry are reported through role-info flags. Last, a purchase is paid. The
 * tracker lists are cleared after init so that the install events of startup do not appear.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.ui.IBaseView;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppBoot;

/**
 * The account and game milestones that AppsFlyer and Adjust are given: a new account registered
 * through the account SDK's register presenter, the role created and entering the game, a Google
 * Play purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerMilestonesTest {

    /**
     * A format string whose two %b slots fill isCreate and isEntryTown, so one template gives both
     * the create-role report and the enter-game report.
     */
    private static final String ROLE = "{\"gameRoleID\":\"r1\",\"gameRoleName\":\"Ann\",\"serverName\":\"S1\","
            + "\"gameRoleLevelStr\":\"3\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"0\",\"partyName\":\"\","
            + "\"partyId\":\"\",\"serverIDStr\":\"s1\",\"profession\":\"\",\"isCreate\":%b,\"isEntryTown\":%b,\"isLvUp\":false}";

    /**
     * A Lua call arrives as a call prefix followed by a JSON object; the text from the first brace
     * on is parsed and eventData.code is returned. The non-null assert turns a timed-out wait into
     * a clear failure instead of a NullPointerException.
     */
    private static String code(String luaCall) {
        assertNotNull(luaCall);
        return JSON.parseObject(luaCall.substring(luaCall.indexOf('{'))).getJSONObject("eventData").getString("code");
    }

    @Test
    public void registerCreateRoleEnterGameAndPurchaseReachAppsFlyerAndAdjust() throws Exception {
        BillingClient.reset();
        // The amount 30000000 sits next to the NT$30.00 price string; the expected revenues below
        // are derived from this product.
        BillingClient.addSkuDetails(new SkuDetails("gem60", "inapp", "NT$30.00", 30000000L, "TWD"));
        Activity activity = TrackerGame.init();
        AppsFlyerLib.getInstance().events.clear();
        Adjust.EVENTS.clear();

        // The view callbacks do nothing; success is judged instead from the doLogin answer sent to
        // Lua, which must carry code 100.
        new AccountPresenterImpl(activity, new IBaseView() {
            public void showError(String error) {
            }

            public void showSuccess() {
            }
        }).registerAccount(activity, "amy@example.com", "secret1", "");
        assertEquals("100", code(AppBoot.waitForLua("\"doLogin\"")));
        // The first report has isCreate set and the second has isEntryTown set, which yield
        // createrole/cre001 and login/log001.
        SdkHelper.setGameRoleInfo(String.format(ROLE, true, false), false);
        SdkHelper.setGameRoleInfo(String.format(ROLE, false, true), false);

        AppBoot.runFor(1600);
        // Dropping the earlier Lua calls ensures that waitForLua returns this purchase's own doPay
        // answer.
        Cocos2dxLuaJavaBridge.clear();
        BillingClient.approveNextPurchase();
        SdkHelper.pay("{\"amountStr\":\"30\",\"Ext\":\"ext\",\"cpOrderID\":\"cp1\",\"goodsIDStr\":\"gem60\",\"gameRoleID\":\"r1\","
                + "\"gameRoleName\":\"Ann\",\"gameRoleLevelStr\":\"3\",\"serverIDStr\":\"s1\",\"serverName\":\"S1\",\"goodsName\":\"gems\"}");
        assertEquals("100", code(AppBoot.waitForLua("\"doPay\"")));
        // The result of this wait is not asserted; if events are missing, the exact list
        // comparisons below fail instead.
        AppBoot.waitFor(() -> AppsFlyerLib.getInstance().events.size() >= 4 && Adjust.EVENTS.size() >= 4);
        // AppsFlyer is given three times the price on the Taiwan "pg" channel, Adjust the price
        assertEquals(List.of("register {register=register}", "createrole {af_role_id=r1}", "login {af_role_id=r1}",
                "af_purchase {af_content_id=gem60, af_content_type=inapp, af_currency=TWD, af_revenue=90.0}"),
                new ArrayList<>(AppsFlyerLib.getInstance().events));
        // The four Adjust tokens stand for the same four milestones, and the purchase also carries
        // useSandBox=0.
        assertEquals(List.of("reg001", "cre001", "log001", "pur001 30.0 TWD {useSandBox=0}"), new ArrayList<>(Adjust.EVENTS));
    }
}
