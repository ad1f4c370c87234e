/*
 * Captures a response, its request parameters and a callback, so that a later outcome passed to
 * dispatchResult reaches AdBridgingObject.onRequestResult together with all three.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.adresponse.Response;

import functional.Outcome;

import request.AdRequestParams;

public final class ResponseCallbackBinder {

    public final AdBridgingObject.Callback callback;
    public final AdRequestParams request;
    public final Response response;

    public ResponseCallbackBinder(Response data, AdRequestParams adRequest, AdBridgingObject.Callback cb) {
        response = data;
        request = adRequest;
        callback = cb;
    }

    public final void dispatchResult(Outcome argument) {
        AdBridgingObject.onRequestResult(response, request, callback, argument);
    }
}
