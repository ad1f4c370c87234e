/*
 * Provides a two-argument callback class holding one captured object. Case 0 treats the arguments
 * as a Composer and a change mask and forwards them to MkyClipLongClickMenuPresenterKt with the
 * object cast to NoArgFunction. Other cases treat the arguments as two Strings and forward them to
 * MstAddMainOptionMenuItemsAndroid2UseCase.fakeListSelect$lambda$2 with the object cast to
 * Function2.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;

import functions.Function2;
import functions.NoArgFunction;

import lang.ComposeScope;

public final class ClipLongClickMenuSlotLambda implements Function2 {
    public final ComposeScope $textareaHint;
    // Selects which lambda body this instance runs
    public final int $case;
    
    /**
     * $case is taken from the second argument, so the order is reversed relative to the field
     * assignments.
     */
    public ClipLongClickMenuSlotLambda(final ComposeScope composeScope, final int n) {
        $case = n;
        $textareaHint = composeScope;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch ($case) {
            case 0: {
                return MkyClipLongClickMenuPresenterKt.ClipLongClickMenu$onShowDebug$lambda$10$0((NoArgFunction) $textareaHint, (Composer) o, (Integer) o2);
            }
            default: {
                return MstAddMainOptionMenuItemsAndroid2UseCase.fakeListSelect$lambda$2((Function2) $textareaHint, (String) o, (String) o2);
            }
        }
    }
}
