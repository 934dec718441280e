// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK class, this has no getContentUrl getter; only toString reads its fields.
 */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
    }

    @Override
    public String toString() {
        return "ShareLinkContent{contentUrl=" + contentUrl + ", imageUrl=" + imageUrl + "}";
    }

    public static class Builder {
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
