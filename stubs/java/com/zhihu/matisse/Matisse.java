/*
 * Stand-in for com.zhihu.matisse.Matisse (Zhihu's image picker library, an AAR not on Maven
 * Central): only the members this project calls. Instead of Matisse's own gallery screens it
 * opens the system picker (ACTION_GET_CONTENT for images) and reads the chosen images from the
 * result the system picker returns.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity;
    }

    /**
     * The images of a picker result (several in its ClipData, one in its data), at most as many as
     * the last request allowed; null when there is no result.
     */
    public static List<Uri> obtainResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The system picker sets no count limit, so images past maxSelectable are dropped here.
        int max = SelectionSpec.getInstance().maxSelectable;
        if (max > 0 && uris.size() > max) {
            uris = new ArrayList<>(uris.subList(0, max));
        }
        return uris;
    }
}
