/*
 * Checks that a request failing on every domain ends in a failure callback, and that an identical
 * second request reaches the domains again instead of being cut short. Each round counts the
 * recorded REST-path calls for the suffix, sends the request, waits for the listener's failure,
 * then requires the count to have grown.
 */
package com.GF.framework;

import static org.junit.Assert.assertTrue;

import com.dratetor.router.listener.OnWholeRequestListener;
import com.dratetor.router.pool.ProxyPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.AppBoot;
import stub.backend.BackendStub;

/** A request failing on every domain is reported, and the next request tries the domains again. */
@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest {

    /** Calls that reached a domain's REST path. */
    private static long tries() {
        // Only calls whose path starts with /rest/ are counted, so other recorded calls for the
        // same suffix cannot make a round look as if it reached a domain.
        return BackendStub.get().calls("noSuchCall.do").stream().filter(c -> c.path.startsWith("/rest/")).count();
    }

    private static void failOnEveryDomain() throws Exception {
        // Recorded calls from an earlier round stay in the log, so each round compares against its
        // own starting count.
        long before = tries();
        Map<String, String> params = new HashMap<>();
        params.put("suffix", "noSuchCall.do");
        // The failure can arrive after checkImprestRequest returns, so the exception is kept in an
        // AtomicReference that waitFor polls until it is set.
        AtomicReference<Exception> failure = new AtomicReference<>();
        ProxyPool.getInstance().getComponentBasicEventListener().checkImprestRequest(params, new OnWholeRequestListener() {
            @Override
            public void callback(String response) {
            }

            @Override
            public void failure(Object o, Exception e) {
                failure.set(e);
            }
        });
        assertTrue(AppBoot.waitFor(() -> failure.get() != null));
        assertTrue(tries() > before);
    }

    @Test
    public void aRequestFailingOnEveryDomainIsReportedAndTheNextOneTriesThemAgain() throws Exception {
        // The bridge is prepared once; both rounds then run against the same pool.
        GameBridgeTest.init();
        failOnEveryDomain();
        failOnEveryDomain();
    }
}
