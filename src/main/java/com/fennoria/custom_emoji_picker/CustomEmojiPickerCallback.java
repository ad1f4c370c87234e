/*
 * Adapts one of two actions to a one-argument function, chosen by kind and fed by three captured
 * objects. Kind 0 hands the argument, cast to TPEmoji, to onEmojiChosenWithCategory together with
 * a view model and two strings. Any other kind treats the captures as a state holder, a key and a
 * registry, registers that registry under the key, and returns a StateRegistration.
 */
package com.fennoria.custom_emoji_picker;

import com.google.android.gms.internal.ads.Requirements;
import com.fennoria.domain.TPEmoji;

import collection.SlotMap;

import functions.OneArgFunction;

import saveable.KeyedStateRegistry;
import saveable.StateHolder;
import saveable.StateRegistration;
import saveable.StateRegistry;

import text.Concat;

public final class CustomEmojiPickerCallback implements OneArgFunction {
    /**
     * Selects the branch in invoke: 0 calls the emoji handler, and any other value, negative ones
     * included, registers the registry.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CustomEmojiPickerCallback(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onEmojiChosenWithCategory((CustomEmojiPickerViewModel) this.first, (String) this.second, (String) this.third, (TPEmoji) obj);
            default:
                {
                    StateHolder holder = (StateHolder) this.first;
                    KeyedStateRegistry registry = (KeyedStateRegistry) this.third;
                    SlotMap<Object, StateRegistry> registries = holder.registries;
                    Object key = this.second;
                    StateRegistration registration;
                    // a key may be registered only once at a time
                    if (!registries.containsKey(key)) {
                        // The key's entry in savedStates is removed before the registry is stored
                        // under that key, and the same key and registry then go into the returned
                        // registration.
                        holder.savedStates.remove(key);
                        registries.set(key, registry);
                        registration = new StateRegistration(holder, key, registry);
                    } else {
                        // A key already present in registries is reported through fail, with the
                        // key placed in the message, and this branch yields null instead of a
                        // registration.
                        Requirements.fail(Concat.around("Key ", " was used multiple times ", key));
                        registration = null;
                    }
                    return registration;
                }
        }
    }
}
