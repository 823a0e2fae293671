/*
 * Picks three pictures, then two more, and checks that the form keeps four, hides the add button
 * and shows 4/4; removing one brings the button back with 3/4.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Four pictures at most: the add button goes at four and comes back when one is removed. */
@RunWith(RobolectricTestRunner.class)
public class PictureLimitTest {

    @Test
    public void atMostFourPictures() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        s.openSendTab();
        s.click(s.form(), "ft_cs_sdk_send_question_add_image");
        s.pickPictures(CsSteps.png(Color.RED), CsSteps.png(Color.GREEN), CsSteps.png(Color.BLUE));
        s.click(s.form(), "ft_cs_sdk_send_question_add_image");
        // Two more on top of three makes five, yet the count and thumbnails show only four kept.
        s.pickPictures(CsSteps.png(Color.CYAN), CsSteps.png(Color.MAGENTA));
        assertEquals("4/4", s.text(s.form(), "ft_cs_sdk_image_count"));
        View add = s.view(s.form(), "ft_cs_sdk_send_question_add_image");
        // At the limit the add button is hidden, so no further pick can be started.
        assertEquals(View.INVISIBLE, add.getVisibility());
        ViewGroup thumbnails = (ViewGroup) s.view(s.form(), "ft_cs_sdk_send_question_image_rv");
        assertEquals(4, thumbnails.getChildCount());
        // The first thumbnail's close button removes that picture.
        s.click(thumbnails.getChildAt(0), "ft_cs_sdk_image_close");
        assertEquals("3/4", s.text(s.form(), "ft_cs_sdk_image_count"));
        assertEquals(View.VISIBLE, add.getVisibility());
    }
}
