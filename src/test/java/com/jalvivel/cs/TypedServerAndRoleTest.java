package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.CsRoutes;

/** With no role from the query the player types server and role: the typed server goes as the server id, the role id as "0". */
@RunWith(RobolectricTestRunner.class)
public class TypedServerAndRoleTest {

    @Test
    public void typedServerAndRoleAreSent() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        s.openSendTab();
        // queryRole.do must have been called and given time to answer before typing, since the
        // case here is a query that gave no role.
        assertTrue(AppBoot.waitFor(() -> !BackendStub.get().calls("queryRole.do").isEmpty()));
        AppBoot.runFor(200);
        s.edit("ft_cs_sdk_selectservice", "Dawn 9");
        s.edit("ft_cs_sdk_playername", "Cid");
        s.fillForm("Typed role");
        CsRoutes.Question q = s.submit("Typed role");
        // The typed server fills both the server id and the server name.
        assertEquals("Dawn 9", q.serverId);
        assertEquals("Dawn 9", q.serverName);
        assertEquals("0", q.roleId);
        assertEquals("Cid", q.roleName);
    }
}
