/*
 * Connects native code to the Facebook Android SDK for login and logout, permission checks, Graph
 * API reads and deletes, and game-request, story-share and app-invite flows, reporting outcomes
 * through the static native methods. getInstance creates the one instance lazily and registers a
 * lifecycle actor. That actor's onCreate must run before any login, permission or dialog call,
 * because it creates the shared CallbackManager, starts the access-token tracker and registers the
 * one LoginManager callback. That callback forwards to whichever handler m_loginHandler holds at
 * the time, so each login or permission request installs its own handler. The token tracker keeps
 * m_accessToken current, and the two "handling" flags tell it whether a token change ends a
 * pending login or logout.
 */
package com.welletec.android.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.welletec.fatapptrunk.Lifecycle;
import com.welletec.fatapptrunk.lifecycle.DefaultLifecycleActor;
import com.welletec.fatapptrunk.lifecycle.LifecycleActor;

import java.util.Arrays;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager
{
	/**
	 * Each android Log call in this class is guarded by one of these flags, and all start false,
	 * so nothing is logged unless a flag is changed.
	 */
	private static final String gLogTag = "FacebookManager";
	private static boolean gEnableDebugLogging = false;
	private static boolean gEnableInfoLogging = false;
	private static boolean gEnableErrorLogging = false;
    
	/**
	 * Created on the first getInstance call; every later call returns this same object.
	 */
	private static FacebookManager ms_Instance = null;

    /**
     * Receives the results of the one callback registered with LoginManager in onCreate. login,
     * requestPublishPermission and requestReadPermission each overwrite it, so only the most
     * recently installed handler sees the next result.
     */
    FacebookCallback<LoginResult>	m_loginHandler;
    /**
     * Null until the lifecycle actor's onCreate runs. onActivityResult and the game-request dialog
     * both rely on it, so result delivery needs onCreate to have happened first.
     */
    CallbackManager					m_callbackManager;
    
    static native void dir(Bundle resultBundle);		// dialog interaction result
    static native void des();							// delete succeeded
    static native void dif();
    static native void dis();							// dialog interaction cancelled
    static native void gprs();							// graph path response start
    static native void gpre();							// graph path response end
    static native void gpr(String[] returnedValues);	// graph path response row
    static native String grl();						// get return link
    static native void sli();							// sli = setLoggedIn
    static native void slo();							// slo = setLoggedOut
    static native void clia(String errorMessage);		// clia = completed login attempt
    static native void cloa(String errorMessage);		// cloa = completed logout attempt
    static native void cgp(String errorMessage);		// cgp = completed graph path
    static native void cdip(String errorMessage);		// cdip = completed dialog interaction
    static native void cder(String errorMessage);		// cder = completed delete request
    static native void cfpr(boolean allowed);			// cfpr = completed permission request
    static native void crep(String errorMessage);		// crep = completed request existing permissions
    static native void css(boolean cancelled, String errorMessage, String postId);	// css = completed story share
    static native void rupp(String permissions);		// rupp = received user permissions (comma separated list)
    
    /**
     * Set by login and logout just before they hand control to the SDK, and cleared when the
     * matching completion is reported, either by the token tracker or by the login handler's
     * cancel and error paths.
     */
    private boolean								mHandlingLoginRequest = false;
    private boolean								mHandlingLogoutRequest = false;
	
	/**
	 * Null means logged out. Seeded from the SDK's current token in onCreate, then replaced on
	 * every token change the tracker reports; each permission and request method checks it first.
	 */
	AccessToken m_accessToken;
	
	/**
	 * These four values stay null until setConfigStrings runs; the story and app-invite branches
	 * of presentDialog read them.
	 */
	private String							mAppNamespace;
	private String							mFacebookAppLinkURL;
	private String							mFacebookAppLinkImage;
	private String                          mFacebookStoryShareLink;

    private FacebookManager()
    {
    }

    /**
     * Lazily builds the single instance and registers its lifecycle actor exactly once, on the
     * call that creates it.
     */
    public static FacebookManager getInstance()
    {
        if (ms_Instance == null)
        {
            ms_Instance = new FacebookManager();
            Lifecycle.gActors.addActor(ms_Instance.getLifecycleActor());
        }
        return ms_Instance;
    }
    
    /**
     * Returns the actor that wires the manager into activity lifecycle events; only onCreate,
     * onDestroy and onActivityResult do any work.
     */
    private LifecycleActor getLifecycleActor()
    {
    	return new DefaultLifecycleActor() {
    		AccessTokenTracker accessTokenTracker;
			ProfileTracker profileTracker;

			@Override
			public void onCreate(Bundle savedInstanceState)
			{
				// The callback manager must exist before the login callback below is registered
				// against it.
				m_callbackManager = CallbackManager.Factory.create();
				
				accessTokenTracker = new AccessTokenTracker() {
		            @Override
		            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
		            	// The flags are copied before any native call, so the decision to report a
		            	// completed attempt uses their values at the moment the token changed.
		            	boolean loginStart = mHandlingLoginRequest;
		            	boolean logoutStart = mHandlingLogoutRequest;
		            	
		            	if (newAccessToken == null)
		            	{
		            		if (gEnableDebugLogging) Log.d(gLogTag, " SetLoggedOut");
		            		// A null new token means logged out: slo is called whether or not a
		            		// logout was requested.
		            		slo();
		            	}
		            	else
		            	{
		            		if (gEnableDebugLogging) Log.d(gLogTag, " SetLoggedIn");
		            		sli();
		            		// A token arriving cancels any logout report for this change;
		            		// mHandlingLogoutRequest stays true, so a later change to null still
		            		// reports cloa.
		            		logoutStart = false;
		            	}
		            	
		                // The field is updated only after sli or slo returns, so code run during
		                // those calls still sees the previous token through getAccessToken.
		                m_accessToken = newAccessToken;

		                if (loginStart)
		                {
		                	if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLoginAttempt");
		                	clia(null);
		                    mHandlingLoginRequest = false;
		                }
		                if (logoutStart)
		                {
		                	if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLogoutAttempt");
		                	cloa(null);
		                    mHandlingLogoutRequest = false;
		                }
		            }
		        };
		        	
		        // The tracker reports only changes, so the token already stored by the SDK at
		        // startup is read directly here.
		        m_accessToken = AccessToken.getCurrentAccessToken();
			        
		        profileTracker = new ProfileTracker() {
		            @Override
		            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
		            }
		        };
				// Registered once per onCreate; each outcome is forwarded to m_loginHandler, and
				// if no handler has been installed yet the outcome is dropped.
				LoginManager.getInstance().registerCallback(m_callbackManager, new FacebookCallback<LoginResult>() {
		            @Override
		            public void onSuccess(LoginResult loginResult) {
		            	if (null != m_loginHandler)
		            	{
		            		m_loginHandler.onSuccess(loginResult);
		            	}
		            }

		            @Override
		            public void onCancel() {
		            	if (null != m_loginHandler)
		            	{
		            		m_loginHandler.onCancel();
		            	}
		            }

		            @Override
		            public void onError(FacebookException exception) {
		            	if (null != m_loginHandler)
		            	{
		            		m_loginHandler.onError(exception);
		            	}
		            }
		        });
			}
			
			@Override
			public void onDestroy()
			{
				// Both trackers were started in onCreate, so onDestroy assumes onCreate has
				// already run.
				accessTokenTracker.stopTracking();
				profileTracker.stopTracking();
			}

			@Override
			public void onPause()
			{
			}

			@Override
			public void onResume()
			{
			}

			@Override
			public void onSaveInstanceState(Bundle outState)
			{
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data)
			{
				// Passing activity results to the callback manager is what delivers login results
				// and game-request dialog results to their callbacks.
				m_callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		};
    }
    
    /**
     * Joins the code and subcode with a dot; for example, code 190 with subcode 460 is logged as
     * "190.460".
     */
    protected void outputErrorDetails(FacebookRequestError error){
    	if (gEnableErrorLogging)
    	{
	        Log.e(gLogTag , "Failed Request");
	        Log.e(gLogTag , "Err message: " + error.getErrorMessage()); 
	        Log.e(gLogTag , "Err code: " + error.getErrorCode() + "." + error.getSubErrorCode()); 
	        Log.e(gLogTag , "Err category: " + error.getCategory()); 
	        Log.e(gLogTag , "Err type: " + error.getErrorType());
    	}
    }
    
    protected void outputErrorDetails(Exception e){
    	if (gEnableErrorLogging)
    	{
	        Log.e(gLogTag , "Failed Request");
	        Log.e(gLogTag , "Err message: " + e.getMessage()); 
	        if (e.getLocalizedMessage() != null) Log.e(gLogTag , "Localized err: " + e.getLocalizedMessage()); 
	        if (e.getCause() != null) Log.e(gLogTag , "Err cause: " + e.getCause()); 
    	}
    }
    
    @Keep
    protected String getAppID()
    {
    	// Reads the SDK application id from the app manifest's meta-data. If the package lookup
    	// fails it prints the stack trace and returns an empty string instead of throwing.
    	try
    	{
    		Context context = Lifecycle.gApplicationContext;
    		String appId = null;
    		String packageName = context.getPackageName();
    		
    		// Retrieve application ID
    	    ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);        	    
    	    appId = ai.metaData.getString("com.facebook.sdk.ApplicationId");
    	    
    	    return appId;
    	}
    	catch (PackageManager.NameNotFoundException e)
    	{
    		e.printStackTrace();
    		return "";
        }
    }
 
    @Keep
    protected String getAccessToken()
    {
    	// Returns the raw token string, or null while logged out.
    	if (m_accessToken != null)
    	{
    		return m_accessToken.getToken();
    	}
    	else
    	{
    		return null;
    	}
    }
    
    @Keep
    protected void setConfigStrings(String appNamespace, String[] configStrings)
    {
    	// configStrings must hold at least three entries, in this order: story share link, app
    	// link URL, app link image path. A shorter array throws ArrayIndexOutOfBoundsException
    	// before anything is stored after the namespace.
    	this.mAppNamespace = appNamespace;
    	this.mFacebookStoryShareLink = configStrings[0];
    	this.mFacebookAppLinkURL = configStrings[1];
    	this.mFacebookAppLinkImage = configStrings[2];
    }
    
    @Keep
    protected String getPermissions()
    {
    	// Returns an empty string while logged out. Otherwise each granted permission is followed
    	// by one space, so granted public_profile and user_friends give "public_profile
    	// user_friends " with a trailing space, in the set's iteration order.
    	if (null == m_accessToken) return "";
		Set<String> permissions = m_accessToken.getPermissions();
		StringBuilder builder = new StringBuilder();
		for (String p : permissions)
		{
			builder.append(p);
			builder.append(" ");
		}
		return builder.toString();
    }
    
    @Keep
    protected boolean havePermission(String permission)
    {
    	// Checks only the permissions cached in the current token, with no network call; always
    	// false while logged out.
    	if (null == m_accessToken) return false;
		Set<String> permissions = m_accessToken.getPermissions();
		return permissions.contains(permission);
    }

    @Keep
    protected boolean deniedPermission(String permission)
    {
    	// Like havePermission but against the declined set, so a permission never asked for is
    	// neither granted nor denied here.
    	if (null == m_accessToken) return false;
		Set<String> permissions = m_accessToken.getDeclinedPermissions();
		return permissions.contains(permission);
    }
    
    @Keep
    protected void login(final boolean silent)
    {
    	if (gEnableDebugLogging) Log.d(gLogTag, "login, silent? " + silent);
		// There are three cases: logged out and silent reports logged out at once; logged out and
		// interactive starts the SDK login; already logged in reports logged in at once. Each case
		// ends with clia, but the interactive case calls it later.
		if (null == m_accessToken)
		{
			if (silent)
			{
                if (gEnableDebugLogging) Log.d(gLogTag, " SetLoggedOut(silent)");
				slo();
			
				if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLoginAttempt(silent)");
				clia(null);
			}
			else
			{	   
				// Set before the login starts, so that when the new token arrives the tracker
				// reports clia(null) and clears the flag.
				mHandlingLoginRequest = true;
				if (gEnableDebugLogging) Log.d(gLogTag, "attempting to open session with read permissions");
				m_loginHandler = new FacebookCallback<LoginResult> () {
					@Override
					public void onSuccess(LoginResult loginResult) {
						// Success only logs here; the completion is reported by the token tracker
						// when the new token is published.
						if (gEnableDebugLogging) Log.d(gLogTag, "  permissions " + loginResult.getRecentlyGrantedPermissions());
					}
					@Override
					public void onCancel()
					{
					    if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLoginAttempt(cancelled)");
					    // Cancel and error produce no token change, so the flag is cleared here
					    // and clia is called directly, with the SDK's localized message on error.
					    mHandlingLoginRequest = false;
					    clia(null);
					}
		
					@Override
					public void onError(FacebookException exception) {
		                outputErrorDetails(exception);
	                    if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLoginAttempt(error)");
	                    mHandlingLoginRequest = false;
	            	    clia(exception.getLocalizedMessage());
					}
				};
		        // Asks for public_profile and user_friends, using the activity returned by
		        // Gateway.getActivity.
		        LoginManager.getInstance().logInWithReadPermissions(Gateway.getActivity(), Arrays.asList("public_profile", "user_friends"));
			}
		}
		else
		{
            if (gEnableDebugLogging) Log.d(gLogTag, " SetLoggedIn(already-logged-in)");
            sli();
        
    		if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLoginAttempt(already-logged-in)");
    	    clia(null);
		}
    }
        
    @Keep
    protected void logout()
    {
    	if (gEnableDebugLogging) Log.d(gLogTag, "logout");
		if (null == m_accessToken)
		{
            if (gEnableDebugLogging) Log.d(gLogTag, " SetLoggedOut(already-logged-out)");
            slo();
            
    		if (gEnableDebugLogging) Log.d(gLogTag, " CompletedLogoutAttempt(already-logged-out)");
    		cloa(null);
		}
		else
		{            
			// The flag is set before logOut so that the tracker, on seeing the null token, calls
			// slo and then cloa(null).
			mHandlingLogoutRequest = true;
			if (gEnableDebugLogging) Log.d(gLogTag, "logout: logOut()");
	        LoginManager.getInstance().logOut();
		}
    }
    	
    @Keep
    protected void startGraphPathRequest(final String[] fields, String graphPath)
    {                
        // Without a token, the request is not made and cgp reports "No access token"
        // synchronously.
        if (m_accessToken != null)
        {
            //	Build the comma separated "fields" parameter for the request
            //
            Bundle params = new Bundle();
            
            // An empty fields array sends no fields parameter; with no identifier column asked
            // for, returnGraphPathResult returns no rows.
            if (fields.length > 0) {
            	
    			// Joins the fields with commas and gives a non-first "picture" field a large-type
    			// modifier. For example, id, name, picture becomes "id,name,picture.type(large)".
    			StringBuilder fieldsStr = new StringBuilder();
    			fieldsStr.append(fields[0]);
    			for (int a = 1; a < fields.length; a++) {
    				fieldsStr.append(",");
    				fieldsStr.append(fields[a]);
    				
    				if (fields[a].equals("picture")){
    					fieldsStr.append(".type(large)");
    				}	
    			}
                
                params.putString("fields", fieldsStr.toString());
            }
            
            // The callback runs when the asynchronous request finishes. cgp is called once for
            // each request, with null on success or with the Graph error or JSON parse message.
            GraphRequest request = GraphRequest.newGraphPathRequest(m_accessToken, graphPath, new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					String errorString = null;
					
                    if (response.getError() != null){
                    	errorString = response.getError().getErrorMessage();
                        outputErrorDetails(response.getError());             
                        
                    } else {
                        if (gEnableDebugLogging) Log.i(gLogTag , "Response: " + response);
                        
        				try
	                    {
	                    	// A JSONException thrown while rows are being returned becomes the
	                    	// error string passed to cgp.
	                    	returnGraphPathResult(response.getJSONObject(), fields);
	                    }
	                    catch(JSONException e)
	                    {
	                    	errorString = e.getLocalizedMessage();
	                    }
                    }
                    
                    cgp(errorString);
				}
            });
            request.setParameters(params);
            request.executeAsync();
            
        }
        else
        {
        	cgp("No access token");
        }
	}
    
    
    /**
     * Streams the response to native code as rows bracketed by gprs and gpre. The finally block
     * guarantees gpre after gprs, even on the early return or an exception. A null response calls
     * neither. The first requested field is the identifier a row must have to be returned.
     */
    protected void returnGraphPathResult(JSONObject json, String[] requestedValues) throws JSONException
    {
        if (gEnableDebugLogging) Log.i(gLogTag , "GraphPath Request Success");
        
        if (json != null){
        	gprs();
        	try { 
	            // An empty field list still produces gprs then gpre, with no rows in between.
	            if (requestedValues.length == 0) return;
	            String identifierName = requestedValues[0];
	
	            // One array is reused for every row: each gpr call receives the same array
	            // instance, overwritten with that row's values.
	            String[] valuesToReturn = new String[requestedValues.length];
	            
	            //	Facebook returns an array 'data' as we have just queried
	            //  one graph path
	            //
	            if (json.has("data")){
	            	            
		            // A list response, such as friends, is read row by row. A row without the
		            // identifier throws at the getString check and is skipped, while any other
		            // missing column becomes "".
		            JSONArray dataArray = json.getJSONArray("data");
		            int len = dataArray.length();
		            if (gEnableDebugLogging) Log.i(gLogTag , "Facebook returned " + len + " rows...");
		            for (int i = 0; i < len; ++i) {
		                try { 
		                    JSONObject valueRow = dataArray.getJSONObject(i);
		
		                    // Skip rows that lack the identifier column
		                    valueRow.getString(identifierName);
		                    
		                    extractValuesByColumnIntoArray(valuesToReturn, valueRow, requestedValues);
		                    
		                    gpr(valuesToReturn);
		                    
		                } catch (JSONException e) {
		                    // Just carry on (some rows may not return the fields you asked for - could be a limitation Permissions or a query issue
		                }
		            }
	            } else {
	            			            	
	            	try{
	            		
	            		// A single-object response, such as a lookup on one user, is returned as
	            		// at most one row, under the same identifier rule.
	            		json.getString(identifierName);
	                    
	                    extractValuesByColumnIntoArray(valuesToReturn, json, requestedValues);
	                    
	                    gpr(valuesToReturn);
	                    
	            	} catch (JSONException e){
	            		// Just carry on
	            	}
	            }
	        }
	        finally
	        {
	        	gpre();
	        }
        }
    }
    
    /**
     * Position a of the output holds the value for requestedValues[a], so the output array must be
     * at least as long as the request.
     */
    private void extractValuesByColumnIntoArray(String[] arrayToPopulate, JSONObject source, String[] requestedValues) throws JSONException{
        for (int a = 0; a < requestedValues.length; a++){
            String columnName = requestedValues[a];
            
        	arrayToPopulate[a] = extractValueInColumn(source, columnName);
        }
    }
    
    private String extractValueInColumn(JSONObject source, String columnName){
  
        try {
	        // Picture values are nested, so the URL is read from picture.data.url; a missing or
	        // wrongly shaped value at any level gives "".
	        if (columnName.equals("picture")){
	        	JSONObject pictureDes = source.getJSONObject(columnName);

	        	 return pictureDes.getJSONObject("data").getString("url");
	        } else {
	        	return source.getString(columnName);
	        }
	        
        } catch (JSONException e){
            return "";
        }
    }
    
    protected void returnDialogResultFromObject(GameRequestDialog.Result result)
    {
    	// The bundle holds a "request" key only when the result carries a request id; otherwise
    	// dir receives an empty bundle.
    	Bundle resultBundle = new Bundle();
    	
        if (result != null)
        {
            // Check result success or not
        	if (result.getRequestId() != null)
        	{
        		resultBundle.putString("request", result.getRequestId());
        	}
        }
        
        dir(resultBundle);
    }
    
    @Keep
    protected void startDeletionRequest(String post_id)
    {
    	
		// Deletion needs a token that includes publish_actions. The two failure cases report
		// different messages through cder without making any request.
		if (m_accessToken != null && m_accessToken.getPermissions().contains("publish_actions"))
		{
			GraphRequest.Callback handler = new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					String errorString = null;
						
					 if (response.getError() != null){
                    	errorString = response.getError().getErrorMessage();
                        outputErrorDetails(response.getError());             
                        
                    } else {
                        if (gEnableDebugLogging) Log.i(gLogTag , "Response: " + response);
                        
                        // On success des runs before cder(null), and on failure only cder runs,
                        // with the Graph error message.
                        des();
                    }
                    
                    cder(errorString);
				}
			};

			GraphRequest request = GraphRequest.newDeleteObjectRequest(m_accessToken, post_id, handler);
			request.executeAsync();
		}
		else
		{
			if (m_accessToken == null)
			{
	        	cder("No access token");
			}
			else
			{
	        	cder("Permissions not granted: publish_actions");
			}
		}
		
    }
    
    @Keep
    protected void presentDialog(String dialogName, String to_id, Bundle paramDict)
    {
    	// A null name returns with no callback at all; "feed" likewise triggers no dialog and no
    	// completion call.
    	if (dialogName == null)
    	{
    		return;
    	}
    	else if (dialogName.equals("feed"))
    	{
    		//	Feed dialogs are ignored
    	}
    	else if (dialogName.equals("request"))
    	{
    		//	Can we show a game request dialog?
    		//
    		if (GameRequestDialog.canShow()) {
    			
    			// The dialog is built on Lifecycle.gActivity, and the to_id argument is used as
    			// the request message, not as a recipient.
    			FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> gameRequestDialog = new GameRequestDialog(Lifecycle.gActivity);
    			
    			GameRequestContent.Builder builder = new GameRequestContent.Builder();
    			builder.setMessage(to_id);
    			// paramDict is read here without a null check, so game requests need a non-null
    			// bundle; "title" and "objectId" are optional keys.
    			if (paramDict.containsKey("title")){
	    			builder.setTitle(paramDict.getString("title"));
    			}
    			
    			//	Restrict to friends who are already using the app with the FilterApp param.
                //
                builder.setFilters(GameRequestContent.Filters.APP_USERS);
                
                //	All actions can be sent to multiple recipients or a single recipient. 
                //  If you specify no data (ObjectId) in your request, the Request dialog allows the sender to optionally encourage multiple recipients to join the app. 
                // 	If all you specify in the dialog request are Data and ObjectId, then the Request dialog will restrict selection to a single recipient. 
                // 	If you specify any Data in your request and you want the user to be able to choose multiple recipients, 
                // 	you must tell GameRequestDialog that this is a multi recipients action, by using the optional Filter property of the GameRequestContent. 
                //	In order to provide a wide range of functionality, GameRequestContent.Filters comes with several predefined flags 
                // 	that allow customization of the request to specific audiences.
                
                //	The ActionType specifies whether this is an "Asking For"/"Send To" action or "Ask From"/"Send From" action (the direction of gifts).
                //	The default is ActionType.Send.
                //
                builder.setActionType(GameRequestContent.ActionType.ASKFOR);
                
                if (paramDict.containsKey("objectId")){    				
	                //	As a game developer, you can add any string value to an object.
	    			//
	    			builder.setObjectId(paramDict.getString("objectId"));
                }
    			                
    			// Registered on the shared callback manager, so the dialog result arrives through
    			// the actor's onActivityResult. Success sends the result bundle through dir,
    			// cancel calls dis, and every outcome ends with cdip.
    			gameRequestDialog.registerCallback(m_callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
    				@Override
					public void onSuccess(GameRequestDialog.Result result) {
    					returnDialogResultFromObject(result);
    				    cdip(null);
    				}		
    				@Override
					public void onCancel() {
    					dis();
    				    cdip(null);
    				}	
    				@Override
					public void onError(FacebookException exception) {
    					String errorString = exception.getLocalizedMessage();
    				    cdip(errorString);
    				}
    			});
    			
    			gameRequestDialog.show(builder.build());
    			
    		} else {
    			cdip("Can not show game request dialog");
    		}
    	}
    	else if (dialogName.equals("story"))
		{			
			// The type and action are both prefixed with the namespace. For example, namespace
			// "mygame", storyObject "level" and storyAction "complete" give og:type "mygame:level"
			// and action type "mygame:complete". The keys name, description, storyObject and
			// storyAction are read, and "image" is optional.
			String fullObject = mAppNamespace + ":" + paramDict.getString("storyObject");
			
			ShareOpenGraphObject.Builder objectBuilder = new ShareOpenGraphObject.Builder();
			objectBuilder.putString("og:title", paramDict.getString("name"));
			objectBuilder.putString("og:type", fullObject);
			objectBuilder.putString("og:description", paramDict.getString("description"));
			// The object URL always comes from the story share link set by setConfigStrings,
			// whatever the bundle holds.
			objectBuilder.putString("og:url", mFacebookStoryShareLink);
			
			if (paramDict.containsKey("image")){
				
				objectBuilder.putPhoto("og:image", new SharePhoto.Builder()
						.setImageUrl(Uri.parse(paramDict.getString("image")))
						.setUserGenerated(false)
						.build());
			}
			
			//	OpenGraphObject now has an object action property and object based on objectId
			//
			ShareOpenGraphObject object = objectBuilder.build();
						
			// The object is attached under the plain storyObject name, without the namespace,
			// matching the preview property name set below.
			ShareOpenGraphAction.Builder actionBuilder = new ShareOpenGraphAction.Builder()
					.setActionType(mAppNamespace + ":" + paramDict.getString("storyAction"))
					.putObject(paramDict.getString("storyObject"), object);
						
			//	Mark the action as explicitly shared
			//
			actionBuilder.putBoolean("fb:explicitly_shared", true);
			
			// Shares directly without a dialog.
			ShareApi.share(new ShareOpenGraphContent.Builder()
					.setPreviewPropertyName(paramDict.getString("storyObject"))
					.setAction(actionBuilder.build())
					.build(), new FacebookCallback<Sharer.Result>() {
				
				// Cancel and success call css before cdip; error calls only cdip, with the SDK's
				// localized message, and no css.
				@Override
				public void onCancel() {
					css(true, null, null);
					cdip(null);
				}

				@Override
				public void onError(FacebookException e) {
					cdip(e.getLocalizedMessage());
				}

				@Override
				public void onSuccess(Sharer.Result result) {
					css(false, null, result.getPostId());
					cdip(null);
				}
			});			
		}
		else if (dialogName.equals("appinvite"))
		{
			if (AppInviteDialog.canShow()) {
				
				AppInviteContent content = new AppInviteContent.Builder()
						.setApplinkUrl(mFacebookAppLinkURL)
						.setPreviewImageUrl("https://" + grl() + "/" + mFacebookAppLinkImage)
						.build();
				AppInviteDialog.show(Lifecycle.gActivity, content);
			} else {
				cdip("Can not app invite dialog");
			}
		}
		else
		{
			// Any name other than the five handled above ends here with an error through cdip.
			cdip("Error in PresentDialog: type not recognised.");
		}
    }
    
    @Keep
    protected void refreshPermissions()
    {
    	// Without a token, crep reports the error synchronously and no request is made.
    	if (m_accessToken == null)
    	{
        	crep("No access token");
    	}
    	else
    	{
            // Queries the user's permissions edge on the server, rather than relying on the
            // permissions cached in the token.
            GraphRequest request = GraphRequest.newGraphPathRequest(
            		m_accessToken,
                    "/" + m_accessToken.getUserId() + "/permissions",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                        	String errorString = null;
                        	
                            if (response.getError() != null){
    	                    	errorString = response.getError().getErrorMessage();
    	                        outputErrorDetails(response.getError());             
    	                        
    	                    } else {
    	                        if (gEnableDebugLogging) Log.i(gLogTag , "Response: " + response);
    	                        
    	                        // Collects only rows whose status is "granted", comma-separated
    	                        // with no trailing separator. For example, public_profile granted
    	                        // and user_friends declined give "public_profile".
    	                        StringBuilder perms = new StringBuilder("");
    	                        try {
    	                        	
    	                        	JSONObject json = response.getJSONObject();
    	                        	if (json.has("data")) {
    	            	            
    	        		            JSONArray dataArray = json.getJSONArray("data");
    	        		            int len = dataArray.length();
    	        		            for (int i = 0; i < len; ++i) {
    	        		                JSONObject valueRow = dataArray.getJSONObject(i);

    	        		                String permName = valueRow.getString("permission");
    	        		                if (valueRow.getString("status").equals("granted")) {
    	        		                	if (perms.length() > 0) {
    	        		                		perms.append("," + permName);
    	        		                	} else {
    	        		                		perms.append(permName);
    	        		                	}
    	        		                		
    	        		                }
    	        		            }
    	        	            } 
    	                        } catch(JSONException e) {
    	    	                    errorString = e.getLocalizedMessage();
    	    	                } 
    	                        // rupp is still called after a parse failure, with whatever was
    	                        // collected before the exception; crep then carries that parse
    	                        // message. On a Graph error neither rupp nor the parsing runs.
    	                        rupp(perms.toString());
    	                    }
    	                    
    	                    crep(errorString);
                        }
                    }
            );
            request.executeAsync();
    	}
    }
    	    
    @Keep
    protected void requestPublishPermission(final String permissionName)
    {		
        // The handler installed here ignores all three outcomes, so this request reports nothing
        // through the login callback; any token change it causes still reaches the token tracker.
        m_loginHandler = new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult)
			{
			}
			@Override
			public void onCancel()
            {
			}

			@Override
			public void onError(FacebookException exception) {
			}
        };
    	
        LoginManager.getInstance().logInWithPublishPermissions(Lifecycle.gActivity, Arrays.asList(permissionName));
    }

    @Keep
    protected void requestReadPermission(final String permissionName)
    {		
        // Any successful login result reports true, while cancel and error both report false
        // through cfpr.
        m_loginHandler = new FacebookCallback<LoginResult>() {

			@Override
			public void onSuccess(LoginResult loginResult)
			{
				cfpr(true);
			}
			@Override
			public void onCancel()
            {
				cfpr(false);
			}

			@Override
			public void onError(FacebookException exception) {
				cfpr(false);
			}
        };
    	
        LoginManager.getInstance().logInWithReadPermissions(Lifecycle.gActivity, Arrays.asList(permissionName));
    }
    
    @Keep
    protected boolean handleOpenURL(String url, String sourceApplication)
    {
    	return false;
    }
    		
}
