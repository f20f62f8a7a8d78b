/* Stand-in for the Facebook SDK's ShareOpenGraphObject: its named values. */
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK's class, has no getters, and only string and photo puts.
 */
public final class ShareOpenGraphObject
{
    private final Map<String, Object> mValues;

    private ShareOpenGraphObject(Builder builder)
    {
        mValues = new HashMap<>(builder.mValues);
    }

    public static final class Builder
    {
        private final Map<String, Object> mValues = new HashMap<>();

        public Builder putString(String key, String value)
        {
            mValues.put(key, value);
            return this;
        }

        public Builder putPhoto(String key, SharePhoto value)
        {
            mValues.put(key, value);
            return this;
        }

        public ShareOpenGraphObject build()
        {
            return new ShareOpenGraphObject(this);
        }
    }
}
