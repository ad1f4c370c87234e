/*
 * Immutable group of ad resources for one slot, tagged with a format name.
 */
package com.elvovia.ad.internal.ad.format_config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Resource;

import java.util.ArrayList;
import java.util.List;

public class AdFormatGroup {
    @NonNull
    public final String formatName;
    public final int slotId;
    @Nullable
    public final List<Resource> ads;

    public AdFormatGroup(int slotId, int weight, @NonNull String formatName, @Nullable ArrayList<Resource> ads) {
        this.slotId = slotId;
        // A null list is replaced by a new empty list, so ads is never null after construction; a
        // non-null list is stored as passed, not copied.
        if (ads != null) {
            this.ads = ads;
        } else {
            this.ads = new ArrayList<>();
        }
        this.formatName = formatName;
    }
}
