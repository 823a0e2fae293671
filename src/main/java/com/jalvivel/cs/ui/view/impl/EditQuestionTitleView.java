/*
 * Configures EditQuestionView with the title page's layout, default title and hint, and refuses an
 * empty title.
 */
package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the question's title; an empty title is refused.
 */
public class EditQuestionTitleView extends EditQuestionView {

    public EditQuestionTitleView(Context context, PageManager manager, BJMGFActivity activity) {
        super("ft_cs_sdk_send_question_title", "ft_cs_sdk_questiontitle", "ft_cs_sdk_inputquestiontitle",
                context, manager, activity);
    }

    @Override
    protected String checkInput(String text) {
        // Because onClick trims first, a title of only spaces is refused too, and the page stays
        // open.
        return text.isEmpty() ? "ft_cs_sdk_question_title_not_be_empty" : null;
    }
}
