/* Stand-in for the Facebook SDK's AppInviteContent. */
package com.facebook.share.model;

/**
 * Unlike the SDK's class, has no getters for the two URLs it stores.
 */
public final class AppInviteContent
{
    private final String mApplinkUrl;
    private final String mPreviewImageUrl;

    private AppInviteContent(Builder builder)
    {
        mApplinkUrl = builder.mApplinkUrl;
        mPreviewImageUrl = builder.mPreviewImageUrl;
    }

    public static final class Builder
    {
        private String mApplinkUrl;
        private String mPreviewImageUrl;

        public Builder setApplinkUrl(String applinkUrl)
        {
            mApplinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl)
        {
            mPreviewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build()
        {
            return new AppInviteContent(this);
        }
    }
}
