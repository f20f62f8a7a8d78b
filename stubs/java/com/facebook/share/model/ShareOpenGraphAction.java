/* Stand-in for the Facebook SDK's ShareOpenGraphAction: its type and named values. */
package com.facebook.share.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK's class, has no getters for the action type or values it stores.
 */
public final class ShareOpenGraphAction
{
    private final String mActionType;
    private final Map<String, Object> mValues;

    private ShareOpenGraphAction(Builder builder)
    {
        mActionType = builder.mActionType;
        mValues = new HashMap<>(builder.mValues);
    }

    public static final class Builder
    {
        private String mActionType;
        private final Map<String, Object> mValues = new HashMap<>();

        public Builder setActionType(String actionType)
        {
            mActionType = actionType;
            return this;
        }

        public Builder putObject(String key, ShareOpenGraphObject value)
        {
            mValues.put(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value)
        {
            mValues.put(key, value);
            return this;
        }

        public ShareOpenGraphAction build()
        {
            return new ShareOpenGraphAction(this);
        }
    }
}
