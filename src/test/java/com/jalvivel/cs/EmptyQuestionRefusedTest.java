/*
 * Drives the send form with a blank title, then with an empty description, checking each edit
 * page's toast and, after going back, the send button's toast, and that no save request reaches
 * the backend.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;

/** An empty title or description is refused, with its message, by its edit page and by the send button. */
@RunWith(RobolectricTestRunner.class)
public class EmptyQuestionRefusedTest {

    @Test
    public void emptyTitleOrContentIsRefused() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        s.openSendTab();
        s.click(s.form(), "ft_cs_sdk_idfilechanged");
        s.chooseItem(0);
        // Two spaces count as empty, as the toast shows.
        s.edit("ft_cs_sdk_question_title", "  ");
        s.assertToast("ft_cs_sdk_question_title_not_be_empty");
        s.cs.onBackPressed();
        s.sendButton();
        s.assertToast("ft_cs_sdk_question_send_title_null");

        s.edit("ft_cs_sdk_question_title", "No content");
        s.edit("ft_cs_sdk_question_detail", "");
        s.assertToast("ft_cs_sdk_question_desc_not_be_empty");
        s.cs.onBackPressed();
        s.sendButton();
        s.assertToast("ft_cs_sdk_question_send_content_null");
        // No /save.do call is recorded, so neither refusal sent anything.
        assertTrue(BackendStub.get().calls("/save.do").isEmpty());
    }
}
