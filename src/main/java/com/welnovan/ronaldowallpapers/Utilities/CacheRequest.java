/*
 * Fetches a URL through Volley and returns the raw NetworkResponse instead of a parsed object.
 * parseNetworkResponse pairs the response with a cache entry, then deliverResponse passes that
 * same response to the listener given at construction.
 */
package com.welnovan.ronaldowallpapers.Utilities;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request that hands the raw response on and keeps it in Volley's cache, even when the
 * server sends no cache headers.
 */
public class CacheRequest extends Request<NetworkResponse> {
    private final Response.Listener<NetworkResponse> listener;

    public CacheRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry == null) {
            // A null entry is replaced by a bare one holding the body and headers; its ttl and
            // softTtl stay zero, so Volley still stores it when caching is on but counts it as
            // expired.
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
        }
        return Response.success(response, entry);
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
