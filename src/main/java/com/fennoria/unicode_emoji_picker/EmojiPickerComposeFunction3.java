/*
 * Bundles two three-argument compose functions, chosen by type. Type 0 renders the emoji picker's
 * tab indicator from a ComposeStateValue and a list. Any other type takes a TextFieldState target
 * and returns a ComposeHost built by ComposeHosts.composed from the incoming host and a
 * CallbackPair. Both callbacks in that pair reference the same remembered
 * MutableComposeStateValue.
 */
package com.fennoria.unicode_emoji_picker;

import platform.CompositionLocals;
import platform.ModifierDefaults;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.i_2;

import com.fennoria.custom_emoji_picker.MagnifierFunction;
import com.fennoria.db_impl.DispatchFunction0Lambda;

import state.ComposeStateValue;
import state.MutableComposeStateValue;

import java.util.List;

import functions.Function3;
import functions.NoArgFunction;
import functions.OneArgFunction;

import animation.AnimationSpec;

import elements.CallbackPair;
import elements.ElementDefaults;
import elements.TextFieldState;

import host.ComposeHost;
import host.ComposeHosts;

import units.DeleteBoostDoneMessage;
import units.ResourceProvider;

public final class EmojiPickerComposeFunction3
implements Function3 {
    public final int type;
    /**
     * Its class depends on type: ComposeStateValue for 0, TextFieldState for any other value.
     */
    public final Object target;

    public EmojiPickerComposeFunction3(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                return UnicodeEmojiPickerDialogScreenKt.renderTabIndicator((ComposeStateValue) target, (List) object,
                        (Composer) object2, (Integer) object3);
            default:
                {
                    TextFieldState textFieldState = (TextFieldState) target;
                    ComposeHost composeHost = (ComposeHost) object;
                    Composer composer = (Composer) object2;
                    ((Integer) object3).getClass();
                    composer.M(1980580247);
                    ResourceProvider resourceProvider = (ResourceProvider) composer.N(CompositionLocals.localResourceProvider);
                    // Each stored value is read from the composer and compared with the
                    // Composer.a_3.a sentinel. On a match it is built fresh and written back with
                    // t, so it is created on the first pass and reused after that.
                    Object remembered = composer.z();
                    Composer.a_3.a empty = Composer.a_3.a;
                    if (remembered == empty) {
                        // Starts from DeleteBoostDoneMessage(0L); this one holder is captured by
                        // both callbacks built below.
                        remembered = i_2.g(new DeleteBoostDoneMessage(0L));
                        composer.t(remembered);
                    }
                    MutableComposeStateValue composeStateValue = (MutableComposeStateValue) remembered;
                    // Rebuilt when composer.B(textFieldState) returns true or the slot holds the
                    // sentinel; otherwise the earlier DispatchFunction0Lambda is reused.
                    boolean changed = composer.B(textFieldState);
                    Object rememberedFunction = composer.z();
                    if (changed || rememberedFunction == empty) {
                        rememberedFunction = new DispatchFunction0Lambda(4, textFieldState, composeStateValue);
                        composer.t(rememberedFunction);
                    }
                    NoArgFunction noArgFunction = (NoArgFunction) rememberedFunction;
                    // Same rule, keyed on resourceProvider through composer.L: a new
                    // MagnifierFunction is made only when that call returns true or nothing is
                    // stored yet.
                    boolean providerChanged = composer.L(resourceProvider);
                    Object rememberedCallback = composer.z();
                    if (providerChanged || rememberedCallback == empty) {
                        rememberedCallback = new MagnifierFunction(1, resourceProvider, composeStateValue);
                        composer.t(rememberedCallback);
                    }
                    OneArgFunction oneArgFunction = (OneArgFunction) rememberedCallback;
                    AnimationSpec animationSpec = ElementDefaults.animationSpec;
                    CallbackPair callbackPair = new CallbackPair(noArgFunction, oneArgFunction);
                    ComposeHost result = ComposeHosts.composed(composeHost, ModifierDefaults.empty, callbackPair);
                    // Called after every read and write above, matching the M call at the start of
                    // this branch, and before the host is returned.
                    composer.G();
                    return result;
                }
        }
    }
}
