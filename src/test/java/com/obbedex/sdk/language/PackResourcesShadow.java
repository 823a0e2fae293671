package com.obbedex.sdk.language;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * On a device, getResourcesForApplication(info) builds the Resources from info.sourceDir, which is
 * how the language loader opens a pack; Robolectric hands back the app's own Resources for any
 * info of the app's package. This builds them from the file when sourceDir is not the app's.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackResourcesShadow extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected Resources getResourcesForApplication(ApplicationInfo info) throws PackageManager.NameNotFoundException {
        // A null sourceDir or the app's own path keeps Robolectric's answer, so the app's
        // resources are unchanged.
        if (info.sourceDir == null || info.sourceDir.equals(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir)) {
            return super.getResourcesForApplication(info);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(info.sourceDir);
        Resources app = RuntimeEnvironment.getApplication().getResources();
        // The app's display metrics and configuration are reused, so the pack resolves for the
        // same density and locale as the app.
        return new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
    }
}
