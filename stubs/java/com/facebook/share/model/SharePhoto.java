/*
 * Stand-in for the Facebook SDK's SharePhoto (com.facebook:facebook-share, an AAR not on Maven
 * Central): one photo of a SharePhotoContent, given as a bitmap.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    private final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        bitmap = builder.bitmap;
    }

    /** "WIDTHxHEIGHT", or "" for a photo without a bitmap. */
    String describe() {
        return bitmap == null ? "" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
