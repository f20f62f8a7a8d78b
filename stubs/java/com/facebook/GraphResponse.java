/* Stand-in for the Facebook SDK's GraphResponse: either the JSON a test put in for the path, or an error. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse
{
    private final JSONObject mJSONObject;
    private final FacebookRequestError mError;

    GraphResponse(JSONObject jsonObject, FacebookRequestError error)
    {
        mJSONObject = jsonObject;
        mError = error;
    }

    public JSONObject getJSONObject()
    {
        return mJSONObject;
    }

    public FacebookRequestError getError()
    {
        return mError;
    }

    @Override
    public String toString()
    {
        return "{GraphResponse: " + (mError != null ? "error " + mError.getErrorMessage() : String.valueOf(mJSONObject)) + "}";
    }
}
