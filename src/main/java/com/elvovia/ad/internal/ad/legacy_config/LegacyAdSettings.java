/*
 * Holds a raw, untyped list of legacy items that starts empty rather than null.
 */
package com.elvovia.ad.internal.ad.legacy_config;

import android.support.annotation.Nullable;

import java.util.ArrayList;

public class LegacyAdSettings {

    @Nullable
    public ArrayList items = new ArrayList<>();
}
