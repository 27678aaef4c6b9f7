package com.evtaren.app.calotto.core.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * Custom volley request implementation that wraps the response in a string.
 * Supports gzip encoded responses or regular http responses.
 */
public final class ResultQueryRequest extends StringRequest {
  public final static String logTag = "ResultQueryRequest";

  /**
   * Shared across all instances, so successive requests rotate through the user agents in order.
   */
  public final static AtomicInteger requestCounter = new AtomicInteger(0);

  /**
   * List of user agents to cycle through. Any of the valid ones can be added.
   */
  public static String[] userAgents = new String[]{
      "Mozilla/5.0 (Windows; U; MSIE 9.0; Windows NT 9.0; en-US)",
      "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.76",
      "Mozilla/5.0 (Windows NT 6.1; Trident/7.0; rv:11.0) like Gecko",
      "Mozilla/5.0 (Windows NT 6.1; rv:26.0) Gecko/20100101 Firefox/26.0"
  };

  public Map params;

  /**
   * Disable caching when shouldCache == false
   */
  public ResultQueryRequest(final Context context, final String url,
                            final Response.Listener<String> listener,
                            final Response.ErrorListener errorListener,
                            boolean shouldCache) {
    super(Method.GET, url, listener, errorListener);
    setShouldCache(shouldCache);
  }

  /**
   * Rather than abort the entire request when closing, this ensures that any
   * exceptions when closing are swallowed as they can be safely ignored.
   */
  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      Log.w(logTag, "", e);
    }
  }

  /**
   * Whether or not the response headers indicate the content is compressed.
   */
  public static final boolean isGzipped(Map<String, String> headers) {
    String contentEncodingValue = headers.get("Content-Encoding");
    // The header value is matched case-insensitively, but the header name must be exactly
    // "Content-Encoding".
    return contentEncodingValue != null ? contentEncodingValue.toLowerCase().contains("gzip") : false;
  }

  @Override
  public Map<String, String> getHeaders() {
    // Extra headers to present a more compelling case
    Map<String, String> headers = new HashMap<String, String>(1);
    // The counter picks the agent by modulo: the fifth request (counter 4) uses index 4 % 4 = 0
    // again.
    int counter = requestCounter.getAndIncrement();
    headers.put("User-Agent", userAgents[counter % userAgents.length]);
    headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
    // Because this header is set explicitly, the body may arrive still gzip-compressed, so
    // parseNetworkResponse decompresses it itself.
    headers.put("Accept-Encoding", "gzip");
    return headers;
  }

  @Override
  public Map<String, String> getParams() {
    // May be null when no params were assigned.
    return this.params;
  }

  /**
   * Attempts to decode the response data accounting for unsupported encoding.
   */
  public final String decodeResponse(NetworkResponse response, String encoding) {
    String str;
    try {
      str = new String(response.data, encoding);
    } catch (UnsupportedEncodingException e) {
      // Falls back to the platform default charset when the named one is unsupported, so decoding
      // never fails.
      str = new String(response.data);
    }

    return str;
  }

  /**
   * Attempts to parse the provided response as a gzipped input stream.
   */
  public String parseGZippedResponseData(NetworkResponse response, String encoding) {
    GZIPInputStream gzipInputStream = null;
    ByteArrayOutputStream baos = null;

    try {
      gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data), 1024);
      // available() is only a size hint here; the output buffer grows as data is written.
      baos = new ByteArrayOutputStream(gzipInputStream.available());

      byte[] nextBytes = new byte[1024];
      int bytesRead = 0;
      // Reads 1 KB chunks until end of stream; a short read is written only up to bytesRead.
      while (bytesRead != -1) {
        bytesRead = gzipInputStream.read(nextBytes, 0, 1024);
        if (bytesRead != -1) {
          baos.write(nextBytes, 0, bytesRead);
        }
      }

      byte[] allData = baos.toByteArray();

      String str;
      try {
        str = new String(allData, encoding);
      } catch (UnsupportedEncodingException e) {
        str = new String(allData);
      }

      return str;
    } catch (IOException e) {
      Log.e(logTag, "unexpected error", e);
      // A corrupt or truncated gzip body gives null, which parseNetworkResponse turns into an
      // error.
      return null;
    } finally {
      closeQuietly(gzipInputStream);
      closeQuietly(baos);
    }
  }

  @Override
  public Response<String> parseNetworkResponse(NetworkResponse response) {
    String data = null;
    String encoding = HttpHeaderParser.parseCharset(response.headers);

    // The Content-Encoding header decides the path; a compressed body without that header is
    // decoded as plain text.
    if (isGzipped(response.headers)) {
      data = parseGZippedResponseData(response, encoding);
      if (data == null) {
        return Response.error(new ParseError(response));
      }
    } else {
      data = decodeResponse(response, encoding);
    }

    // Cache headers are parsed so a cacheable response can honour the shouldCache flag set in the
    // constructor.
    return Response.success(data,
        HttpHeaderParser.parseCacheHeaders(response));
  }
}
