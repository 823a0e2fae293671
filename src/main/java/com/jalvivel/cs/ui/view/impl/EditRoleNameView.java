package com.jalvivel.cs.ui.view.impl;

import android.content.Context;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.PageManager;

/**
 * Edits the role name when the player types it instead of picking a role.
 */
public class EditRoleNameView extends EditQuestionView {

    public EditRoleNameView(Context context, PageManager manager, BJMGFActivity activity) {
        // The three strings are resource names handed to EditQuestionView; EditServerNameView
        // differs from this page only in these names.
        super("ft_cs_sdk_send_question_playername", "ft_cs_sdk_rolename", "ft_cs_sdk_inputrolename",
                context, manager, activity);
    }
}
