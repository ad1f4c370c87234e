/*
 * Immutable OM settings for an ad: the verifications to run, the impression type and an optional
 * content URL, with a toString that prints all three.
 */
package com.elvovia.ad.internal.ad.third_party;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.internal.ads.yh_2;

import java.util.ArrayList;

import strings.StringBuilderUtil;

public class OMAdConfig {
    @NonNull
    public final ArrayList<OMAdVerification> verifications;
    @NonNull
    public final OMImpressionType impressionType;
    @Nullable
    public final String contentUrl;

    /**
     * The contentURL parameter is stored in contentUrl; the verifications list is kept by
     * reference, not copied.
     */
    public OMAdConfig(@NonNull ArrayList<OMAdVerification> verifications, @NonNull OMImpressionType impressionType, @Nullable String contentURL) {
        this.verifications = verifications;
        this.impressionType = impressionType;
        this.contentUrl = contentURL;
    }

    @Override
    @NonNull
    public final String toString() {
        // The content URL and closing brace go to StringBuilderUtil.appendAndClose rather than
        // being appended here, so contentUrl, which may be null, is finished off there.
        return StringBuilderUtil.appendAndClose(yh_2.c("OMAdConfig{verifications='").append(verifications).append('\'').append(", impressionType=")
                .append(impressionType).append(", contentURL="), contentUrl, '}');
    }
}
