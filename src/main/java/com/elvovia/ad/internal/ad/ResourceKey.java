/*
 * Pairs a resource name with an index inside that resource; no equals or hashCode is defined, so
 * keys compare by identity.
 */
package com.elvovia.ad.internal.ad;

import android.support.annotation.NonNull;

/**
 * 広告に関するリソースに対するキーを表す.
 */
public class ResourceKey {
    public ResourceKey(@NonNull String name, @NonNull int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * リソース名.
     */
    @NonNull
    public final String name;

    /**
     * name で示されるリソース中の番号.
     */
    @NonNull
    public final int index;
}
