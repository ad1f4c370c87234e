/*
 * One object used through three interfaces, each of which casts the stored holder to a different
 * type. As a MaybeValue consumer it arms the controller's expiration timer from an
 * AdBridgingObject. The other two methods forward the holder to a listener or to
 * FileAttachUIDelegate. Only the method that matches the holder's real type can run without a
 * ClassCastException.
 */
package com.socdm.adgeneration;

import androidx.activity.result.ActivityResult;

import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import result.MaybeValue;

public final class ExpirationTimerCallback implements MaybeValue.ResultConsumer, f.a_2, h6.s_2.a_2 {
    public final Object holder;

    public ExpirationTimerCallback(Object holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Object value) {
        AdController adController = (AdController) holder;
        // The double delay is truncated when cast to long, so 1500.9 becomes a 1500 ms schedule;
        // zero or negative delays are logged and not scheduled.
        double m = ((AdBridgingObject) value).getExpirationDelay();

        IADGLogger logger = adController.logger;

        if (m <= 0) {
            logger.getLogger().warn("Expiration timer is not set because delay is less than or equal to 0.");
        } else {
            logger.getLogger().info("Set expiration timer: " + m + "ms");
            adController.expirationTimer.schedule(
                    new ExpireRunnable(adController),
                    (long) m
            );
        }
    }

    @Override
    public void invoke(Object listener) {
        e6.y_2.c_2 playerListener = (e6.y_2.c_2) listener;

        g6.c_2 cues = (g6.c_2) holder;
        playerListener.onCues(cues);
    }

    @Override
    public void onActivityResult(Object result) {
        FileAttachUIDelegate delegate = (FileAttachUIDelegate) holder;
        FileAttachUIDelegate.handleActivityResult(delegate, (ActivityResult) result);
    }
}
