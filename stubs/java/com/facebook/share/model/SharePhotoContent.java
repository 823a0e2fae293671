/*
 * Stand-in for the Facebook SDK's SharePhotoContent (com.facebook:facebook-share, an AAR not on
 * Maven Central): photos to share. Only their sizes travel to the stand-in Facebook screen.
 */
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        photos = new ArrayList<>(builder.photos);
    }

    @Override
    public Bundle toBundle() {
        ArrayList<String> sizes = new ArrayList<>();
        for (SharePhoto photo : photos) {
            sizes.add(photo == null ? "" : photo.describe());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", sizes);
        return bundle;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
