/*
 * Holds an ad rotation period in milliseconds, read from the rotation key of a response. A
 * positive value is clamped to between 15 and 125 seconds, while zero or a negative value means no
 * rotation.
 */
package com.socdm.d.adgeneration.adresponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class RotationInterval {

    private static final long MIN_INTERVAL_IN_MILLISECONDS = 15_000;
    private static final long MAX_INTERVAL_IN_MILLISECONDS = 125_000;

    public final long inMilliseconds;

    public RotationInterval(final long milliseconds) {
        if (milliseconds <= 0) {
            this.inMilliseconds = 0;
        } else {
            // Example: 5000 becomes 15000, 200000 becomes 125000, and 30000 stays as it is.
            this.inMilliseconds = Math.min(Math.max(milliseconds, MIN_INTERVAL_IN_MILLISECONDS), MAX_INTERVAL_IN_MILLISECONDS);
        }
    }

    public static RotationInterval fromJSON(final JSONObject json) {
        if (json.has("rotation")) {
            try {
                final long n = json.getLong("rotation");
                return new RotationInterval(n);
            } catch (final JSONException e) {
                return zero();
            }
        } else {
            return zero();
        }
    }

    public static RotationInterval zero() {
        return new RotationInterval(0);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != RotationInterval.class) return false;
        final RotationInterval that = (RotationInterval) o;
        // Compares only the clamped value, so inputs 1 and 15000 give equal objects.
        return this.inMilliseconds == that.inMilliseconds;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.inMilliseconds);
    }

    @Override
    public String toString() {
        return String.valueOf(this.inMilliseconds);
    }
}
