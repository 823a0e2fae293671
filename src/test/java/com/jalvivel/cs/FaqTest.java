/*
 * Seeds two FAQ entries, opens customer service from the dock, and checks the list and the tap
 * that reveals an answer. It then adds a third entry, closes and reopens: the list still shows two
 * and only one /service/faq/ call was made, so the second opening read the saved copy.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.CsRoutes;

/** The FAQ shows its questions, a tap shows an answer; it is downloaded once and then read from its file while its version stays. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @Test
    public void faqShowsQuestionsAndAnswers() throws Exception {
        CsSteps s = new CsSteps();
        s.login();
        CsRoutes.get().addFaq("How do I bind e-mail?", "Open the account centre and tap bind.");
        CsRoutes.get().addFaq("Payment not received", "Send us the order number.");
        s.openFromDock();
        ListView faq = (ListView) s.view(s.cs, "ft_cs_sdk_common_question_list_view");
        assertTrue(AppBoot.waitFor(() -> faq.getChildCount() == 2));
        assertEquals("Payment not received", s.text(faq.getChildAt(1), "ft_cs_sdk_common_text_title"));
        // Answers start hidden; the item click below makes the first one visible.
        assertEquals(View.GONE, s.view(faq.getChildAt(0), "ft_cs_sdk_common_text_answer").getVisibility());
        faq.performItemClick(faq.getChildAt(0), 0, 0);
        AppBoot.idle();
        assertEquals(View.VISIBLE, s.view(faq.getChildAt(0), "ft_cs_sdk_common_text_answer").getVisibility());
        assertEquals("Open the account centre and tap bind.", s.text(faq.getChildAt(0), "ft_cs_sdk_common_text_answer"));

        // This entry exists only on the server side; its absence later shows no second download
        // happened.
        CsRoutes.get().addFaq("Not in the saved file", "-");
        s.click(s.cs, "ft_cs_sdk_closeCustomerCenterBtnId");
        assertTrue(s.cs.isFinishing());
        s.openFromDock();
        ListView again = (ListView) s.view(s.cs, "ft_cs_sdk_common_question_list_view");
        assertTrue(AppBoot.waitFor(() -> again.getChildCount() == 2));
        // One download across both openings.
        assertEquals(1, BackendStub.get().calls("/service/faq/").size());
    }
}
