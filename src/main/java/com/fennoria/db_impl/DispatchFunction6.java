/*
 * Packs a selector and two captured objects into a one-argument Kotlin function that casts them,
 * with its argument, for one of two static targets.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.FediverseRelation;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogScreenKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import ta.h_2;

public final class DispatchFunction6 implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchFunction6(final int id, final Object first, final Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object arg) {
        // Selector 0 passes the store, a captured relation and the h_2 argument. Any other value
        // needs an ArrayList, a Function1 and an f0.f0_2 argument.
        switch (this.id) {
            case 0:
                return FediverseRelationDataStoreImpl.saveRelationInTransaction((FediverseRelationDataStoreImpl)this.first, (FediverseRelation)this.second, (h_2)arg);
            default:
                return UnicodeEmojiPickerDialogScreenKt.addSkinToneItems((ArrayList)this.first, (Function1)this.second, (f0.f0_2)arg);
        }
    }
}
