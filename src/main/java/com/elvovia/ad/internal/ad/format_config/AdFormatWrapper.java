/*
 * Pairs a required base config with an optional ad group; both fields are public and can be
 * reassigned.
 */
package com.elvovia.ad.internal.ad.format_config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AdFormatWrapper {

    @NonNull
    public AdFormatBaseConfig baseConfig;

    @Nullable
    public AdFormatGroup adGroup;

}
