/* Stand-in for the Facebook SDK's FacebookRequestError: the error of a graph request that got no answer. */
package com.facebook;

public final class FacebookRequestError
{
    public enum Category
    {
        OTHER
    }

    /** The SDK's value for a code the server did not give. */
    public static final int INVALID_ERROR_CODE = -1;

    private final String mErrorMessage;

    public FacebookRequestError(String errorMessage)
    {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return mErrorMessage;
    }

    public int getErrorCode()
    {
        // Fixed here; the SDK gives the server's code.
        return INVALID_ERROR_CODE;
    }

    public int getSubErrorCode()
    {
        return INVALID_ERROR_CODE;
    }

    public Category getCategory()
    {
        return Category.OTHER;
    }

    public String getErrorType()
    {
        return null;
    }
}
