/*
 * Consumer that arms the controller's rotation timer from an AdBridgingObject. A positive
 * getRotationInMilliseconds schedules a RotationRunnable after that many milliseconds, for example
 * 30000 gives a 30-second delay. A zero or negative value is only logged, so this call schedules
 * nothing.
 */
package com.socdm.adgeneration;

import result.MaybeValue;

public final class RotationTimerCallback implements MaybeValue.ResultConsumer {
    public final AdController adBridge;

    public RotationTimerCallback(AdController adBridge) {
        this.adBridge = adBridge;
    }

    @Override
    public final void accept(Object value) {
        AdBridgingObject adBridgingObject = (AdBridgingObject) value;
        long rotationInMilliseconds = adBridgingObject.getRotationInMilliseconds();

        AdController adBridge = this.adBridge;
        IADGLogger logger = adBridge.logger;
        if (rotationInMilliseconds <= 0L) {
            logger.getLogger().warn("Rotation timer is not set because delay is less than or equal to 0.");
        } else {
            logger.getLogger().info("Set rotation timer: " + rotationInMilliseconds + "ms");
            adBridge.rotationTimer.schedule(new RotationRunnable(adBridge), rotationInMilliseconds);
        }
    }
}
