/*
 * Stand-in for Google Play services' advertising-id client (play-services-ads-identifier, on
 * Google's Maven only). No Play services here: the advertising id is a random UUID made once per
 * install and kept in SharedPreferences. As with Play services, a call on the main thread throws.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences sp = context.getSharedPreferences("ads_identifier_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("adid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("adid", id).commit();
        }
        System.out.println("[AdvertisingIdClient] id " + id);
        return new Info(id);
    }

    /**
     * Unlike Play services' Info, no isLimitAdTrackingEnabled here.
     */
    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
