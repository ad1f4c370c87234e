/*
 * Adapts a three-argument call into one of two composable renderers, chosen by the int fixed at
 * construction. invoke casts its arguments to a LayoutScope, a Composer and a boxed Integer, then
 * forwards all three unchanged, so a wrong type throws ClassCastException.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import app.ui.lambda.LayoutScope;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import functions.ThreeArgFunction;

public final class ComposableSingletonLambda implements ThreeArgFunction {
    public final int kind;

    public ComposableSingletonLambda(int i) {
        kind = i;
    }

    @Override
    public Object invoke(Object obj, Object obj1, Object obj2) {
        int i = kind;
        LayoutScope layoutscope = (LayoutScope) obj;
        Composer composer = (Composer) obj1;
        int j = ((Integer) obj2).intValue();

        // Only kind 0 reaches the add-button renderer; every other value, negatives included,
        // falls to the title-text renderer of the profile-edit singletons.
        switch (i) {
            case 0:
                return ComposableSingletons$CustomEmojiPickerScreenKt.renderAddButton(layoutscope, composer, j);
            default:
                return ComposableSingletons$MkyProfileEditScreenKt.renderTitleText(layoutscope, composer, j);
        }
    }
}
