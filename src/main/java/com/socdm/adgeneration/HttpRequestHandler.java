/*
 * Callback whose two fields serve two unrelated flows, depending on which constructor built it.
 * Built with a request and a listener, onLoaded stores the app-info value on the request and
 * reports success. Built with a VAST handler and an HTTP client, onResponse turns an HTTP outcome
 * into bytes or an error, picks a matching data consumer and no-data runnable, and runs exactly
 * one of them. Calling the method that does not match the constructor throws a ClassCastException
 * when the fields are cast.
 */
package com.socdm.adgeneration;

import java.util.Arrays;

import callbacks.AsyncLoader;
import http.HttpClient;
import http.HttpCleanupTask;
import http.HttpResponseCallback;
import http.HttpResult;
import listeners.OutcomeListener;
import log.Logger;
import result.MaybeValue;
import result.Outcome;
import app.vast.ErrorResponseConsumer;
import app.vast.NoDataRunnable;
import app.vast.ParseBytesConsumer;
import app.vast.ResultCollector;
import app.vast.VastResponseHandler;

public final class HttpRequestHandler implements AsyncLoader.LoadCallback, HttpResponseCallback.Listener {
    // 1) AsyncLoader에서 (adRequest + callback)
    // 2) HttpResponseCallback.Listener에서 (vastResponseHandler + httpClient)
    public final Object target;
    public final Object callback;

    // AsyncLoader로 AppInfo 결과가 들어올 때
    public HttpRequestHandler(AdRequest2 adRequest, OutcomeListener callback) {
        this.target = adRequest;
        this.callback = callback;
    }

    // HttpClient로 응답 bytes가 들어올 때
    public HttpRequestHandler(ResultCollector collector, VastResponseHandler vastResponseHandler, HttpClient httpClient) {
        this.target = vastResponseHandler;
        this.callback = httpClient;
    }

    @Override
    public void onLoaded(Outcome appInfoOutcome) {
        AdRequest2 adRequest = (AdRequest2) target;
        OutcomeListener callback = (OutcomeListener) this.callback;
        // As with device info, an empty app-info value is stored as-is and the listener still gets
        // success.
        adRequest.appInfo = appInfoOutcome.value;
        callback.onResult(Outcome.success());
    }

    @Override
    public void onResponse(Outcome httpResponseOutcome) {
        VastResponseHandler vastResponseHandler = (VastResponseHandler) target;
        HttpClient httpClient = (HttpClient) callback;
        try {
            MaybeValue bytes;
            MaybeValue.ResultConsumer handleData;
            Runnable handleNoData;
            // With no error, the response body is copied into a new array so the consumer works on
            // its own buffer. An absent response or an empty body becomes an empty value, which
            // leads to NoDataRunnable.
            if (httpResponseOutcome.error.isEmpty()) {
                Object response = httpResponseOutcome.value.value;
                if (response == null) {
                    bytes = MaybeValue.empty();
                } else {
                    HttpResult responseBody = (HttpResult) response;
                    try {
                        byte[] data = (byte[]) responseBody.body.get();
                        byte[] copy = Arrays.copyOf(data, data.length);
                        bytes = new MaybeValue(copy);
                    } catch (MaybeValue.EmptyException ignored) {
                        bytes = MaybeValue.empty();
                    }
                }
                handleData = new ParseBytesConsumer(vastResponseHandler);
                handleNoData = new NoDataRunnable(vastResponseHandler);
            } else {
                // With an error, the error itself takes the place of the bytes. A present error
                // goes to ErrorResponseConsumer, and an empty one goes to the second runnable.
                bytes = httpResponseOutcome.error;
                handleData = new ErrorResponseConsumer(vastResponseHandler);
                handleNoData = new androidx.fragment.app.h_2(vastResponseHandler, 1);
            }

            Object value = bytes.value;
            if (value != null) {
                handleData.accept(value);
            } else {
                handleNoData.run();
            }
        } finally {
            // This runs in finally, so the cleanup task is submitted even when a consumer or
            // runnable throws.
            try {
                // 비동기로 HTTP 클라이언트 리소스 정리
                HttpClient.executor.submit(new HttpCleanupTask(httpClient));
            } catch (Exception e) {
                // cleanup 실패는 로깅만 하고 계속 진행 (critical하지 않음)
                Logger.defaultLogger.warn("HttpClient cleanup failed (non-critical): " + e.getMessage());
            }
        }
    }
}
