/* Stand-in for the Facebook SDK's ShareOpenGraphContent. */
package com.facebook.share.model;

/**
 * Unlike the SDK's class, has no getters for the action or preview property name.
 */
public final class ShareOpenGraphContent
{
    private final String mPreviewPropertyName;
    private final ShareOpenGraphAction mAction;

    private ShareOpenGraphContent(Builder builder)
    {
        mPreviewPropertyName = builder.mPreviewPropertyName;
        mAction = builder.mAction;
    }

    public static final class Builder
    {
        private String mPreviewPropertyName;
        private ShareOpenGraphAction mAction;

        public Builder setPreviewPropertyName(String previewPropertyName)
        {
            mPreviewPropertyName = previewPropertyName;
            return this;
        }

        public Builder setAction(ShareOpenGraphAction action)
        {
            mAction = action;
            return this;
        }

        public ShareOpenGraphContent build()
        {
            return new ShareOpenGraphContent(this);
        }
    }
}
