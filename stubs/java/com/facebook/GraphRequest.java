/* Stand-in for the Facebook SDK's GraphRequest: no network; a request is answered on the main looper from what a test put in for its path, else with an error. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest
{
    public interface Callback
    {
        void onCompleted(GraphResponse response);
    }

    /** Per path (without a leading '/'): a JSONObject answer or a String error message. */
    private static final Map<String, Object> gAnswers = new HashMap<>();
    private static final List<GraphRequest> gExecuted = new ArrayList<>();

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final String mHttpMethod;
    private final Callback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, String httpMethod, Callback callback)
    {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mHttpMethod = httpMethod;
        mCallback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback)
    {
        return new GraphRequest(accessToken, graphPath, "GET", callback);
    }

    public static GraphRequest newDeleteObjectRequest(AccessToken accessToken, String id, Callback callback)
    {
        return new GraphRequest(accessToken, id, "DELETE", callback);
    }

    /** Test hook: requests for this path answer with this JSON (until replaced or cleared). */
    public static void setResponse(String graphPath, JSONObject json)
    {
        gAnswers.put(key(graphPath), json);
    }

    /** Test hook: requests for this path answer with an error carrying this message. */
    public static void setError(String graphPath, String message)
    {
        gAnswers.put(key(graphPath), message);
    }

    /** Test hook: forgets every answer and every executed request. */
    public static void clearResponses()
    {
        gAnswers.clear();
        gExecuted.clear();
    }

    /** Test hook: the requests executed so far, oldest first. */
    public static List<GraphRequest> getExecutedRequests()
    {
        return new ArrayList<>(gExecuted);
    }

    public String getGraphPath()
    {
        return mGraphPath;
    }

    public String getHttpMethod()
    {
        return mHttpMethod;
    }

    public Bundle getParameters()
    {
        return mParameters;
    }

    public void setParameters(Bundle parameters)
    {
        mParameters = parameters;
    }

    /** The answer is fixed now and delivered to the callback on the main looper. */
    public void executeAsync()
    {
        // Returns nothing; the SDK returns the GraphRequestAsyncTask it starts.
        gExecuted.add(this);
        Object answer = gAnswers.get(key(mGraphPath));
        final GraphResponse response;
        // With no token this answers with an error at once; the SDK still sends the request.
        if (mAccessToken == null)
        {
            response = new GraphResponse(null, new FacebookRequestError("No access token"));
        }
        else if (answer instanceof JSONObject)
        {
            response = new GraphResponse((JSONObject) answer, null);
        }
        else if (answer instanceof String)
        {
            response = new GraphResponse(null, new FacebookRequestError((String) answer));
        }
        else
        {
            response = new GraphResponse(null, new FacebookRequestError("No network: no answer for graph path " + mGraphPath));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallback != null)
            {
                mCallback.onCompleted(response);
            }
        });
    }

    private static String key(String graphPath)
    {
        return graphPath != null && graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
    }
}
