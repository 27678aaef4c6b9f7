/*
 * Lets Volley send its requests through OkHttp. executeRequest copies each Volley request into an
 * OkHttp request with the same URL, headers, method and body, runs it synchronously and turns the
 * reply back into a Volley HttpResponse. setConnectionParametersForRequest and createRequestBody
 * set the method and body, and convertHeaders maps the reply headers. A new OkHttp client is built
 * for every call, so the timeouts follow each request's own setting.
 */
package com.evtaren.app.calotto.core;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttp3Stack extends BaseHttpStack {

    public final OkHttpClient client;

    public OkHttp3Stack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // All three timeouts get the full request timeout, e.g. a 5000 ms request gives 5000 ms
        // each to connect, read and write.
        clientBuilder.connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);

        final okhttp3.Request.Builder okHttpRequestBuilder = new okhttp3.Request.Builder()
                .url(request.getUrl());

        Map<String, String> headers = request.getHeaders();
        // Request headers are added first, then Volley's additional headers; addHeader appends, so
        // a name present in both maps is sent twice.
        for (final String name : headers.keySet()) {
            okHttpRequestBuilder.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            okHttpRequestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        setConnectionParametersForRequest(okHttpRequestBuilder, request);

        okhttp3.Request okHttpRequest = okHttpRequestBuilder.build();
        Call okHttpCall = clientBuilder.build().newCall(okHttpRequest);
        // Blocks the calling thread until the reply arrives.
        Response okHttpResponse = okHttpCall.execute();
        int code = okHttpResponse.code();

        ResponseBody responseBody = okHttpResponse.body();
        InputStream bodyStream = responseBody == null ? null : responseBody.byteStream();
        // With no body, the stream is null and the length is 0; an unknown OkHttp length of -1
        // passes through as -1.
        int contentLength = responseBody == null ? 0 : (int) responseBody.contentLength();
        return new HttpResponse(code, convertHeaders(okHttpResponse.headers()),
                contentLength, bodyStream);
    }

    public static void setConnectionParametersForRequest(okhttp3.Request.Builder builder,
                                                          Request<?> request) throws AuthFailureError {
        // Maps Volley's method constant to the matching OkHttp builder call.
        switch (request.getMethod()) {
            case Request.Method.DEPRECATED_GET_OR_POST:
                // Ensure backwards compatibility.  Volley assumes a request with a null body is a GET.
                byte[] postBody = request.getPostBody();
                // With no legacy body, the builder keeps OkHttp's default method, GET.
                if (postBody != null) {
                    builder.post(RequestBody.create(
                            MediaType.parse(request.getPostBodyContentType()), postBody));
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                // POST, PUT and PATCH all pass whatever createRequestBody returns, which is null
                // for a request without a body.
                builder.post(createRequestBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createRequestBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE go through the generic method call with no body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createRequestBody(request));
                break;
            default:
                // Any constant outside Volley's known method set fails at once.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    public static RequestBody createRequestBody(Request r) throws AuthFailureError {
        final byte[] body = r.getBody();
        if (body == null) {
            return null;
        }
        // The content-type string is parsed into an OkHttp MediaType and sent with the raw bytes.
        return RequestBody.create(MediaType.parse(r.getBodyContentType()), body);
    }

    public final List<Header> convertHeaders(Headers responseHeaders) {
        List<Header> headers = new ArrayList<>();
        for (int i = 0, len = responseHeaders.size(); i < len; i++) {
            final String name = responseHeaders.name(i), value = responseHeaders.value(i);
            // Headers are copied in order, so repeated names stay as separate entries.
            if (name != null) {
                headers.add(new Header(name, value));
            }
        }
        return headers;
    }

}
