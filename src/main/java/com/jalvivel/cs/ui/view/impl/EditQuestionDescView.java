/*
 * Configures EditQuestionView with the description page's layout, default title and hint, and
 * refuses an empty description.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the question's description; an empty description is refused.
 */
public class EditQuestionDescView extends EditQuestionView {

    public EditQuestionDescView(Context context, PageManager manager, BJMGFActivity activity) {
        super("ft_cs_sdk_send_question_detailtext", "ft_cs_sdk_questiondesc", "ft_cs_sdk_inputquestiondesc",
                context, manager, activity);
    }

    @Override
    protected String checkInput(String text) {
        // onClick trims before calling this, so whitespace-only input also counts as empty and
        // shows this string as a toast.
        return text.isEmpty() ? "ft_cs_sdk_question_desc_not_be_empty" : null;
    }
}
