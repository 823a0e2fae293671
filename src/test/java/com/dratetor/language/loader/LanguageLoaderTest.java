package com.dratetor.language.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.jalvivel.foundation.utils.SpUtil;
import com.obbedex.sdk.language.LanguageHelper;
import com.obbedex.sdk.language.LanguageHelperTest;
import com.obbedex.sdk.language.PackResourcesShadow;
import com.obbedex.sdk.language.config.SkinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.AppBoot;

/** A language without a pack: the loader keeps to the app's own strings and drawables. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackResourcesShadow.class)
public class LanguageLoaderTest {

    @Test
    public void languageWithoutPackUsesTheAppsOwnAndLeavesNoFile() throws Exception {
        Activity game = AppBoot.launch();
        // The language must be stored before onResume so the helper picks it up; "jp" has no pack.
        SpUtil.setStringValue(game, SkinConfig.SP_LANGUAGE_KEY, "jp");
        LanguageHelper.getInstance().onResume(game);
        // Both the string and the colour must come from the app's own resources.
        assertEquals("SuperJoy", LanguageLoader.getInstance().getString("app_name"));
        assertEquals(0xFF8E24AA, LanguageHelperTest.colour("yc_update_title_icon"));
        // an empty file would count as the pack from then on
        assertFalse(new File(game.getFilesDir(), "language/jp_1.0.0.lang").exists());
    }
}
