/* Stand-in for the Facebook SDK's GameRequestContent. */
package com.facebook.share.model;

/**
 * Unlike the SDK's class, has no getters and no recipients or data setters.
 */
public final class GameRequestContent
{
    /**
     * Only APP_USERS, where the SDK defines more filters.
     */
    public enum Filters
    {
        APP_USERS
    }

    /**
     * Only ASKFOR, where the SDK also has SEND and other types.
     */
    public enum ActionType
    {
        ASKFOR
    }

    private final String mMessage;
    private final String mTitle;
    private final Filters mFilters;
    private final ActionType mActionType;
    private final String mObjectId;

    private GameRequestContent(Builder builder)
    {
        mMessage = builder.mMessage;
        mTitle = builder.mTitle;
        mFilters = builder.mFilters;
        mActionType = builder.mActionType;
        mObjectId = builder.mObjectId;
    }

    public static final class Builder
    {
        private String mMessage;
        private String mTitle;
        private Filters mFilters;
        private ActionType mActionType;
        private String mObjectId;

        public Builder setMessage(String message)
        {
            mMessage = message;
            return this;
        }

        public Builder setTitle(String title)
        {
            mTitle = title;
            return this;
        }

        public Builder setFilters(Filters filters)
        {
            mFilters = filters;
            return this;
        }

        public Builder setActionType(ActionType actionType)
        {
            mActionType = actionType;
            return this;
        }

        public Builder setObjectId(String objectId)
        {
            mObjectId = objectId;
            return this;
        }

        public GameRequestContent build()
        {
            return new GameRequestContent(this);
        }
    }
}
