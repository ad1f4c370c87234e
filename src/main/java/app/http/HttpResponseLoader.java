/*
 * Turns an HttpURLConnection whose request has been made into a ResponseData, reading status, body
 * stream and headers in that order. The status comes from the response code and message, the body
 * from the input or error stream wrapped in a SourceChannel tied to the call context, and headers
 * are lower-cased and stripped of blank keys. A value registered under AppKeys.main in the session
 * resolver's registry, when present, replaces the stream body. Any failure, checked or not, is
 * rethrown unchanged to the caller of invoke.
 */
package app.http;

import com.google.android.gms.internal.ads.th_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import functions.OneArgFunction;

import protocol.HeaderMap;
import protocol.ProtocolVersion;
import protocol.StatusCode;

import support.ClassLookup;

import collections.MapCapacity;

import channel.SourceChannel;
import config.EngineConfig;
import context.CallContext;
import provider.ResponseProvider;
import session.AppKey;
import session.AppKeys;
import session.ResponseData;
import session.SessionResolver;
import stream.StreamSource;

public final class HttpResponseLoader implements OneArgFunction {
    public final CallContext callContext;
    public final SessionResolver sessionResolver;
    public final ResponseProvider responseProvider;

    public HttpResponseLoader(CallContext callContext, SessionResolver sessionResolver, EngineConfig config, ResponseProvider responseProvider) {
        this.callContext = callContext;
        this.sessionResolver = sessionResolver;
        this.responseProvider = responseProvider;
    }

    @Override
    public final Object invoke(Object arg) {
        HttpURLConnection connection = (HttpURLConnection) arg;
        CallContext context = this.callContext;

        try {
            // Dereferences the connection so a null argument fails here with NullPointerException.
            connection.getClass();
            int responseCode = connection.getResponseCode();
            StatusCode status;
            String responseMessage = connection.getResponseMessage();
            // A server message is kept as given; without one the shared StatusCode for that code
            // is used, and an unlisted code such as 599 becomes new StatusCode(599, "Unknown
            // Status Code").
            if (responseMessage != null) {
                status = new StatusCode(responseCode, responseMessage);
            } else {
                StatusCode knownStatus = (StatusCode) StatusCode.byCode.get(responseCode);
                status = knownStatus == null ? new StatusCode(responseCode, "Unknown Status Code") : knownStatus;
            }
            context.getClass();

            Object body;
            // These status codes never carry a body, so no stream is read for them
            if (th_2.j(new Integer[]{StatusCode.noContent.value, StatusCode.notModified.value}).contains(responseCode)) {
                // The same constant is used when no stream can be obtained further down.
                body = io.ktor.utils.io.j_2.a_2.b;
            } else {
                BufferedInputStream stream = null;
                // HttpURLConnection throws IOException from getInputStream for error statuses such
                // as 404, so the error stream is tried in that case to keep the server's error
                // body.
                try {
                    InputStream inputStream = connection.getInputStream();
                    if (inputStream != null) {
                        // An already buffered stream is reused as is; any other stream is wrapped
                        // with an 8192-byte buffer.
                        stream = inputStream instanceof BufferedInputStream ? (BufferedInputStream) inputStream : new BufferedInputStream(inputStream, 8192);
                    }
                } catch (IOException e) {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        stream = errorStream instanceof BufferedInputStream ? (BufferedInputStream) errorStream : new BufferedInputStream(errorStream, 8192);
                    }
                }
                if (stream != null) {
                    body = new SourceChannel(new StreamSource(stream), context);
                } else {
                    body = io.ktor.utils.io.j_2.a_2.b;
                }
            }

            // HttpURLConnection reports the status line under a null key, which becomes the empty
            // string here and is then dropped by the blank-key filter below.
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            LinkedHashMap headers = new LinkedHashMap(MapCapacity.capacityFor(headerFields.size()));
            Iterator<Map.Entry<String, List<String>>> iterator = headerFields.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> field = iterator.next();
                String key = field.getKey();
                if (key != null) {
                    // Lower-casing uses the root locale, so results do not differ by device
                    // locale.
                    Locale locale = Locale.ROOT;
                    key = key.toLowerCase(locale);
                } else {
                    key = "";
                }
                // Keys differing only in case collapse to one entry after lower-casing, and the
                // later field's list replaces the earlier one rather than being merged.
                headers.put(key, field.getValue());
            }
            LinkedHashMap filteredHeaders = new LinkedHashMap();
            for (Object item : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!ClassLookup.isBlank((CharSequence) entry.getKey())) {
                    filteredHeaders.put(entry.getKey(), entry.getValue());
                }
            }

            // With no adapter, or one whose value is null, the body read above is kept; otherwise
            // the stream body is discarded in favour of the adapter's value.
            AppKey adapter = this.sessionResolver.registry.lookup(AppKeys.main);
            Object responseBody;
            if (adapter == null || (responseBody = adapter.value()) == null) {
                responseBody = body;
            }
            return new ResponseData(status, this.responseProvider, new HeaderMap(filteredHeaders, true), ProtocolVersion.defaultVersion, responseBody, context);
        } catch (Throwable throwable) {
            // The throwable leaves unwrapped, so a checked IOException from the connection reaches
            // callers even though invoke declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Because T is erased, the cast to T is unchecked and the original throwable is thrown as is;
     * the RuntimeException return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
