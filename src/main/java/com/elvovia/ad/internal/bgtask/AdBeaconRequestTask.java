/*
 * Sends one GET beacon for an ad. The BeaconUrlBuilder turns the BeaconConfig into a URL, the
 * HttpClient fetches it, and execute reports whether the beacon got through.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.BeaconUrlBuilder;
import com.elvovia.ad.internal.beacon.BeaconConfig;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

public class AdBeaconRequestTask extends BackgroundRequest {
    @NonNull
    public final BeaconConfig beacon;
    @NonNull
    public final BeaconUrlBuilder urlMaker;
    @NonNull
    public final HttpClient httpClient;

    public AdBeaconRequestTask(
            @NonNull BeaconConfig beacon,
            @NonNull BeaconUrlBuilder urlMaker,
            @NonNull HttpClient httpClient) {
        // No ErrorReporter.
        super(RequestType.AdBeaconRequest, /* callback */ null);
        this.beacon = beacon;
        this.urlMaker = urlMaker;
        this.httpClient = httpClient;
    }

    @Override
    public final boolean execute() {
        // create a url
        String url = this.urlMaker.build(this.beacon);
        // send GET request
        Result<HttpResponse> response = this.httpClient.get(url);
        // Success needs both a completed request and a status of exactly 200, so a 204 or a 302
        // response still returns false.
        return response.success && response.value.statusCode == 200;
    }

}
