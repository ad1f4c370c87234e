/*
 * Receives the server-response outcome for a request and decides the next step. It first clears
 * the session's concurrent map. A successful Response then goes to AdBridgingObject.create with an
 * AdBridgeCallback. Otherwise it clears the session URL list and posts an AdRequestErrorNotifier
 * to the controller handler.
 */
package com.socdm.adgeneration;

import com.socdm.d.adgeneration.adresponse.Response;

import result.MaybeValue;
import result.Outcome;

public final class AdRequestResultHandler {
    public final AdController bridge;
    public final AdLoadCallback callback;

    public AdRequestResultHandler(AdController bridge, AdLoadCallback callback) {
        this.bridge = bridge;
        this.callback = callback;
    }

    public final void onResult(Outcome outcome) {
        AdController bridge = this.bridge;
        IADGLogger logger = bridge.logger;
        AdSession adSession = bridge.session;

        // The map is cleared on every result, success or failure, before the outcome is examined.
        adSession.concurrentMap.map.clear();
        AdLoadCallback invoked = callback;

        MaybeValue value = outcome.value;
        MaybeValue error = outcome.error;

        ADGConsts.ADGErrorCode errorCode;
        if (value.hasValue()) {
            Response response = (Response) value.value;
            logger.getLogger().info("Ad request succeeded: " + response);
            AdBridgingObject.create(response, bridge.settings, new AdBridgeCallback(bridge, invoked));
        } else {
            if (error.hasValue()) {
                Throwable exception = (Throwable) error.value;
                logger.getLogger().error("Ad request failed: " + exception);
                // A ConnectionException maps to NEED_CONNECTION. Any other exception, and likewise
                // an outcome with neither a value nor an error, maps to COMMUNICATION_ERROR.
                errorCode = exception instanceof AdRequestClient.ConnectionException ?
                        ADGConsts.ADGErrorCode.NEED_CONNECTION : ADGConsts.ADGErrorCode.COMMUNICATION_ERROR;
            } else { // no value, no error
                errorCode = ADGConsts.ADGErrorCode.COMMUNICATION_ERROR;
            }
            adSession.clear();
            bridge.handler.post(new AdRequestErrorNotifier(invoked, errorCode));
        }
    }
}
