package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.util.Patterns;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the contact phone number; it may stay empty, otherwise it must look like a phone number.
 */
public class EditQuestionPhoneView extends EditQuestionView {

    public EditQuestionPhoneView(Context context, PageManager manager, BJMGFActivity activity) {
        super("ft_cs_sdk_send_question_phone", "ft_cs_sdk_contact_phone", "ft_cs_sdk_contact_phone_hint",
                context, manager, activity);
    }

    @Override
    protected String checkInput(String text) {
        // An empty field passes because the phone is optional; otherwise the whole trimmed text
        // must match Patterns.PHONE, not just part of it.
        return text.isEmpty() || Patterns.PHONE.matcher(text).matches() ? null : "ft_cs_sdk_input_correct_phone";
    }
}
