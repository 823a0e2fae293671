package com.jalvivel.foundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratetor.router.pool.ProxyPool;
import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_sdk_tw.event.BaseReceiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.AppBoot;
import de.greenrobot.event.EventBus;
import stub.backend.BackendStub;

/** The config request at doInit goes to the project's domains in turn until one answers. */
@RunWith(RobolectricTestRunner.class)
public class FirstDomainUtilTest {

    /** The init results that the account SDK posts to its init screen. */
    public static class InitResults {
        /**
         * Events may be added from another thread while the test thread reads the list.
         */
        final List<Integer> flags = new CopyOnWriteArrayList<>();

        public void onEvent(BaseReceiveEvent event) {
            flags.add(event.getFlag());
        }
    }

    @Test
    public void configRequestMovesToTheNextDomainWhenTheFirstIsDown() throws Exception {
        // Binding port 0 and closing the socket gives a free port, so a connection to it is
        // refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppBoot.launch();
        // the first domain is a server on loopback that no longer listens (reached directly)
        System.setProperty("http.nonProxyHosts", "localhost");
        // Domains are comma-separated and are tried in this order.
        ProxyPool.getInstance().getProjectInfo().setProDomain("localhost:" + closedPort + ",gfsdk.publisher-tw.example");
        InitResults results = new InitResults();
        EventBus.getDefault().register(results);
        try {
            SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
            assertTrue(AppBoot.waitForLua("doInit").contains("\"code\":\"100\""));
        } finally {
            // These are reset in finally so a failed assertion cannot leave the proxy setting or
            // the subscriber behind for later tests.
            System.setProperty("http.nonProxyHosts", "");
            EventBus.getDefault().unregister(results);
        }
        // the init screen heard only of the success, no failure while another domain was left
        assertEquals(Collections.singletonList(1), results.flags);
        // the first domain was tried: its failure is reported, then the second one serves the config
        assertTrue(BackendStub.get().calls("_b.gif").stream()
                .anyMatch(c -> c.param("au").startsWith("http://localhost:" + closedPort + "/")));
        // The first clientConf.json call on record is the one the second domain served.
        BackendStub.Call config = BackendStub.get().calls("clientConf.json").get(0);
        assertEquals("gfsdk.publisher-tw.example", config.url.host());
    }
}
