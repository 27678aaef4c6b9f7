/*
 * Holds one app-wide Volley RequestQueue in a static field. init must run before getQueue or
 * addRequestToQueue, which throw IllegalStateException until then.
 */
package com.evtaren.app.calotto.core.network;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evtaren.app.calotto.core.OkHttp3Stack;

import okhttp3.OkHttpClient;

public class MyVolley {

  public static RequestQueue queue;

  public static RequestQueue getQueue() {
    if (queue == null) {
      throw new IllegalStateException("RequestQueue not initialized");
    } else {
      return queue;
    }
  }

  public static void addRequestToQueue(Request request) {
    getQueue().add(request);
  }

  public static void init(Context context) {
    // Each call builds a new queue and overwrites the field, so requests added later go to the
    // newest queue.
    queue = Volley.newRequestQueue(context, new OkHttp3Stack(new OkHttpClient()));
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    manager.getMemoryClass();
  }
}
