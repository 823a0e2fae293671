/*
 * Configures EditQuestionView with the QQ page's layout, default title and hint names.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the contact QQ number.
 */
public class EditQuestionQQView extends EditQuestionView {

    public EditQuestionQQView(Context context, PageManager manager, BJMGFActivity activity) {
        // No checkInput override, so the base accepts any text, empty included, and hands it back
        // trimmed.
        super("ft_cs_sdk_send_question_qq", "ft_cs_sdk_contact_QQ", "ft_cs_sdk_contact_QQ_hint",
                context, manager, activity);
    }
}
