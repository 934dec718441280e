// Stand-in for the Facebook SDK, which can't be had here.
package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Unlike the SDK's SharePhoto, this has no getBitmap; only toString reads it.
 */
public final class SharePhoto {
    private final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap == null ? "no bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap);
        }
    }
}
