/*
 * Sends a question with a green picture, answers it through CsRoutes, and follows it in my
 * questions: the state going from dealing to dealt, the unread flag, the conversation after
 * opening, and the attachment shown full-screen. Native graphics mode gives real pixel values for
 * the final colour check.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.AppBoot;
import stub.backend.CsRoutes;

/**
 * A sent question brings up "my questions"; an answer shows as unread until the question is
 * opened; the detail shows the conversation and downloads the attached picture into the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyQuestionsTest {

    @Test
    public void listReadAndDetail() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        s.openSendTab();
        s.fillForm("Gems and a picture");
        s.click(s.form(), "ft_cs_sdk_send_question_add_image");
        s.pickPictures(CsSteps.png(Color.GREEN));
        CsRoutes.Question q = s.submit("Gems and a picture");
        ListView list = (ListView) s.view(s.cs, "ft_cs_sdk_id_my_question_list_view");
        // Right after sending, the top item shows the dealing state.
        assertEquals(s.string("ft_cs_sdk_myQuestionDealingStr"), s.text(list.getChildAt(0), "ft_cs_sdk_myquestion_stateTvId"));

        CsRoutes.get().reply(q.id, "We restored your gems.");
        s.click(s.cs, "ft_cs_sdk_id_my_question_text_view");
        assertTrue(AppBoot.waitFor(() -> s.string("ft_cs_sdk_myQuestionDealedStr")
                .equals(s.text(list.getChildAt(0), "ft_cs_sdk_myquestion_stateTvId"))));
        View item = list.getChildAt(0);
        // The server flag marks an unread answer before the question is opened.
        assertEquals(View.VISIBLE, s.view(item, "ft_cs_sdk_id_my_question_server_flag").getVisibility());

        list.performItemClick(item, 0, 0);
        ViewGroup records = (ViewGroup) s.view(s.cs, "ft_cs_sdk_question_dialog_list");
        // Opening the detail clears unread on the stored question and shows two records: the
        // question and the reply.
        assertTrue(AppBoot.waitFor(() -> q.unread == 0 && records.getChildCount() == 2));
        assertEquals("We restored your gems.", s.text(records.getChildAt(1), "ft_cs_sdk_respond"));
        // Tapping the first record's attachment hint downloads the picture and opens the viewer.
        s.click(records.getChildAt(0), "ft_cs_sdk_attachment_hint_text");
        assertTrue(AppBoot.waitFor(() -> s.view(s.cs, "ft_cs_sdk_image_viewer_id") != null));
        // A green centre pixel shows the downloaded picture is the one sent.
        assertEquals(Color.GREEN, s.shownPixel(s.cs.getWindow().getDecorView()));
    }
}
