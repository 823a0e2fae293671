/*
 * Checks that a guest login sends its /_l.gif report twice with the user id as p, once to a host
 * starting with gc. and once to a host starting with gcb1.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/** The SDK login report, to the collection host and its backup (the process's first login). */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginReportTest {

    @Test
    public void guestLoginReported() throws Exception {
        String uid = Collected.guestLogin();
        // Without the host check this wait could match the backup copy instead.
        BackendStub.Call login = Collected.waitCall("/_l.gif", c -> uid.equals(c.param("p")) && c.url.host().startsWith("gc."));
        assertEquals(uid + "@t", login.param("e5"));
        assertNotNull(Collected.waitCall("/_l.gif", c -> uid.equals(c.param("p")) && c.url.host().startsWith("gcb1.")));
    }
}
