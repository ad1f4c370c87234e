/*
 * Performs the network step of an ad request. It logs the request, builds the server URL with
 * AdServerUrl, wraps the URL in an HttpRequest with connection and read timeouts, and submits an
 * HttpTask to the shared HttpClient executor. The response is delivered later to a
 * JsonResponseHandler bound to the same dependencies and listener, so execute returns before any
 * reply arrives. If the URL cannot be built, or cannot be parsed as a java.net.URL, the listener
 * gets a failed Outcome right away and the step stops.
 */
package com.socdm.adgeneration;

import java.net.MalformedURLException;
import java.net.URL;

import http.HttpClient;
import http.HttpRequest;
import http.HttpTask;
import listeners.OutcomeListener;
import listeners.OutcomeTask;
import result.MaybeValue;
import result.Outcome;

public final class AdRequestExecutor implements OutcomeTask {
    public final AdDependencies dependencies;
    public final AdRequest2 adRequest;


    public AdRequestExecutor(AdDependencies dependencies, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.adRequest = adRequest;
    }

    @Override
    public final void execute(final OutcomeListener callback) {
        AdDependencies dependencies = this.dependencies;
        IADGLogger logger = dependencies.logger;
        logger.getLogger().info("Ad request parameter: " + adRequest);

        String url;
        try {
            url = new AdServerUrl(adRequest).url;
            logger.getDevelopmentLogger().info("Ad request URL: " + url);
        } catch (AdServerUrl.CanNotInstantiateException e) {
            Outcome failure = Outcome.failure(e);
            callback.onResult(failure);
            return;
        }

        HttpRequest httpRequest;
        {
            try {
                HttpRequest.TimeoutSeconds connectionTimeout = HttpRequest.TimeoutSeconds.of(5);
                HttpRequest.TimeoutSeconds readTimeout = new HttpRequest.TimeoutSeconds(10000);
                httpRequest = new HttpRequest(new URL(url), new MaybeValue(null), new MaybeValue(null), connectionTimeout, readTimeout);
            } catch (MalformedURLException e) {
                // Same early exit as above, in this case for a URL string that AdServerUrl
                // produced but java.net.URL rejects.
                Outcome failure = Outcome.failure(e);
                callback.onResult(failure);
                return;
            }
        }

        // this is async method through HttpClient
        HttpClient httpClient = dependencies.httpClient;
        JsonResponseHandler httpResponseCallback = new JsonResponseHandler(dependencies, callback);
        HttpRequest finalHttpRequest = httpRequest;
        HttpClient.executor.submit(new HttpTask(httpClient, finalHttpRequest, httpResponseCallback));
    }
}
