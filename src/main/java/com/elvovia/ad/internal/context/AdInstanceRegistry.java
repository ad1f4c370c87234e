/*
 * Limits how many active instances of the same ad can exist at once, and tracks each created
 * instance only through a weak reference.
 */
package com.elvovia.ad.internal.context;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.util.InstanceList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AdInstanceRegistry {

    public final InstanceList<AdInstance> instances;

    public AdInstanceRegistry() {
        this.instances = new InstanceList<>();
    }

    @Nullable
    public final synchronized AdInstance createInstance(@NonNull Ad ad) {
        ArrayList<AdInstance> instances = this.instances.liveItems();
        int count = 0;
        for (AdInstance instance : instances) {
            // Locks each instance while reading it because active is a public mutable field. Only
            // active instances whose adId equals the new ad's id are counted.
            synchronized (instance) {
                if (instance.active && instance.ad.adId.equals(ad.adId)) {
                    ++count;
                }
            }
        }
        // For example, with maxInstances 2 and two active instances of the same id, count is 2 and
        // null is returned.
        if (count < ad.maxInstances) {
            AdInstance instance = new AdInstance(ad);
            this.instances.references.add(new WeakReference<>(instance));
            return instance;
        }
        return null;
    }
}
