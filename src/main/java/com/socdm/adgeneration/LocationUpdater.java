/*
 * Request step that fills in the location. It uses the provider's last known location when that is
 * valid; otherwise it asks for one update and checks again, storing an empty value if the location
 * is still invalid. It always reports success, so a missing location never stops the chain, and it
 * calls the listener before returning.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.utils.IGeolocationProvider;

import listeners.OutcomeListener;
import listeners.OutcomeTask;
import result.MaybeValue;
import result.Outcome;

public final class LocationUpdater implements OutcomeTask {
    public final AdDependencies dependencies;
    public final AdRequest2 adRequest;
    public LocationUpdater(AdDependencies dependencies, AdRequest2 adRequest) {
        this.dependencies = dependencies;
        this.adRequest = adRequest;
    }

    @Override
    public final void execute(OutcomeListener callback) {
        IGeolocationProvider provider = this.dependencies.geolocationProvider;
        MaybeValue location;
        if (provider.isValidLocation()) {
            location = provider.lastKnownLocation();
        } else {
            // The second check sees only what updateLocation has produced by the time it returns.
            provider.updateLocation();
            if (provider.isValidLocation()) {
                location = provider.lastKnownLocation();
            } else {
                location = MaybeValue.empty();
            }
        }
        AdRequest2 adRequest = this.adRequest;
        adRequest.location = location;
        Outcome noError = Outcome.success();
        callback.onResult(noError);
    }
}
