/*
 * Stand-in for the Facebook SDK's AppInviteContent (com.facebook:facebook-share 4.x, an AAR not on
 * Maven Central): an app link to invite friends to, with a preview image.
 */
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent {

    private final String applinkUrl;
    private final String previewImageUrl;

    private AppInviteContent(Builder builder) {
        applinkUrl = builder.applinkUrl;
        previewImageUrl = builder.previewImageUrl;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("app_link_url", applinkUrl);
        bundle.putString("preview_image_url", previewImageUrl);
        return bundle;
    }

    public static final class Builder {
        private String applinkUrl;
        private String previewImageUrl;

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
