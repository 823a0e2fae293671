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

/** Its own class: a request failing on every domain leaves no REST domain for the rest of the run. */
@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest {

    @Test
    public void aRequestFailingOnEveryDomainIsReported() throws Exception {
        GameBridgeTest.init();
        Map<String, String> params = new HashMap<>();
        params.put("suffix", "noSuchCall.do");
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
        assertTrue(!BackendStub.get().calls("noSuchCall.do").isEmpty());
    }
}
