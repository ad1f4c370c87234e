/*
 * Dispatches on the case index. Case 0 maps a cursor through RawDataQueries.mapLegacyRawDataCount,
 * case 1 forwards a selected service to the preview callback, and any other value unwraps one
 * layer of a Context.
 */
package com.fennoria.db;

import android.content.Context;
import android.content.ContextWrapper;

import com.fennoria.publish_cross.ShareToService;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function1;

public final class ContextOrShareFunction implements Function1 {
    public final int caseIndex;

    public ContextOrShareFunction(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseIndex;
        if (i == 0) {
            return RawDataQueries.mapLegacyRawDataCount((app.cash.sqldelight.db.SqlCursor) obj);
        }
        if (i == 1) {
            return CrossPostPublishContentKt.previewServiceSelected((ShareToService) obj);
        }
        Context context = (Context) obj;
        // Calling getClass() throws a NullPointerException on null input, so a null context never
        // reaches the cast.
        context.getClass();
        // Only a ContextWrapper has a base context, so any other Context yields null. Only one
        // level is unwrapped per call.
        ContextWrapper contextWrapper = context instanceof ContextWrapper ? (ContextWrapper) context : null;
        return contextWrapper != null ? contextWrapper.getBaseContext() : null;
    }
}
