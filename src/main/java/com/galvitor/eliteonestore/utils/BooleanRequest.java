package com.galvitor.eliteonestore.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * Sends requestBody as a JSON body and expects a bare true or false as the reply. Any other reply
 * is a ParseError and goes to the error listener.
 */
public class BooleanRequest extends JsonRequest<Boolean> {

    public BooleanRequest(int method, String url, String requestBody, Response.Listener<Boolean> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to PROTOCOL_CHARSET
            // when it names none.
            String body = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)).trim();
            // Only a bare true or false counts, in any letter case, after whitespace is trimmed;
            // replies like "1", "yes" or a JSON object become a ParseError.
            if (body.equalsIgnoreCase("true") || body.equalsIgnoreCase("false")) {
                return Response.success(Boolean.valueOf(body), HttpHeaderParser.parseCacheHeaders(response));
            }
            return Response.error(new ParseError(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
