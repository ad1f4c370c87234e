/*
 * Background request that reports one error to a beacon endpoint. execute gathers common, context
 * and error parameters from the BeaconState into a query map, adds ad fields when an ad was
 * captured, builds an HTTPS URL on the err path, and POSTs the serialized error as the body. It
 * returns true only for a successful request with status 200, which TaskWorker counts as success;
 * false leads to a retry there.
 */
package com.elvovia.ad.internal.bgtask;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.elvovia.ad.ErrorReporter;
import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.BeaconUrlBuilder;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.RequestSettings;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdId;
import com.elvovia.ad.internal.beacon.BeaconState;
import com.elvovia.ad.internal.context.AdKey;
import com.elvovia.ad.internal.http.HttpClient;
import com.elvovia.ad.internal.http.HttpResponse;
import com.elvovia.ad.internal.util.Result;

import java.util.ArrayList;
import java.util.HashMap;

public class BeaconRequestTask extends BackgroundRequest {
    @NonNull
    public final BeaconState beacon;
    @NonNull
    public final BeaconUrlBuilder urlBuilder;
    @NonNull
    public final HttpClient httpClient;

    public BeaconRequestTask(
        @NonNull BeaconState beacon,
        @NonNull BeaconUrlBuilder urlBuilder, @NonNull HttpClient httpClient,
        @NonNull ErrorReporter tracer) {
        // The request type sets priority in TaskWorker, where the lowest type code runs first
        // among due tasks.
        super(RequestType.ErrorBeaconRequest, null);
        this.beacon = beacon;
        this.urlBuilder = urlBuilder;
        this.httpClient = httpClient;
    }

    @Override
    public final boolean execute() {
        // get necessary data into suitable containers.
        RequestSettings settings = this.urlBuilder.settings;
        BeaconState beacon = this.beacon;
        Ad ad = beacon.ad;
        AdError e = beacon.listener;
        Long playTimeMs = beacon.playTimeMs;

        HashMap<String, String> commonParams = new HashMap<>();
        this.urlBuilder.putCommonParams(commonParams);
        AdKey context = beacon.context;
        BeaconUrlBuilder.putContextParams(commonParams, context);
        // reporting 0 when the load flag is explicitly false.
        Boolean loaded = beacon.loaded;
        double elapsedSec = (loaded == null || loaded) ? settings.elapsedSeconds() : 0.0;
        commonParams.put("v", BeaconUrlBuilder.formatDouble(elapsedSec));

        // preprocess error params
        ErrorCode errorCode = e.errorCode;
        // categories beyond the twelfth are reported as 0
        int ordinal = errorCode.category.ordinal();
        // Example: ordinal 0 is sent as 1 and ordinal 11 as 12, while ordinal 12 or higher is sent
        // as 0.
        commonParams.put("c", (
            "" + (
                ordinal < 12 ? ordinal + 1 : 0
            )
        ));
        commonParams.put("dc", "" + errorCode.code);
        ArrayList<Integer> causes = new ArrayList<Integer>();
        // Walks the cause chain from the first cause down, leaving out the top error itself; codes
        // 101 then 205 become cause=101,205, and with no cause the parameter is omitted.
        for (AdError cause = e.cause; cause != null; cause = cause.cause) {
            causes.add(cause.errorCode.code);
        }
        if (!causes.isEmpty()) {
            StringBuffer cause = new StringBuffer();
            cause.append(causes.get(0));
            for (int i = 1; i < causes.size(); ++i) {
                cause.append(",");
                cause.append(causes.get(i));
            }
            commonParams.put("cause", cause.toString());
        }
        // ad specific beacon parameters
        if (ad != null) {
            AdId adMeta = ad.adId;
            commonParams.put("t", ad.token);
            commonParams.put("at", "" + ad.adType);
            commonParams.put("a", "" + adMeta.advertisementId);
            commonParams.put("av", "" + adMeta.advertisementVersion);
            commonParams.put("cr", "" + adMeta.creativeId);
        }
        commonParams.put("pt", "" + beacon.startTime);
        if (playTimeMs != null) {
            // note that beacon may not have an active AdInstanceContext
            commonParams.put("it", "" + playTimeMs);
        }

        // chk=1 is added only when the key is marked used; otherwise the parameter is absent
        // rather than 0.
        if (context.used) {
            commonParams.put("chk", "1");
        }

        // generate url
        String url = BeaconUrlBuilder.buildUrl(
            new Uri.Builder().scheme("https").authority("bc2.adserver.example"),
            "err", commonParams
        );
        // generate data
        String data = e.serialize();

        // send the error beacon
        Result result = this.httpClient.request(url, "POST", data);
        // A failed result or any non-200 status, other 2xx codes included, returns false so the
        // worker retries; value is cast to HttpResponse only once success is true.
        return (result.success && ((HttpResponse) result.value).statusCode == 200);
    }
}
