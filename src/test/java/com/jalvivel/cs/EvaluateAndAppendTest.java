/*
 * Sends a question through CsSteps and has CsRoutes answer it, then rates it on the details page
 * and appends a written note with a picture. The checks read both the views and the question
 * object held by CsRoutes, so the rating and the appended record are seen on both sides.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.AppBoot;
import stub.backend.CsRoutes;

/** An answered question is evaluated once; an empty addition is refused, a written one with a picture joins the conversation. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateAndAppendTest {

    @Test
    public void evaluateOnceAndAppend() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        s.openSendTab();
        s.fillForm("Evaluate me");
        CsRoutes.Question q = s.submit("Evaluate me");
        // The reply is added on the route side, and tapping the my-questions tab reloads the list
        // so the top item's state turns to dealt.
        CsRoutes.get().reply(q.id, "Done.");
        s.click(s.cs, "ft_cs_sdk_id_my_question_text_view");
        ListView list = (ListView) s.view(s.cs, "ft_cs_sdk_id_my_question_list_view");
        assertTrue(AppBoot.waitFor(() -> s.string("ft_cs_sdk_myQuestionDealedStr")
                .equals(s.text(list.getChildAt(0), "ft_cs_sdk_myquestion_stateTvId"))));
        // Opens the details of the top, just-answered question.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View evaluate = s.view(s.cs, "ft_cs_sdk_myquestion_evaluateBtnId");
        // the details page shows once the question's details are in (the layout's button is visible by default)
        assertTrue(AppBoot.waitFor(evaluate::isShown));
        evaluate.performClick();
        // The first rating item; the stored evaluate value becomes 3, as checked below.
        s.chooseItem(0);
        assertTrue(AppBoot.waitFor(() -> s.view(s.cs, "ft_cs_sdk_myquestion_evaluatedTvId").getVisibility() == View.VISIBLE));
        assertEquals(3, q.evaluate);
        // Once rated, the evaluate button is gone, so the question cannot be rated again from this
        // page.
        assertEquals(View.GONE, evaluate.getVisibility());

        View detail = s.view(s.cs, "ft_cs_sdk_questiondetails");
        // Send with nothing typed is refused with the append-content toast.
        s.click(detail, "ft_cs_sdk_dialog_send");
        s.assertToast("ft_cs_sdk_question_append_content_null");
        byte[] bytes = CsSteps.png(Color.YELLOW);
        // The picture is a real file in the cache dir, returned by the picker as a file Uri in the
        // result's data rather than as ClipData.
        File picture = new File(s.cs.getCacheDir(), "receipt.png");
        Files.write(picture.toPath(), bytes);
        s.click(detail, "ft_cs_sdk_dialog_addfile");
        Intent picker = shadowOf(s.cs).getNextStartedActivityForResult().intent;
        shadowOf(s.cs).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppBoot.idle();
        // The add-file button's label turns to the have-sent-file string once a picture is
        // attached.
        assertEquals(s.string("ft_cs_sdk_havesendfile"), s.text(detail, "ft_cs_sdk_dialog_addfile"));
        ((EditText) s.view(detail, "ft_cs_sdk_dialog_edit")).setText("One more thing.");
        s.click(detail, "ft_cs_sdk_dialog_send");
        ViewGroup records = (ViewGroup) s.view(s.cs, "ft_cs_sdk_question_dialog_list");
        // Three records: the question, the reply and this addition.
        assertTrue(AppBoot.waitFor(() -> records.getChildCount() == 3));
        assertEquals("One more thing.", s.text(records.getChildAt(2), "ft_cs_sdk_respond"));
        // The third record holds the picture bytes under the file's name, and the status reads 0
        // after the addition.
        assertArrayEquals(bytes, q.records.get(2).files.get("receipt.png"));
        assertEquals(0, q.status);
    }
}
