/*
 * Fills every part of the send form: two roles seeded for the logged-in user fill the server and
 * role fields, then come a second server, the third type with its second sub-type, title,
 * description and two pictures, one opened full-screen. After submit, the question held by
 * CsRoutes is checked field by field, including the picture bytes in pick order.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;

import com.jalvivel.foundation.bean.AppInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.AppBoot;
import stub.backend.CsRoutes;

/**
 * A question: type and sub-type dialogs, the server picked from the role query's list, title and
 * description pages, two pictures from the picker, one seen full-screen. The stand-in keeps it all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendQuestionTest {

    @Test
    public void sendsQuestionWithRoleFromQueryAndPictures() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        // Roles are keyed on the product id and the uid read at login, so the form's role query
        // returns these two.
        CsRoutes.get().addRole(AppInfoData.getProductId(), s.uid, "s1", "Server One", "r1", "Ann");
        CsRoutes.get().addRole(AppInfoData.getProductId(), s.uid, "s2", "Server Two", "r2", "Bob");
        s.openSendTab();
        // The first role fills the form once the query answers.
        assertTrue(AppBoot.waitFor(() -> "Server One".equals(s.text(s.form(), "ft_cs_sdk_inputservice"))));
        assertEquals("Ann", s.text(s.form(), "ft_cs_sdk_inputname"));
        s.click(s.form(), "ft_cs_sdk_selectservice");
        // Choosing the second server switches the role name to Bob.
        s.chooseItem(1);
        assertEquals("Bob", s.text(s.form(), "ft_cs_sdk_inputname"));
        s.click(s.form(), "ft_cs_sdk_idfilechanged");
        // Third type and second sub-type, stored as 300 and 302 below.
        s.chooseItem(2);
        s.click(s.form(), "ft_cs_sdk_selectpettwo");
        s.chooseItem(1);
        s.edit("ft_cs_sdk_question_title", "Lost my gems");
        s.edit("ft_cs_sdk_question_detail", "30 gems gone after the update.");
        byte[] red = CsSteps.png(Color.RED);
        byte[] blue = CsSteps.png(Color.BLUE);
        s.click(s.form(), "ft_cs_sdk_send_question_add_image");
        s.pickPictures(red, blue);
        assertEquals("2/4", s.text(s.form(), "ft_cs_sdk_image_count"));
        ViewGroup thumbnails = (ViewGroup) s.view(s.form(), "ft_cs_sdk_send_question_image_rv");
        // Opens the second thumbnail in the viewer, shown as 2/2 with a blue centre pixel.
        s.click(thumbnails.getChildAt(1), "ft_cs_sdk_show_image_item_iv");
        assertEquals("2/2", s.text(s.form(), "ft_cs_sdk_image_viewer_index_tv"));
        assertEquals(Color.BLUE, s.shownPixel(s.form()));
        // Back closes the viewer before the form is sent.
        s.cs.onBackPressed();

        CsRoutes.Question q = s.submit("Lost my gems");
        assertEquals(300, q.type);
        assertEquals(302, q.subType);
        assertEquals("30 gems gone after the update.", q.content);
        assertEquals("s2", q.serverId);
        assertEquals("Server Two", q.serverName);
        assertEquals("r2", q.roleId);
        assertEquals("Bob", q.roleName);
        // The pictures sit in the first record's files map; the checks expect them in pick order,
        // red then blue.
        List<byte[]> pictures = new ArrayList<>(q.records.get(0).files.values());
        assertEquals(2, pictures.size());
        assertArrayEquals(red, pictures.get(0));
        assertArrayEquals(blue, pictures.get(1));
    }
}
