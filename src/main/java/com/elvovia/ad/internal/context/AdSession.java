/*
 * Pairs an optional session id with the OMID context that belongs to that session.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.omid.OmidContext;

public class AdSession {

    @Nullable
    public final String sessionId;
    @NonNull
    public final OmidContext omidContext;

    public AdSession(@Nullable String sessionId, @NonNull OmidContext omidContext) {
        this.sessionId = sessionId;
        this.omidContext = omidContext;
    }
}
