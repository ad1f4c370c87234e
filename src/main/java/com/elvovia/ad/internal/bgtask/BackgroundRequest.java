/*
 * Abstract base for background work items. Each one carries a RequestType and an optional
 * ErrorSink, and subclasses do their work in execute, which returns whether it succeeded.
 */
package com.elvovia.ad.internal.bgtask;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.ErrorSink;

public abstract class BackgroundRequest {
    @NonNull
    public final RequestType type;
    @Nullable
    public final ErrorSink callback;

    public abstract boolean execute();

    public enum RequestType {
        AdBeaconRequest(1),
        VastBeaconRequest(1),
        AdRequest(2),
        OmidJsLibRequest(3),
        MediaUserAttributeRequest(4),
        ErrorBeaconRequest(5);

        /**
         * AdBeaconRequest and VastBeaconRequest share code 1, so the code alone does not tell them
         * apart.
         */
        public final int code;

        RequestType(int c) {
            this.code = c;
        }
    }

    public BackgroundRequest(@NonNull RequestType type, @Nullable ErrorSink callback) {
        this.type = type;
        this.callback = callback;
    }
}
