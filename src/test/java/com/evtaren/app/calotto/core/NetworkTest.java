/*
 * Tests the networking pieces directly, with no queue or service: ResultQueryRequest's response
 * parsing and headers, OkHttp3Stack's copying of a Volley request's method and body onto an OkHttp
 * builder, and MockHttpStack's answers from MockResponseCreator.mockUrls. The request helper
 * passes empty listeners, since no test delivers a response.
 */
package com.evtaren.app.calotto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.StringRequest;
import com.evtaren.app.calotto.bc649.Bc649Handler;
import com.evtaren.app.calotto.core.mock.MockHttpStack;
import com.evtaren.app.calotto.core.mock.MockResponseCreator;
import com.evtaren.app.calotto.core.network.ResultQueryRequest;
import com.evtaren.app.calotto.lotto649.Lotto649Handler;
import com.evtaren.app.calotto.lottomax.LottoMaxHandler;
import com.evtaren.app.calotto.util.CaLotteryUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    final Context context = RuntimeEnvironment.getApplication();

    ResultQueryRequest request(String url) {
        return new ResultQueryRequest(context, url, response -> { }, error -> { }, false);
    }

    @Test
    public void gzipBodyIsDecoded() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the gzip stream first, which writes the gzip trailer before the
        // bytes are taken.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("{\"drawNbr\": 1069}".getBytes("UTF-8"));
        }
        // Only the Content-Encoding header marks the body as gzip; parsing must inflate it back to
        // text.
        NetworkResponse response = new NetworkResponse(bytes.toByteArray(), Collections.singletonMap("Content-Encoding", "gzip"));
        assertEquals("{\"drawNbr\": 1069}", request("http://lotto.bclc.com/").parseNetworkResponse(response).result);
    }

    @Test
    public void requestsRotateUserAgent() {
        ResultQueryRequest request = request("http://lotto.bclc.com/");
        // Each getHeaders call takes the next agent in userAgents and wraps after the last one, so
        // if first is the last index, second must be 0, which the modulo covers.
        int first = Arrays.asList(ResultQueryRequest.userAgents).indexOf(request.getHeaders().get("User-Agent"));
        int second = Arrays.asList(ResultQueryRequest.userAgents).indexOf(request.getHeaders().get("User-Agent"));
        assertEquals((first + 1) % ResultQueryRequest.userAgents.length, second);
    }

    @Test
    public void okHttpStackSendsPostBodyAndRejectsUnknownMethod() throws Exception {
        // Overriding getBody gives the POST a raw body without building it from params.
        StringRequest post = new StringRequest(Request.Method.POST, "http://lotto.bclc.com/", null, null) {
            @Override
            public byte[] getBody() {
                return "draw=1069".getBytes();
            }
        };
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url("http://lotto.bclc.com/");
        OkHttp3Stack.setConnectionParametersForRequest(builder, post);
        okhttp3.Request sent = builder.build();
        assertEquals("POST", sent.method());
        Buffer body = new Buffer();
        // The body is written into an okio Buffer so it can be read back.
        sent.body().writeTo(body);
        assertEquals("draw=1069", body.readUtf8());

        // 42 matches none of Volley's method constants, so the stack must refuse it.
        StringRequest unknown = new StringRequest(42, "http://lotto.bclc.com/", null, null);
        assertThrows(IllegalStateException.class, () -> OkHttp3Stack.setConnectionParametersForRequest(builder, unknown));
    }

    @Test
    public void mockStackAnswersMappedUrlsAndOtherwise404() throws Exception {
        MockHttpStack stack = new MockHttpStack(context);
        for (Object key : MockResponseCreator.mockUrls.keySet()) {
            String url = (String) key;
            HttpResponse response = stack.executeRequest(request(url), Collections.emptyMap());
            assertEquals(url, 200, response.getStatusCode());
            String body = new String(response.getContent().readAllBytes(), "UTF-8");
            // The handler is chosen by the game key in the URL, with bc49 as the fallback.
            LotteryHandler handler = url.contains("lmax") ? new LottoMaxHandler()
                    : url.contains("six49") ? new Lotto649Handler() : new Bc649Handler();
            LotteryResult result = (LotteryResult) handler.parseResult(body);
            // Breakdown URLs carry no date; the others must end in the draw date that the parsed
            // result formats back with formatUrlDate.
            if (!url.endsWith("breakdown")) {
                assertEquals(url.substring(url.lastIndexOf('/') + 1), CaLotteryUtil.formatUrlDate(result.getDrawDate()));
            }
        }
        // Any URL missing from the map gets a 404.
        String other = "http://lotto.bclc.com/services2/lotto/draw/lmax/2022-11-25";
        assertEquals(404, stack.executeRequest(request(other), Collections.emptyMap()).getStatusCode());
    }
}
