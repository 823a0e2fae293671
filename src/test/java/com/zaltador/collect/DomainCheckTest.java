/*
 * Points the domain check at the proxy host and expects a /_bc.gif report for that host. The
 * report must have both IP fields filled and a duration that ends in ms.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

/** The domain check that the fetched config turns on at init. */
@RunWith(RobolectricTestRunner.class)
public class DomainCheckTest {

    @Test
    public void serverHostPingedTracedAndReported() throws Exception {
        AppBoot.backend();
        String host = System.getProperty("http.proxyHost");
        AccountRoutes.get().setConfig("isOpenCheckDomain", "1");
        AccountRoutes.get().setConfig("checkDomainList", host);
        Collected.init();
        // The report is matched on dm, so reports for any other domain are ignored.
        BackendStub.Call report = Collected.waitCall("/_bc.gif", c -> host.equals(c.param("dm")));
        assertNotNull(report);
        assertFalse(report.param("iip").isEmpty());
        assertFalse(report.param("tip").isEmpty());
        assertTrue(report.param("dy").endsWith("ms"));
    }
}
