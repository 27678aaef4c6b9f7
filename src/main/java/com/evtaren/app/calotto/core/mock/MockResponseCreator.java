/*
 * Maps exact request URLs to asset names and loads the named asset as the response body.
 * response() looks the URL up in mockUrls and calls loadAsset. An unmapped URL and an asset read
 * failure both yield null.
 */
package com.evtaren.app.calotto.core.mock;

import android.content.Context;
import android.util.Log;

import com.evtaren.app.commons.AssetsHelper;

import java.io.IOException;
import java.util.HashMap;

public class MockResponseCreator {
  public final static String logTag = "MockResponseCreator";

  /**
   * Keys must match request URLs character for character, so an added query string or trailing
   * slash misses the entry.
   */
  public static HashMap<String, String> mockUrls = new HashMap<>();

  static {
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/latest/lmax/breakdown", "lmax-breakdown");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/lmax/2022-12-02", "lmax-a");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/lmax/2022-11-29", "lmax-b");

    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/latest/six49/breakdown", "649-breakdown");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/six49/2022-12-03", "649-a");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/six49/2022-11-30", "649-b");

    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/latest/bc49/breakdown", "bc49-breakdown");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/bc49/2022-12-03", "bc49-a");
    mockUrls.put("http://lotto.bclc.com/services2/lotto/draw/bc49/2022-11-30", "bc49-b");
  }

  /**
   * Returns null instead of throwing on IOException, so callers see a missing asset the same way
   * as an unmapped URL.
   */
  public static String loadAsset(Context context, String assetName) {
    try {
      return AssetsHelper.assetToString(context, assetName);
    } catch (IOException e) {
      Log.e(logTag, "readMockContent: ", e);
      return null;
    }
  }

  public static String response(Context context, String url) {
    Log.i(logTag, "\n\n\nurl: " + url);
    String assetName = mockUrls.get(url);
    if (assetName != null) {
      return loadAsset(context, assetName);
    }

    return null;
  }
}
