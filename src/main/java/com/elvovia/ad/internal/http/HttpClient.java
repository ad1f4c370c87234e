/*
 * Runs one HTTP request and returns either a response or an AdError, and never throws for network
 * failures. request opens and connects the connection and reads the status code. It then handles
 * three cases: buffering a 2xx body, following a 3xx Location with a GET, or returning just the
 * status for any other code. Redirects go back through get and therefore request on the same
 * thread. The set of addresses visited in the chain lives in a ThreadLocal that the outermost call
 * creates and removes. Connection streams are closed only after any nested redirect request has
 * finished.
 */
package com.elvovia.ad.internal.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.CharsetConstants;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.http.connection.HttpConnection;
import com.elvovia.ad.internal.http.connection.HttpConnector;
import com.elvovia.ad.internal.util.Result;
import com.google.android.gms.internal.ads.yh_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpClient {

    // Addresses already visited while following the current chain of redirects on this thread.
    private static final ThreadLocal<Set<String>> REDIRECT_CHAIN = new ThreadLocal<>();

    public final Result<HttpResponse> request(
            @NonNull String url,
            @NonNull String method,
            @Nullable String body) {
        if (body != null) {
            " with body ".concat(body);
        }
        // Opening can fail before any network traffic, and that failure is passed through
        // unchanged.
        Result<HttpConnection> res =
                HttpConnector.open(
                        url,
                        method,
                        body,
                        null,
                        "gzip, deflate",
                        10000,
                        10000);
        if (!res.isSuccess) {
            return Result.failure(res.error);
        }
        HttpConnection conn = res.value;
        Result<Void> r2 = conn.connect();
        if (!r2.isSuccess) {
            return Result.failure(r2.error);
        }

        Result<HttpResponse> r3;

        Result<Integer> r4;
        try {
            // The IOException from reading the status is wrapped in an AdError, so only the
            // failure branch below handles it.
            r4 = Result.success(conn.connection.getResponseCode());
        } catch (IOException e) {
            r4 = Result.failure(new AdError(ErrorCode.NET_UTIL_GET_RESPONSE_CODE_EXCEPTION, e));
        }
        if (!r4.isSuccess) {
            yh_2.c("http request fails to get status code with error code ")
                    .append(r4.error.code.value).append("\n info:").append(r4.error.info);
            r3 = Result.failure(r4.error);
        } else {
            int statusCode = r4.value;
            // The range 200 to 299 inclusive counts as success with a body. Codes such as 404 or
            // 500 take the last branch and still return a successful Result that holds only the
            // status.
            if (HttpURLConnection.HTTP_OK <= statusCode
                    && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                // status 2xx
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[16384];
                Result<Void> result;
                // Reads in 16 KB chunks until the read returns zero or less. A failed read stops
                // the loop and discards whatever was already buffered.
                while (true) {
                    Result<Integer> r5 = conn.read(buffer);
                    if (!r5.isSuccess) {
                        result = Result.failure(r5.error);
                        break;
                    }
                    int read = r5.value;
                    if (read <= 0) {
                        result = Result.success(null);
                        break;
                    }
                    os.write(buffer, 0, read);
                }
                if (!result.isSuccess) {
                    r3 = Result.failure(result.error);
                } else {
                    // read complete
                    try {
                        os.flush();
                        byte[] bytes = os.toByteArray();
                        String contentType = conn.connection.getContentType();
                        HttpResponse response = new HttpResponse();
                        response.statusCode = statusCode;
                        // Text-like types are decoded with the default charset, and any charset
                        // parameter in the header is ignored. For example, "text/html;
                        // charset=UTF-8" gives bodyText, while "image/png" or a missing header
                        // gives bodyBytes.
                        if (contentType != null
                                && (contentType.contains("text/") // text/xml, text/plain, text/html
                                || contentType
                                .contains(
                                        "javascript") // javascript, x-javascript, ecmascript
                                || contentType.contains("ecmascript")
                                || contentType.contains("application/json"))) {
                            response.bodyText = new String(bytes, CharsetConstants.DEFAULT_CHARSET);
                            response.bodyBytes = null;
                        } else {
                            response.bodyText = null;
                            response.bodyBytes = bytes;
                        }
                        r3 = Result.success(response);
                    } catch (IOException e) {
                        r3 =
                                Result.failure(
                                        new AdError(
                                                ErrorCode
                                                        .NET_UTIL_BYTE_ARRAY_OUTPUT_STREAM_FLUSH_EXCEPTION,
                                                e));
                    }
                }
            } else if (HttpURLConnection.HTTP_MULT_CHOICE <= statusCode
                    && statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                // status 3xx: follow the redirect with a GET request
                String redirectUrl = conn.connection.getHeaderField("Location");
                // A 3xx response without a Location header is returned as a bare status response.
                if (redirectUrl != null) {
                    URL baseUrl;
                    try {
                        baseUrl = new URL(url);
                        URL newUrl = new URL(baseUrl, redirectUrl);
                        Set<String> chain = REDIRECT_CHAIN.get();
                        // Only the first request in a redirect chain seeds the set with its own
                        // address and later clears it, so nested calls share that set.
                        boolean outermost = chain == null;
                        if (outermost) {
                            chain = new HashSet<>();
                            chain.add(baseUrl.toString());
                            REDIRECT_CHAIN.set(chain);
                        }
                        try {
                            // Follows only addresses not yet seen in this chain. For example, for
                            // A to B to A, A is already in the set, so the second hop returns the
                            // redirect status instead of looping.
                            if (chain.add(newUrl.toString())) {
                                r3 = get(newUrl.toString());
                            } else {
                                r3 = Result.success(new HttpResponse(statusCode));
                            }
                        } finally {
                            // Clearing the set at the outermost level keeps an unrelated later
                            // request on the same thread from seeing stale addresses.
                            if (outermost) {
                                REDIRECT_CHAIN.remove();
                            }
                        }
                    } catch (MalformedURLException e) {
                        // Covers a malformed original address as well as a malformed redirect
                        // target.
                        r3 =
                                Result.failure(
                                        new AdError(
                                                ErrorCode.NET_UTIL_REDIRECT_URL_IS_MALFORMED, e));
                    }
                } else {
                    r3 = Result.success(new HttpResponse(statusCode));
                }
            } else {
                r3 = Result.success(new HttpResponse(statusCode));
            }
        }

        // Cleanup runs after every branch, including failures, and close errors are swallowed so
        // they cannot replace the result.
        if (conn.inputStream != null) {
            try {
                conn.inputStream.close();
            } catch (Exception e) {
                // ignored
            }
            conn.inputStream = null;
        }
        InputStream errorIs = conn.connection.getErrorStream();
        if (errorIs != null) {
            try {
                errorIs.close();
            } catch (Exception e) {
                // ignored
            }
        }
        // Drops the connection reference, so this HttpConnection should not be read from after
        // request returns.
        conn.connection = null;

        return r3;
    }

    /**
     * Used for redirect hops, which always switch to GET without a body.
     */
    public final Result<HttpResponse> get(@NonNull String url) {
        return request(url, "GET", null);
    }
}
