/*
 * A composable lambda taking a Composer and an int. $arity 0 and 1 forward both to one of two
 * static content functions and return that result, while any other value draws nothing itself and
 * returns vp.c0_2.a after the switch.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.profile_edit_mky.ComposableSingletons$MkyProfileEditScreenKt;

import kotlin.jvm.functions.Function2;

public final class ComposablePreviewFunction2 implements Function2
{
    public final int $arity;
    
    public ComposablePreviewFunction2(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        final Composer composer = (Composer)p1;
        // Casting the Object to int unboxes an Integer, so a null or non-Integer second argument
        // fails before any branch runs.
        final int intValue = (int)p2;
        switch (this.$arity) {
            default: {
                // Nothing to draw; skip the group when the composer allows it
                if (composer.s(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    break;
                }
                composer.F();
                break;
            }
            case 0: {
                return ComposableSingletons$SimpleJsonViewerPresenterKt.previewSimpleJsonViewer(composer, intValue);
            }
            case 1: {
                return ComposableSingletons$MkyProfileEditScreenKt.renderTitleRow(composer, intValue);
            }
        }
        return vp.c0_2.a;
    }
}
