/*
 * Starts app-wide services when the Android process launches and offers static helpers that send
 * HTTP calls through Volley and report back through VolleyCallback. onCreate stores the
 * application context, starts the Facebook and Firebase analytics SDKs, and builds a default
 * request queue, a second queue whose HTTPS connections use the nested TLS socket factory, and a
 * Gson instance. The static helpers read these fields, so onCreate must have run before any helper
 * is called. Each helper maps a flag or integer to an HTTP method and builds a Volley request.
 * Most helpers add a bearer token and an optional currency cookie read from SharedPreference.
 * Results reach Success with the body and the status code kept in the shared static statusCode
 * field; errors reach Failure with a message pulled out by trimMessage or trimAdminTokenMessage,
 * or a fallback text.
 */
package com.galvitor.eliteonestore.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Status of the most recently parsed response; every parseNetworkResponse override below
     * writes it and the success listeners pass it to VolleyCallback.Success. All requests share
     * this one static field, so it holds whatever the latest parse wrote, which Volley does on its
     * network thread before posting delivery.
     */
    private static int statusCode;
    /**
     * Set to the first Application object that runs onCreate and never reassigned afterwards,
     * giving other code a static route to the app.
     */
    public static MyApplication instance;
    /**
     * Custom HurlStack created in onCreate; its connections are switched to
     * SSLSocketFactoryExtended, and it backs sRequestQueueSSlV3Retrify.
     */
    private HurlStack mStack;
    /**
     * Application context assigned first thing in onCreate; getContext, every getHeaders override
     * and the error fallbacks read it, so it is null until onCreate has run.
     */
    private static Context sContext;
    /**
     * Firebase Analytics handle, created in onCreate with data collection switched on.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Default Volley queue built with the standard stack; each network helper in this class
     * submits its request here through getRequestQueue.
     */
    private static RequestQueue sRequestQueue;
    /**
     * Queue built on mStack, so HTTPS requests sent through it use the protocol and cipher lists
     * of SSLSocketFactoryExtended; handed out by getRequestQueueSSlV3Retrify.
     */
    private static RequestQueue sRequestQueueSSlV3Retrify;
    /**
     * Gson created from a builder with default settings and handed out by getGsonInstance.
     */
    private static Gson sGson;
    /**
     * Builder kept alongside sGson; onCreate configures nothing on it before create().
     */
    private static GsonBuilder sGsonBuilder;

    /**
     * Runs once when the process starts, before any activity, and fills every static field the
     * helpers depend on. The order matters: the context comes first because getContext() feeds the
     * first queue, and the socket factory must exist before the HurlStack captures it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the Volley call below, which reads it back through getContext(); moving
        // this line later would hand Volley a null context.
        sContext = this;
        // Starts the Facebook SDK with the application context and activates its app-event logging
        // for this process.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Only the first application object is kept; a later onCreate would leave the earlier
        // reference in place.
        if (instance == null) {
            instance = this;
        }

        // Default queue using Volley's standard network stack; this is the queue all helpers below
        // use.
        sRequestQueue = Volley.newRequestQueue(getContext());
        // Starts as null and stays null if either checked exception is thrown, because the catches
        // only print the stack trace.
        SSLSocketFactoryExtended mSSFEx = null;
        try {
            // Inner-class constructor, so it needs this Application instance; it builds the TLS
            // context and computes the protocol and cipher lists straight away.
            mSSFEx = new SSLSocketFactoryExtended();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // The anonymous HurlStack can only capture an effectively final variable, so the possibly
        // null factory is copied here.
        final SSLSocketFactoryExtended finalMSSFEx = mSSFEx;
        // Overrides connection creation so every request on the second queue gets the extended
        // socket factory and a charset request property.
        mStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // The cast assumes an https URL; for a plain http URL the stack returns a
                // non-HTTPS connection and this cast throws ClassCastException outside the try
                // below.
                HttpsURLConnection httpsConn = (HttpsURLConnection) super.createConnection(url);
                // Use the extended SSLSocketFactory:
                try {
                    // Explicitly set up the socket factory:
                    httpsConn.setSSLSocketFactory(finalMSSFEx);
                    // Reached only when the factory was accepted. If finalMSSFEx is null,
                    // setSSLSocketFactory throws IllegalArgumentException, the catch below absorbs
                    // it, this property is skipped, and the connection keeps the platform's
                    // default factory.
                    httpsConn.setRequestProperty("charset", "utf-8");
                } catch (Exception e) {
                    // Any failure while setting up the connection is printed and the connection is
                    // still returned, so the request proceeds with whatever settings were applied.
                    e.printStackTrace();
                }
                return httpsConn;
            }
        };

        // Second queue whose HTTPS traffic runs through mStack and therefore through the
        // restricted protocol and cipher lists.
        sRequestQueueSSlV3Retrify = Volley.newRequestQueue(getContext(), mStack, -1);

        // No type adapters or options are registered, so sGson behaves like a plain new Gson().
        sGsonBuilder = new GsonBuilder();
        sGson = sGsonBuilder.create();

        // permitAll lifts every StrictMode thread check, so disk and network access on the calling
        // thread are no longer reported on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        getGsonInstance();
        getRequestQueue();
        getRequestQueueSSlV3Retrify();
    }

    /**
     * Returns the context stored by onCreate, or null if called before it.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Shared Gson built in onCreate; null before onCreate runs.
     */
    public static Gson getGsonInstance() {
        return sGson;
    }

    /**
     * Default queue that every helper below submits to.
     */
    public static RequestQueue getRequestQueue() {
        return sRequestQueue;
    }

    /**
     * Queue whose HTTPS connections use SSLSocketFactoryExtended.
     */
    public static RequestQueue getRequestQueueSSlV3Retrify() {
        return sRequestQueueSSlV3Retrify;
    }

    /**
     * Sends a body-less GET or POST with the customer token and reports the raw string response.
     * When isGet is false the request becomes POST with no body; errors with status 400, 401, 404
     * or 503 are turned into a server message, anything else into the error's own text.
     */
    public static void NetworkCallHeader(boolean isGet, String url, final VolleyCallback callBack) {
        int method;
        // Only two methods are possible here: isGet true gives GET, false gives POST.
        if (!isGet) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.GET;
        }

        Log.e("Request API === ", url + "   " + method);
        // A StringRequest sends no body unless getBody is overridden, which it is not here, so a
        // POST goes out empty.
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        // statusCode was written by parseNetworkResponse for this response before
                        // Volley posted it here, unless another request's parse ran in between.
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays null until a branch below reports a server message; the check after the
                // switch relies on it to decide whether to report a generic failure.
                String message = null;
                // Timeouts and connection errors carry no networkResponse, so they skip the switch
                // and fall through to the generic failure below.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    // Only four codes are decoded; a 500 response, for example, matches no case,
                    // leaves message null and is reported with error.toString().
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            // trimMessage expects a JSON object with a "message" field and maps it
                            // to display text; malformed bodies come back as the network error
                            // text.
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                // Falls back to the bare status code as text, for example "400".
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure2 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure3 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                // Generic failure path for errors without a decoded server message; unlike most
                // helpers below, this one passes the VolleyError's text instead of the localized
                // network error string.
                if (message == null) {
                    Log.e("Volley Failure5 === ", error.toString());
                    callBack.Failure(error.toString());
                }
            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Records the status for the success listener before the base class decodes the
                // body.
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                // StringRequest decodes the bytes with the charset named in the response headers
                // and builds the cache entry from those headers.
                return super.parseNetworkResponse(response);
            }

            // Volley calls this when the request is actually performed, so the token and cookie
            // are read at send time, not when the helper was called.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // SharedPreference hands back the string "empty" when no customer token is stored;
                // that marker suppresses the Authorization header.
                String token = SharedPreference.getInstance().getString(sContext, "customer_token");
                Log.e("Customer Token11 == ", token.equals("empty") ? "empty" : "****");
                if (!token.equals("empty"))
                    headers.put("Authorization", "Bearer " + token);
                // Declares a JSON content type even though no body is attached.
                headers.put("Content-Type", "application/json");
                headers.put("Cache-Control", "no-cache");
                // Adds the session cookie only while multi-currency mode is on; the value is the
                // one CustomJsonCall saved from a Set-Cookie header.
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    // The stored marker "empty" becomes an empty Cookie value, so the header is
                    // still present but blank.
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        // Caching is requested, but the Cache-Control: no-cache request header above does not
        // change how Volley's own cache stores the response.
        stringRequest.setShouldCache(true);
        // A 60000 ms timeout with zero retries means exactly one attempt that may wait up to 60
        // seconds; with no retries the backoff multiplier never comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Same flow as NetworkCallHeader but authenticated with the stored admin token, and error
     * bodies are read as a JSON array whose first element carries the message.
     */
    public static void NetworkCallAdmin(boolean isGet, String url, final VolleyCallback callBack) {
        int method;
        if (!isGet) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.GET;
        }

        // Only the URL is logged here, without the method.
        Log.e("Request API === ", url);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            // trimAdminTokenMessage parses the body as an array and takes
                            // "message" from element 0; an object-shaped or empty-array body
                            // yields the network error text instead.
                            message = trimAdminTokenMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimAdminTokenMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure2 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimAdminTokenMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure3 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimAdminTokenMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                if (message == null) {
                    Log.e("Volley Failure5 === ", error.toString());
                    callBack.Failure(error.toString());
                }
            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Reads the admin token; the "empty" marker suppresses the Authorization header
                // just as in NetworkCallHeader.
                String token = SharedPreference.getInstance().getString(sContext, "admin_token");
                Log.e("Customer Token11 == ", token.equals("empty") ? "empty" : "****");
                if (!token.equals("empty"))
                    headers.put("Authorization", "Bearer " + token);
                headers.put("Content-Type", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        // Same single 60-second attempt as the other string helpers.
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Body-less GET or POST carrying the admin token, with object-shaped error bodies decoded by
     * trimMessage, unlike NetworkCallAdmin which expects an array.
     */
    public static void NetworkCallMethod(boolean isGet, String url, final VolleyCallback callBack) {
        int method;
        if (!isGet) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.GET;
        }

        Log.e("Request API === ", url);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            // Error messages are taken from a single JSON object here, so admin
                            // endpoints that answer with an array would come back as the network
                            // error text.
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure2 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure3 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                // Falls back to the VolleyError text, as in NetworkCallHeader.
                if (message == null) {
                    Log.e("Volley Failure5 === ", error.toString());
                    callBack.Failure(error.toString());
                }
            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Admin token rather than customer token; when the stored value is "empty" no
                // Authorization header is sent.
                String adminToken = SharedPreference.getInstance().getString(sContext, "admin_token");
                Log.e("Admin Token11 == ", adminToken.equals("empty") ? "empty" : "****");
                if (!adminToken.equals("empty"))
                    headers.put("Authorization", "Bearer " + adminToken);
                headers.put("Content-Type", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Sends a JSON string body with GET, POST or PUT using the customer token, and reports
     * failures without a decoded message as the localized network error string.
     */
    public static void StringNetworkCall(int requestType, final String url, final String requestBody, final VolleyCallback callBack) {
        // 0 gives GET, 1 gives POST and every other value gives PUT, so 2, 3 or -1 all produce a
        // PUT.
        int method = requestType == 0 ? Request.Method.GET : (requestType == 1 ? Request.Method.POST : Request.Method.PUT);
        // The body may carry login credentials, so only the URL is logged
        Log.e("Request API=== ", url);
        // The response arrives as raw text; callers parse it themselves.
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure1 === ", error.toString());
                    // Unlike NetworkCallHeader, the fallback message is the localized network
                    // error text, not the VolleyError's description.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }

            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    // Stored before decoding so the success listener can pass it on.
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    // UTF-8 is always available on Android, so this branch returns null only in
                    // theory.
                    Log.e("Volley Failure === ", "Unsupported Encoding while trying to get the bytes of %s using %s" + requestBody + "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is not checked against "empty" here, so the Authorization header is
                // added whenever the body test below allows it.
                String token = SharedPreference.getInstance().getString(sContext, "customer_token");
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // Any body containing the substring "username", for example
                // {"username":"a","password":"b"}, is treated as a login call: no Authorization
                // header, and an explicit JSON content type instead. A null body takes the token
                // path.
                if (requestBody == null || !requestBody.contains("username"))
                    headers.put("Authorization", "Bearer " + token);
                else
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                // Asks for a JSON response regardless of which branch above ran.
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");

                // The cookie is the currency session saved by CustomJsonCall, added only in
                // multi-currency mode.
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        // One 60-second attempt, no retries.
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Same as StringNetworkCall but the bearer token is the admin token; bodies containing
     * "username" still skip the Authorization header.
     */
    public static void StringNetworkCallHeader(int requestType, final String url, final String requestBody, final VolleyCallback callBack) {
        // Same mapping: 0 GET, 1 POST, anything else PUT.
        int method = requestType == 0 ? Request.Method.GET : (requestType == 1 ? Request.Method.POST : Request.Method.PUT);
        // The body may carry login credentials, so only the URL is logged
        Log.e("Request API=== ", url);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure1 === ", error.toString());
                    // Errors outside the four decoded codes are reported with the localized
                    // network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }

            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Null body means no body; otherwise the UTF-8 bytes of the string as given.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("Volley Failure === ", "Unsupported Encoding while trying to get the bytes of %s using %s" + requestBody + "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Admin token, again not compared with "empty" before use.
                String token = SharedPreference.getInstance().getString(sContext, "admin_token");
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // The "username" substring check decides between a bearer header and a login-style
                // request exactly as in StringNetworkCall.
                if (requestBody == null || !requestBody.contains("username"))
                    headers.put("Authorization", "Bearer " + token);
                else
                    headers.put("Content-Type", "application/json; charset=UTF-8");
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");

                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Sends a JSON string body as PUT or DELETE, always with the admin token as bearer.
     */
    public static void putDeleteAdminStringCall(boolean isPut, final String url, final String requestBody, final VolleyCallback callBack) {
        int method;
        // isPut true gives PUT, false gives DELETE; there is no GET or POST path.
        if (isPut) {
            method = Request.Method.PUT;
        } else {
            method = Request.Method.DELETE;
        }
        // URL and body are concatenated with no separator in the log line.
        Log.e("Request API === ", url + requestBody);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Generic failure uses the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }

            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }


            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // The body is sent for DELETE as well as PUT, encoded as UTF-8.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.e("Volley Failure === ", "Unsupported Encoding while trying to get the bytes of %s using %s" + requestBody + "utf-8");
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Admin token read at send time.
                String adminToken = SharedPreference.getInstance().getString(sContext, "admin_token");
                Log.e("Admin Token == ", adminToken.equals("empty") ? "empty" : "****");
                // Added unconditionally, so a missing token is sent as "Bearer empty".
                headers.put("Authorization", "Bearer " + adminToken);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                // Session cookie added only while multi-currency mode is on.
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Posts or gets a JSONObject body with the customer token and reports the response object as a
     * string. Timeout is 80 seconds, and error decoding also covers status 500.
     */
    public static void NetworkCall(boolean isGet, String url, JSONObject params,
                                   final VolleyCallback callBack) {
        int method;
        if (!isGet) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.GET;
        }
        Log.e("Request API === ", url + "  " + params);
        // JsonObjectRequest serializes params as the request body; a null params object means no
        // body.
        JsonObjectRequest stringRequest = new JsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Volley Success === ", response.toString());
                        // The parsed JSONObject is turned back into a string for the callback, so
                        // callers receive the response re-serialized by org.json.
                        callBack.Success(response.toString(), statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // Logs the NetworkResponse object and the byte-array reference, not the
                    // decoded body text.
                    Log.e("errorresponse", error.networkResponse + "   " + error.networkResponse.data);
                    // Works on the NetworkResponse directly, so the cases below read its
                    // statusCode and data fields.
                    NetworkResponse volleyError = error.networkResponse;
                    switch (volleyError.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure2 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure3 === ", message.toString());
                                Log.e("error1", "error");
                                callBack.Failure(message.toString());
                                Log.e("error2", "error");
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        // Decoded here and in razorpayCall only; the other helpers let 500 fall
                        // through to the generic failure.
                        case 500:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(500));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                if (message == null) {
                    Log.e("Volley Failure5 === ", error.toString());
                    // Errors without a decoded message are reported as the localized network error
                    // text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }
        ) {

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                // JsonObjectRequest parses the body as a JSON object; a body that is not valid
                // JSON becomes a ParseError without a networkResponse and ends in the generic
                // failure above.
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = SharedPreference.getInstance().getString(sContext, "customer_token");
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // Customer token sent unconditionally, including the literal "empty" when none is
                // stored.
                headers.put("Authorization", "Bearer " + token);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }
        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        // One attempt with an 80-second timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Always POSTs params and expects a reply whose "data" field is a JSON array and whose
     * "headers" object carries Set-Cookie. The first cookie pair is stored as "currency_session",
     * which later calls send as their Cookie header in multi-currency mode.
     */
    public static void CustomJsonCall(final Context context, String url, JSONObject params,
                                      final VolleyCallback callBack) {

        int method = Request.Method.POST;

        // params.toString() is called before the request is built, so params must not be null
        // here.
        Log.e("REQUEST: ", " API " + url + " " + params.toString());

        // No getHeaders override is supplied at this call site, so no token or session cookie is
        // added by this class.
        CustomJsonObjectRequest jsonObject = new CustomJsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a "data" array throws JSONException and ends in the
                            // Failure call in the catch below.
                            JSONArray jsonArray = response.getJSONArray("data");
                            // recupere les donnees du header
                            JSONObject jsonObjectHeader = response.getJSONObject("headers");
                            Log.e("RESPONSE", " HEADER " + jsonObjectHeader.toString());

                            // Reads the raw Set-Cookie value; if the key is absent, the
                            // JSONException path reports a network error.
                            String cookies = jsonObjectHeader.getString("Set-Cookie");
                            // Keeps only the name=value pair before the first semicolon:
                            // "sess=abc; path=/" splits into "sess=abc" and " path=/", and index 0
                            // is stored. A value with no semicolon is stored whole.
                            String[] arrOfStr = cookies.split(";");
                            Log.e("Cookies", " header " + arrOfStr[0]);

                            // Saved with the caller's context; every later getHeaders in
                            // multi-currency mode reads this value back as its Cookie header.
                            SharedPreference.getInstance().saveString(context, "currency_session", arrOfStr[0]);
                            Log.e("RESPONSE: ", jsonArray.toString());
                            // The status passed on is a fixed 200, since this request has no
                            // parseNetworkResponse override to record the real one.
                            callBack.Success(jsonArray.toString(), 200);

                        } catch (JSONException e) {
                            Log.e("Error ", Log.getStackTraceString(e));
                            // Any missing key or wrong type in the reply is reported as the
                            // localized network error.
                            callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Generic failure uses the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }

            }
        }
        );

        // Same queue as the other helpers, with an 80-second single attempt.
        getRequestQueue().add(jsonObject);
        jsonObject.setShouldCache(true);
        jsonObject.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Sends a JSONObject body but expects a JSON array in reply, using the customer token; the
     * array is passed to Success as a string.
     */
    public static void JsonArrayNetworkCall(boolean isGet, String url, JSONObject body,
                                            final VolleyCallback callBack) {
        int method;
        if (!isGet) {
            method = Request.Method.POST;
        } else {
            method = Request.Method.GET;
        }

        Log.e("Request API === ", url + " " + body);
        // Despite its name, requestBody holds the request itself; body is the JSON object that
        // gets serialized and sent.
        JsonArrayRequest requestBody = new JsonArrayRequest(method, url, body,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Volley Success === ", response.toString());
                        // The array is re-serialized for the callback.
                        callBack.Success(response.toString(), statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }

            }
        }
        ) {

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                // Recorded before JsonArrayRequest parses the body; a body that is not a JSON
                // array becomes a ParseError and reaches the generic failure.
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = SharedPreference.getInstance().getString(sContext, "customer_token");
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // Customer token sent as bearer without checking the "empty" marker.
                headers.put("Authorization", "Bearer " + token);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(requestBody);
        requestBody.setShouldCache(true);
        // One 80-second attempt, no retries.
        requestBody.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Sends a JSONObject body as PUT or DELETE with the customer token, returning the reply object
     * as a string.
     */
    public static void putNetworkCall(boolean isPut, String url, JSONObject params, final VolleyCallback callBack) {
        int method;
        // isPut true gives PUT, otherwise DELETE; the JSON body is attached in both cases.
        if (isPut) {
            method = Request.Method.PUT;
        } else {
            method = Request.Method.DELETE;
        }
        // URL and params are logged back to back without a separator.
        Log.e("Request API === ", url + params);
        JsonObjectRequest stringRequest = new JsonObjectRequest(method, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response.toString(), statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Errors outside the decoded codes produce the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }
        ) {

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token = SharedPreference.getInstance().getString(sContext, "customer_token");
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // Customer token, always sent as bearer.
                headers.put("Authorization", "Bearer " + token);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                // Both operands read the same flag, so the cookie is added exactly when
                // multi-currency mode is on.
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency") && SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * POSTs a JSON object to the Razorpay endpoint using HTTP Basic credentials built from the
     * stored key id and secret instead of the app tokens, and returns the reply as a string.
     */
    public static void razorpayCall(String url, JSONObject params,
                                    final VolleyCallback callBack) {
        Log.e("Request API === ", url + "  " + params);
        // Fixed to POST; params become the request body, and the reply must be a JSON object.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response.toString(), statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // Logs the response object and the byte-array reference rather than the body
                    // text.
                    Log.e("errorresponse", error.networkResponse + "   " + error.networkResponse.data);
                    NetworkResponse volleyError = error.networkResponse;
                    switch (volleyError.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure1 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure2 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure3 === ", message.toString());
                                Log.e("error1", "error");
                                callBack.Failure(message.toString());
                                Log.e("error2", "error");
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        // 500 is decoded here as in NetworkCall, using the same "message" lookup.
                        case 500:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(500));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure4 === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                if (message == null) {
                    Log.e("Volley Failure5 === ", error.toString());
                    // Network failures and unmatched codes become the localized network error
                    // text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }
        ) {

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            // Only the Authorization header is sent: no Accept, Cache-Control or currency cookie,
            // unlike the app-server helpers.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This local map shadows the params argument of razorpayCall; inside getHeaders,
                // params means the header map.
                HashMap<String, String> params = new HashMap<String, String>();
                // Joins key id and secret with a colon, the Basic scheme's user:password form; an
                // id "a" and secret "b" give "a:b".
                String creds = String.format("%1$s:%2$s", SharedPreference.getInstance().getString(getContext(), "rzp_key_id"), SharedPreference.getInstance().getString(getContext(), "rzp_key_secret"));
                // NO_WRAP keeps the Base64 text on one line so no newline ends up inside the
                // header; "a:b" encodes to "YTpi", giving "Basic YTpi".
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                params.put("Authorization", auth);
                // Only the header names are logged, so the encoded credentials stay out of the
                // log.
                Log.e("razorpay", "params: " + params.keySet());
                return params;
            }
        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        // One 80-second attempt, no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * Sends a string body with any of four methods and passes the BooleanRequest result to Success
     * as "true" or "false". The bearer token is the admin or the customer token depending on the
     * "inner_login" flag.
     */
    public static void booleanNetworkCall(int requestType, String url, String body, final VolleyCallback callBack) {
        Log.e("methodddtype", "" + requestType);
        int method;
        // 0 GET, 1 POST, 2 PUT, 3 DELETE; any other value, such as 7 or -1, falls back to GET.
        if (requestType == 0) {
            method = Request.Method.GET;
        } else if (requestType == 1) {
            method = Request.Method.POST;
        } else if (requestType == 2) {
            method = Request.Method.PUT;
        } else if (requestType == 3) {
            method = Request.Method.DELETE;
        } else {
            method = Request.Method.GET;
        }

        Log.e("Request API === ", url + body + "   " + method);
        // BooleanRequest receives the method, URL and raw body string.
        BooleanRequest booleanRequest = new BooleanRequest(method, url, body, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                Log.e("Boolean Success = ", "" + response);
                // String.valueOf turns the Boolean into "true" or "false", or "null" if the
                // response is null.
                callBack.Success(String.valueOf(response), statusCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Boolean Failure = ", "" + error);
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Unmatched codes and connection errors give the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String token;
                // When "inner_login" is set, the call is authenticated as the admin; otherwise as
                // the customer. The flag is read at send time, so a change after enqueueing still
                // takes effect.
                if (SharedPreference.getInstance().getBoolean(getContext(), "inner_login")) {
                    token = SharedPreference.getInstance().getString(getContext(), "admin_token");
                    Log.e("Admin", "admin");
                } else {
                    token = SharedPreference.getInstance().getString(getContext(), "customer_token");
                    Log.e("Admin", "customer");
                }
                Log.e("Customer Token == ", token.equals("empty") ? "empty" : "****");
                // Whichever token was chosen is sent unconditionally.
                headers.put("Authorization", "Bearer " + token);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

            @Override
            protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                // Status recorded before BooleanRequest's own parsing runs.
                return super.parseNetworkResponse(response);
            }
        };

        // Adding request to request queue
        getRequestQueue().add(booleanRequest);
        booleanRequest.setShouldCache(true);
        booleanRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Body-less call with any of four methods, authenticated with the admin token when one is
     * stored, returning the raw string response.
     */
    public static void networkAdminCall(int requestType, String url, final VolleyCallback callBack) {


        // Same mapping as booleanNetworkCall written as nested conditionals: 0 GET, 1 POST, 2 PUT,
        // 3 DELETE, anything else GET.
        int method = requestType == 0 ? Request.Method.GET : (requestType == 1 ? Request.Method.POST : (requestType == 2 ? Request.Method.PUT : (requestType == 3 ? Request.Method.DELETE : Request.Method.GET)));
        Log.e("Request API === ", url);
        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Volley Success === ", response.toString());
                        callBack.Success(response, statusCode);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }

                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Generic failure uses the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }
        ) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (response != null) {
                    statusCode = response.statusCode;
                } else {
                    statusCode = 0;
                }
                // Logged after the status is stored.
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String adminToken = SharedPreference.getInstance().getString(sContext, "admin_token");
                // Logs the token itself only when it is null or the "empty" marker; a real token
                // is masked as "****".
                Log.e("adminToken", "" + (adminToken == null || adminToken.equals("empty") ? adminToken : "****"));

                // The "empty" marker suppresses the Authorization header, so the call goes out
                // unauthenticated.
                if (!adminToken.equals("empty"))
                    headers.put("Authorization", "Bearer " + adminToken);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    // Cookie value is blank when the stored session is "empty", otherwise the
                    // saved session pair.
                    headers.put("Cookie",
                            SharedPreference.getInstance()
                                    .getString(MyApplication.getContext(), "currency_session")
                                    .equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance()
                                    .getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }

        };

        // Adding request to request queue
        getRequestQueue().add(stringRequest);
        stringRequest.setShouldCache(true);
        // One 60-second attempt, no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * BooleanRequest variant that always authenticates with the admin token, using the same 0–3
     * method mapping as networkAdminCall.
     */
    public static void booleanAdminCall(int requestType, String url, String body, final VolleyCallback callBack) {
        // Values outside 0–3 fall back to GET.
        int method = requestType == 0 ? Request.Method.GET : (requestType == 1 ? Request.Method.POST : (requestType == 2 ? Request.Method.PUT : (requestType == 3 ? Request.Method.DELETE : Request.Method.GET)));

        // URL and body are logged concatenated.
        Log.e("Request API === ", url + body);
        BooleanRequest booleanRequest = new BooleanRequest(method, url, body, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                Log.e("Boolean Success = ", "" + response);
                callBack.Success(String.valueOf(response), statusCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Boolean Failure = ", "" + error);
                String message = null;
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = error;
                    switch (volleyError.networkResponse.statusCode) {
                        case 400:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(400));
                            }
                            break;
                        case 401:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(401));
                            }
                            break;
                        case 404:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(404));
                            }
                            break;
                        case 503:
                            message = trimMessage(new String(volleyError.networkResponse.data),
                                    "message");
                            if (message != null) {
                                Log.e("Volley Failure === ", message.toString());
                                callBack.Failure(message.toString());
                            } else {
                                callBack.Failure(String.valueOf(503));
                            }
                            break;
                    }
                }
                if (message == null) {
                    Log.e("Volley Failure === ", error.toString());
                    // Unmatched codes fall back to the localized network error text.
                    callBack.Failure(AppConstants.getTextString(MyApplication.getContext(), AppConstants.errorNetwork));
                }
            }
        }) {

            @Override
            protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
                statusCode = response.statusCode;
                Log.e("Status Code --- ", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String adminToken = SharedPreference.getInstance().getString(sContext, "admin_token");
                Log.e("Admin Token == ", adminToken.equals("empty") ? "empty" : "****");

                // Admin token is sent even when it is the "empty" marker.
                headers.put("Authorization", "Bearer " + adminToken);
                headers.put("Accept", "application/json");
                headers.put("Cache-Control", "no-cache");
                if (SharedPreference.getInstance().getBoolean(MyApplication.getContext(), "is_multi_currency")) {
                    headers.put("Cookie", SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session").equalsIgnoreCase("empty") ? "" : SharedPreference.getInstance().getString(MyApplication.getContext(), "currency_session"));

                }
                return headers;
            }
        };

        // Adding request to request queue
        getRequestQueue().add(booleanRequest);
        booleanRequest.setShouldCache(true);
        // One 80-second attempt, no retries.
        booleanRequest.setRetryPolicy(new DefaultRetryPolicy(
                80000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Turns an error body shaped as a JSON object into display text. Without a "parameters" field
     * it returns the field named by key as is; with one, it maps known validation messages to app
     * texts. Malformed JSON or a missing key gives the network error text.
     */
    public static String trimMessage(String json, String key) {
        String trimmedString = "";

        try {
            // Throws JSONException for non-object bodies such as an HTML error page, which the
            // catch turns into the network error text.
            JSONObject obj = new JSONObject(json);
            // obj.getString(key) runs here first, so a body without the key throws in this log
            // line and goes straight to the catch.
            Log.e("error msg", json.toString() + "     " + obj.getString(key) + "  " + obj.has("parameters"));
            // The "parameters" field marks a validation error whose message text is compared
            // against known strings.
            if (obj.has("parameters")) {
                // Checks run in order and the first match wins: an exact password-validation
                // message, then an exact password-length message, both case-insensitive, then any
                // message containing the entity error text; no match gives the network error text.
                return obj.getString(key).equalsIgnoreCase(AppConstants.getTextString(getContext(), AppConstants.passwordValidationError)) ?
                        AppConstants.getTextString(getContext(), AppConstants.passwordValidationResponse) :
                        obj.getString(key).equalsIgnoreCase(AppConstants.getTextString(getContext(), AppConstants.passwordLengthError)) ?
                                AppConstants.getTextString(getContext(), AppConstants.passwordLengthResponse) :
                                (obj.getString(key).contains(AppConstants.getTextString(getContext(), AppConstants.entityError))) ? AppConstants.getTextString(getContext(), AppConstants.entityResponse) :
                                        AppConstants.getTextString(getContext(), AppConstants.errorNetwork);
            } else {
                // Without "parameters" the server text is shown unchanged.
                return obj.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Every parse failure collapses to the same localized network error text.
            trimmedString = AppConstants.getTextString(getContext(), AppConstants.errorNetwork);
        }


        return trimmedString;
    }

    /**
     * Reads error bodies shaped as a JSON array and returns the key field of its first object;
     * NetworkCallAdmin relies on it.
     */
    public static String trimAdminTokenMessage(String json, String key) {
        String trimmedString = "";

        try {
            // An object-shaped body throws here and falls to the network error text.
            JSONArray objectArray = new JSONArray(json);
            // An empty array throws JSONException here, so "[]" also produces the network error
            // text.
            JSONObject obj = objectArray.getJSONObject(0);
            trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure gives the localized network error text, never null.
            trimmedString = AppConstants.getTextString(getContext(), AppConstants.errorNetwork);

        }


        return trimmedString;
    }

    /**
     * SSLSocketFactory that takes sockets from a TLS SSLContext and restricts each one to the
     * protocol and cipher lists computed once at construction. It is a non-static inner class, so
     * an enclosing MyApplication is needed; onCreate supplies it.
     */
    public class SSLSocketFactoryExtended extends SSLSocketFactory {

        /**
         * Cipher suites enabled on every created socket and reported as both default and
         * supported.
         */
        private String[] mCiphers;
        /**
         * Protocols enabled on every created socket: at most TLSv1.2 and TLSv1.3, or the context
         * defaults if querying failed.
         */
        private String[] mProtocols;
        /**
         * TLS context that actually creates the sockets; it must be initialised before either list
         * is computed.
         */
        private SSLContext mSSLContext;

        /**
         * Passing nulls lets the JSSE provider choose its default key managers, trust managers and
         * random source.
         */
        public SSLSocketFactoryExtended() throws NoSuchAlgorithmException, KeyManagementException {
            initSSLSocketFactoryEx(null, null, null);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Returns the array built in GetCipherList itself, not a copy.
            return mCiphers;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return mCiphers;
        }

        /**
         * Layers TLS over an already connected socket s, for example one opened through a proxy;
         * autoClose decides whether closing the TLS socket also closes s.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            SSLSocketFactory factory = mSSLContext.getSocketFactory();
            SSLSocket ss = (SSLSocket) factory.createSocket(s, host, port, autoClose);
            // Enabled protocols and ciphers are set before the handshake starts, which happens
            // later when the socket is first used.
            ss.setEnabledProtocols(mProtocols);
            ss.setEnabledCipherSuites(mCiphers);
            return ss;
        }

        /**
         * Connects to an address while binding a chosen local address and port, then applies the
         * same restrictions.
         */
        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
                                   int localPort) throws IOException {
            SSLSocketFactory factory = mSSLContext.getSocketFactory();
            SSLSocket ss = (SSLSocket) factory.createSocket(address, port, localAddress, localPort);
            ss.setEnabledProtocols(mProtocols);
            ss.setEnabledCipherSuites(mCiphers);
            return ss;
        }

        /**
         * Host-name variant with an explicit local binding; the restrictions are applied the same
         * way.
         */
        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            SSLSocketFactory factory = mSSLContext.getSocketFactory();
            SSLSocket ss = (SSLSocket) factory.createSocket(host, port, localHost, localPort);
            ss.setEnabledProtocols(mProtocols);
            ss.setEnabledCipherSuites(mCiphers);
            return ss;
        }

        /**
         * Plain address-and-port variant.
         */
        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            SSLSocketFactory factory = mSSLContext.getSocketFactory();
            SSLSocket ss = (SSLSocket) factory.createSocket(host, port);
            ss.setEnabledProtocols(mProtocols);
            ss.setEnabledCipherSuites(mCiphers);
            return ss;
        }

        /**
         * Host-name variant, the form HTTPS connections commonly use when no proxy is involved.
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            SSLSocketFactory factory = mSSLContext.getSocketFactory();
            SSLSocket ss = (SSLSocket) factory.createSocket(host, port);
            ss.setEnabledProtocols(mProtocols);
            ss.setEnabledCipherSuites(mCiphers);
            return ss;
        }

        /**
         * Builds the context, then derives both lists from it; calling the list methods before
         * init would fail because they read mSSLContext.
         */
        private void initSSLSocketFactoryEx(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws NoSuchAlgorithmException, KeyManagementException {
            // Requests a generic TLS context; the allowed protocol versions are narrowed later per
            // socket.
            mSSLContext = SSLContext.getInstance("TLS");
            mSSLContext.init(km, tm, random);

            mProtocols = GetProtocolList();
            mCiphers = GetCipherList();
        }

        /**
         * Keeps the preferred protocols that the platform supports. A failure while probing
         * returns the context's default protocol list instead.
         */
        protected String[] GetProtocolList() {
            String[] preferredProtocols = {"TLSv1.2", "TLSv1.3"};
            String[] availableProtocols = null;

            SSLSocket socket = null;
            try {
                // An unconnected socket is enough to ask which protocols the provider supports; it
                // is closed in the finally block.
                socket = (SSLSocket) mSSLContext.getSocketFactory().createSocket();
                availableProtocols = socket.getSupportedProtocols();

            } catch (Exception ex) {
                // Fall back to the context's default protocols when the supported protocols cannot be queried
                return mSSLContext.getDefaultSSLParameters().getProtocols();
            } finally {
                // Close failures are ignored because the probe socket was never connected.
                try {
                    if (socket != null)
                        socket.close();
                } catch (IOException e) {
                }
            }

            // Keep the preferred protocols that the socket supports
            List<String> aa = new ArrayList<String>();
            // Walks the preferred list in order, so the result keeps TLSv1.2 before TLSv1.3; with
            // supported protocols TLSv1, TLSv1.1 and TLSv1.2, only TLSv1.2 is kept.
            for (int i = 0; i < preferredProtocols.length; ++i) {
                if (Arrays.binarySearch(availableProtocols, preferredProtocols[i]) >= 0) {
                    aa.add(preferredProtocols[i]);
                }
            }

            // Can be an empty array when neither preferred version is found.
            return aa.toArray(new String[0]);
        }

        /**
         * Copies the context's default cipher suites in their original order; no suite is added or
         * removed, so the enabled ciphers equal the provider defaults.
         */
        protected String[] GetCipherList() {
            List list = new ArrayList();
            String[] defaultCipherSuites = mSSLContext.getSocketFactory().getDefaultCipherSuites();
            int count = defaultCipherSuites.length;

            for (int index = 0; index < count; ++index) {
                String cipherSuite = defaultCipherSuites[index];
                // Each suite name is logged at error level as it is copied.
                Log.e("CipherSuite type = ", cipherSuite);
                list.add(cipherSuite);
            }

            // Raw List is used, so the cast turns the Object-typed toArray result back into
            // String[].
            return (String[]) list.toArray(new String[list.size()]);
        }
    }


}
