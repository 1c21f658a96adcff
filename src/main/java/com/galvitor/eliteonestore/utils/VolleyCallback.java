package com.galvitor.eliteonestore.utils;

/**
 * Result of a server call made through MyApplication. Success gets the response body as text and
 * the HTTP status code; Failure gets the message to show.
 */
public interface VolleyCallback {

    void Success(String response, int statusCode);

    /**
     * Failure gets no status code, only the text.
     */
    void Failure(String message);
}
