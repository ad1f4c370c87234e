/*
 * Finishes the ad-ID step of a request based on the exception handed to it. A
 * PlayServicesException is logged with a hint to add the Play services SDK and reported as a
 * failure, which is the only way this step fails. For any other exception, including null, the ad
 * ID is read from AdIdProvider into the request and success is reported. The listener is called
 * exactly once per handle call.
 */
package com.socdm.adgeneration;

import listeners.OutcomeListener;
import result.MaybeValue;
import result.Outcome;
import services.PlayServicesException;

public final class PlayServicesErrorHandler {
    public final AdDependencies dependencies;
    public final OutcomeListener callback;
    public final AdRequest2 adRequest;

    public PlayServicesErrorHandler(AdDependencies dependencies, OutcomeListener callback, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.callback = callback;
        this.adRequest = adRequest;
    }

    public final void handle(Exception exception) {
        boolean isPlayServicesMissing = exception instanceof PlayServicesException;
        AdDependencies dependencies = this.dependencies;
        OutcomeListener callback = this.callback;
        Outcome resultOutcome;
        if (isPlayServicesMissing) {
            dependencies.logger.getLogger().error("Please import Google Play services SDK.");
            resultOutcome = Outcome.failure(exception);
        } else {
            MaybeValue adId = dependencies.adIdProvider.getAdId();
            adRequest.adId = adId;
            resultOutcome = Outcome.success();
        }
        callback.onResult(resultOutcome);
    }
}
