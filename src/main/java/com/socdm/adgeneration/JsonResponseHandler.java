/*
 * Adapts an HTTP client callback into a ResultCallback that receives a parsed ad Response. The
 * conversion runs four checks in order. A transport error passes through as a failure, a missing
 * response becomes "No response data", and a body that cannot be read or parsed as a JSON object
 * becomes "Invalid JSON". Otherwise Response.fromJSON builds the result, and any exception it
 * throws is wrapped as a failure. The parsed JSON, or an empty object, is logged at debug level
 * before the last check.
 */
package com.socdm.adgeneration;

import callbacks.ResultCallback;

import com.socdm.d.adgeneration.adresponse.Response;

import functional.MaybeValue;
import functional.Outcome;

import http.HttpClient;
import http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Objects;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseHandler implements HttpClient.Callback {

    public final AdDependencies adg;
    public final ResultCallback callback;

    public JsonResponseHandler(AdDependencies instance, ResultCallback cb) {
        adg = instance;
        callback = cb;
    }

    @Override
    public final void onComplete(Outcome result) {
        callback.onResult(toResponse(result));
    }

    // turns the raw HTTP outcome into an outcome holding the parsed ad response
    private Outcome toResponse(Outcome result) {
        MaybeValue error = result.error;
        MaybeValue body = result.value;
        if (error.isPresent()) {
            Object cause = result.error.value;
            Objects.requireNonNull(cause);
            return Outcome.failure((Throwable) cause);
        }
        if (body.isEmpty()) {
            return Outcome.failure(new Exception("No response data"));
        }
        Object data = body.value;
        Objects.requireNonNull(data);
        HttpResponse response = (HttpResponse) data;

        MaybeValue json;
        try {
            // The body is copied in chunks of up to 1024 chars until read returns -1; a
            // NoValueException, JSON error or I/O error all leave json empty instead of
            // propagating.
            byte[] bytes = (byte[]) response.body.get();
            InputStream stream = new ByteArrayInputStream(bytes);
            // No charset is given, so the bytes are decoded with the platform default charset.
            Reader reader = new InputStreamReader(stream);
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            int read;
            while ((read = reader.read(buffer)) >= 0) {
                builder.append(buffer, 0, read);
            }
            stream.close();
            json = new MaybeValue(new JSONObject(builder.toString()));
        } catch (MaybeValue.NoValueException | JSONException | IOException e) {
            json = MaybeValue.empty();
        }

        // logs the parsed payload, or an empty object when parsing failed
        try {
            Logger logger = adg.environment.getLogger();
            Object fallback = new JSONObject();
            Object parsed = json.value;
            // toString(2) pretty-prints with two-space indentation; its JSONException is swallowed
            // so logging can never change the returned outcome.
            logger.debug(((JSONObject) (parsed != null ? parsed : fallback)).toString(2));
        } catch (JSONException ignored) {
        }

        if (json.isEmpty()) {
            return Outcome.failure(new Exception("Invalid JSON"));
        }
        try {
            return Outcome.success(Response.fromJSON(json));
        } catch (Exception e) {
            return Outcome.failure(e);
        }
    }
}
