/*
 * Stand-in for com.zhihu.matisse.internal.entity.SelectionSpec (Zhihu's image picker library, an
 * AAR not on Maven Central): the settings of the current pick request. orientation is the
 * orientation Matisse's screens would take; the system picker chooses its own.
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public int maxSelectable = 1;
    public boolean countable;
    public int themeId;
    public ImageEngine imageEngine;
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }
}
