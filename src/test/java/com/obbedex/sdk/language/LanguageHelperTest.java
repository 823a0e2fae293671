package com.obbedex.sdk.language;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;

import com.dratetor.language.loader.LanguageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.AppBoot;

/** Language packs: LanguageHelper installs the pack of the language, whose strings and drawables then win. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackResourcesShadow.class)
public class LanguageHelperTest {

    /** The colour of a placeholder bar drawable. */
    public static int colour(String name) {
        // This throws ClassCastException if the pack's drawable is not a GradientDrawable.
        return ((GradientDrawable) LanguageLoader.getInstance().getDrawable(name)).getColor().getDefaultColor();
    }

    @Test
    public void setLanguageReadsStringsAndDrawablesFromThePack() throws Exception {
        Activity game = AppBoot.launch();
        // The expected string and colour below come from the "tw" pack, not from the app's own
        // resources.
        LanguageHelper.getInstance().setLanguage(game, "tw");
        assertEquals("超級樂園", LanguageLoader.getInstance().getString("app_name"));
        assertEquals(0xFF2E7D32, colour("yc_update_title_icon"));
    }
}
