package com.jalvivel.cs.model.event;

import android.net.Uri;

import java.util.List;

/**
 * EventBus event: the images picked for a question; null when the picker gave nothing.
 */
public class ImageListEvent {
    private List<Uri> uris;

    public ImageListEvent(List<Uri> uris) {
        this.uris = uris;
    }

    public List<Uri> getUris() {
        return uris;
    }
}
