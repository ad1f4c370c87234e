/*
 * Turns each progress callback from an ad bridging object into one log line on the owner's logger:
 * an error naming the media and ad type when the result is a failure, info otherwise.
 */
package com.socdm.adgeneration;

import java.util.Objects;

import logging.Logger;
import result.MaybeValue;

public final class ProgressLogListener implements AdBridgingObject.OnProgressListener {
    public final LogHolder owner;
    public final String mediaName;
    public final String adTypeName;

    public ProgressLogListener(LogHolder owner, String mediaName, String adTypeName) {
        this.owner = owner;
        this.mediaName = mediaName;
        this.adTypeName = adTypeName;
    }

    @Override
    public void onProgress(String message, MaybeValue error) {
        IADGLogger logger = owner.adgLogger;
        // On failure, error.value is cast to Throwable and must be non-null, or requireNonNull
        // throws instead of logging; the message is appended to adTypeName with no separator.
        if (error.isFailure()) {
            logger.getLogger().error(
                "Failed to send " + mediaName + ": " + adTypeName + message,
                Objects.requireNonNull((Throwable) error.value)
            );
        } else {
            logger.getLogger().info(mediaName + " succeeded: " + adTypeName + message);
        }
    }
}
