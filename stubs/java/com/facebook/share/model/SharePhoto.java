/* Stand-in for the Facebook SDK's SharePhoto. */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, has no getters and no bitmap or caption setters.
 */
public final class SharePhoto
{
    private final Uri mImageUrl;
    private final boolean mUserGenerated;

    private SharePhoto(Builder builder)
    {
        mImageUrl = builder.mImageUrl;
        mUserGenerated = builder.mUserGenerated;
    }

    public static final class Builder
    {
        private Uri mImageUrl;
        private boolean mUserGenerated;

        public Builder setImageUrl(Uri imageUrl)
        {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setUserGenerated(boolean userGenerated)
        {
            mUserGenerated = userGenerated;
            return this;
        }

        public SharePhoto build()
        {
            return new SharePhoto(this);
        }
    }
}
