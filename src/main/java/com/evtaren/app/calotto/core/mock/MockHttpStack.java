/*
 * Serves Volley requests from bundled assets instead of the network. The request URL is handed to
 * MockResponseCreator. A found body becomes a 200 response, and a null body becomes an empty 404
 * response with no headers.
 */
package com.evtaren.app.calotto.core.mock;

import android.content.Context;
import android.util.Log;

import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.StringBufferInputStream;
import java.util.ArrayList;
import java.util.Map;

public class MockHttpStack extends BaseHttpStack {

  public final Context context;

  public MockHttpStack(Context context) {
    this.context = context;
  }

  @Override
  public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) {
    String url = request.getUrl();

    final String content = MockResponseCreator.response(context, url);
    boolean hasContent = content != null;
    // Logs URLs that have no mock so unmapped requests can be spotted. The request still
    // completes, as a 404, rather than failing.
    if (!hasContent) {
      Log.d("123456", "url:" + url);
    }

    // Return the content
    return new HttpResponse(hasContent ? 200 : 404,
        new ArrayList<Header>(),
        content != null ? content.length() : 0,
        new StringBufferInputStream(content == null ? "" : content));
  }
}
