package com.galvitor.eliteonestore.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object request whose reply is a JSON array. The listener gets {"data": [the array],
 * "headers": {the response headers}}, so the caller can read cookies such as Set-Cookie. Header
 * names are case-insensitive in HTTP; they are handed over in their usual form (Set-Cookie,
 * Content-Type) whatever case the server used.
 */
public class CustomJsonObjectRequest extends JsonObjectRequest {

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // Names that differ only in case map to the same key, so the one iterated last
                // wins.
                headers.put(headerName(header.getKey()), header.getValue());
            }
            JSONObject result = new JSONObject();
            // The body must be a JSON array. An object or any other text throws JSONException and
            // becomes a ParseError.
            result.put("data", new JSONArray(json));
            result.put("headers", headers);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * "set-cookie" or "Set-cookie" becomes "Set-Cookie".
     */
    private static String headerName(String name) {
        StringBuilder builder = new StringBuilder();
        // The limit of -1 keeps empty parts, so every dash survives: "x--y" becomes "X--Y".
        String[] parts = name.split("-", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (i > 0) {
                builder.append('-');
            }
            if (!part.isEmpty()) {
                // Locale.US makes the case mapping independent of the device language, so an "i"
                // always becomes "I".
                builder.append(part.substring(0, 1).toUpperCase(Locale.US))
                        .append(part.substring(1).toLowerCase(Locale.US));
            }
        }
        return builder.toString();
    }
}
