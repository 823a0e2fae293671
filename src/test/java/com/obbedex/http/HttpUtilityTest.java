/*
 * Checks that HttpUtility hands a 404 answer to the callback's onError rather than onResponse. It
 * also checks that the call arrives on the main looper with the response body still readable.
 */
package com.obbedex.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.AppBoot;
import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilityTest {

    @Test
    public void nonSuccessAnswerReachesOnErrorOnTheMainThreadWithItsBody() throws Exception {
        AppBoot.launch();
        AtomicReference<String> got = new AtomicReference<>();
        HttpUtility.getInstance().execute(HttpMethod.POST, "http://gfsdk.publisher-tw.example/gf/app/sdk/gone.do", null,
                new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The prefix makes a wrong branch show up as a mismatch in the final
                        // assertion rather than as a hang.
                        got.set("response " + response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        try {
                            // Packs the thread check, the status code and the body into one
                            // string, so that a single assertEquals covers all three.
                            got.set((Looper.myLooper() == Looper.getMainLooper()) + " " + response.code() + " " + response.body().string());
                        } catch (Exception ex) {
                            // A failure to read the body is stored as text, so the test fails with
                            // that message instead of waiting forever.
                            got.set(ex.toString());
                        }
                    }
                });
        // Polls until either callback has filled the reference.
        AppBoot.waitFor(() -> got.get() != null);
        assertEquals("true 404 no route for /gf/app/sdk/gone.do", got.get());
    }
}
