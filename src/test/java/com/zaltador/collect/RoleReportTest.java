/*
 * Checks that the role info passed to SdkHelper.setGameRoleInfo becomes collection reports tied to
 * the guest user. A role marked isCreate sends /_c.gif with the server and role id. The same role
 * marked isEntryTown sends /_l.gif with its name, level and party id.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertEquals;

import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/** The game's create-role and enter-game reports after the user's login (the process's first). */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    @Test
    public void createRoleAndGameLoginReported() throws Exception {
        String uid = Collected.guestLogin();
        // The JSON stops after isLvUp so that each call below can close it with its own isCreate
        // and isEntryTown pair.
        String role = "{\"gameRoleID\":\"r7\",\"gameRoleName\":\"Hero\",\"serverName\":\"S1\",\"gameRoleLevelStr\":\"3\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"1\",\"partyName\":\"Guild\",\"partyId\":\"g1\",\"serverIDStr\":\"s1\",\"profession\":\"mage\",\"isLvUp\":false,";
        SdkHelper.setGameRoleInfo(role + "\"isCreate\":true,\"isEntryTown\":false}", true);
        BackendStub.Call create = Collected.waitCall("/_c.gif", c -> uid.equals(c.param("p")));
        assertEquals("s1", create.param("s"));
        assertEquals("r7", create.param("r"));
        SdkHelper.setGameRoleInfo(role + "\"isCreate\":false,\"isEntryTown\":true}", true);
        // This hit is matched on the role id rather than on p, because the SDK login report also
        // posts /_l.gif with this user's p.
        BackendStub.Call enter = Collected.waitCall("/_l.gif", c -> "r7".equals(c.param("r")));
        assertEquals(uid, enter.param("p"));
        assertEquals("Hero", enter.param("rn"));
        assertEquals("3", enter.param("rl"));
        assertEquals("g1", enter.param("ui"));
    }
}
