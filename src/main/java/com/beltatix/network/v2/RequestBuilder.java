/*
 * Builds a GET request by appending URL-encoded name=value pairs to a base URL, then opens an
 * unconnected HttpURLConnection for Client to send.
 */
package com.beltatix.network.v2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Builds a request for a URL with URL-encoded query parameters.
 */
public class RequestBuilder {
    private final StringBuilder url;
    /**
     * Gives '?' before the first pair and '&' after it; the base URL must not already carry a
     * query string.
     */
    private char separator = '?';

    public RequestBuilder(String url) {
        this.url = new StringBuilder(url);
    }

    public RequestBuilder addRequestParam(String name, String value) {
        try {
            // Name and value are form-encoded, so "a b" with "x&y" appends "?a+b=x%26y".
            url.append(separator).append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is turned into an unchecked error.
            throw new IllegalStateException(e);
        }
        separator = '&';
        return this;
    }

    /**
     * An unconnected GET request; Client.executeSync sends it.
     */
    public HttpURLConnection createGet() throws IOException {
        // openConnection only sets up the object; nothing is sent until the response code or body
        // is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setRequestMethod("GET");
        return connection;
    }
}
