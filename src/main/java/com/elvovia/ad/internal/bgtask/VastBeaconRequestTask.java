/*
 * Fires a GET request to a fixed VAST beacon URL and reports whether it succeeded; no error
 * callback is attached.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

public class VastBeaconRequestTask extends BackgroundRequest {
    @NonNull
    public final String url;
    @NonNull
    public final HttpClient httpClient;

    public VastBeaconRequestTask(
            @NonNull String url,
            @NonNull HttpClient httpClient) {
        // No ErrorReporter.
        super(RequestType.VastBeaconRequest, /* callback */ null);
        this.url = url;
        this.httpClient = httpClient;
    }

    @Override
    public final boolean execute() {
        // send GET request
        Result<HttpResponse> response = this.httpClient.get(this.url);
        // Only a completed request with status 200 counts, so any other status, including other
        // 2xx codes, returns false.
        return response.success && response.value.statusCode == 200;
    }

}
