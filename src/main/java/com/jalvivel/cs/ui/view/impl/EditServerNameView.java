package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the server name when the player types it instead of picking a role.
 */
public class EditServerNameView extends EditQuestionView {

    public EditServerNameView(Context context, PageManager manager, BJMGFActivity activity) {
        // The same page as EditRoleNameView with the server's resource names; everything else
        // comes from EditQuestionView.
        super("ft_cs_sdk_send_question_selectservice", "ft_cs_sdk_service", "ft_cs_sdk_inputservice",
                context, manager, activity);
    }
}
