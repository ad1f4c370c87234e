/*
 * Backs three two-argument callbacks with one class. Kinds 0 and 1 treat the arguments as a
 * Composer and Integer flags and render through TPIntPickerDialogKt.e or
 * MstListEditDialogFragment.e with the captured String or fragment. Any other kind treats them as
 * a String and a TokenHolder for MfmTokenParser.q with the captured Function2.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment;

import jp.quasatro.mfm_kt.token_parser.MfmTokenParser;
import jp.quasatro.mfm_kt.token_parser.TokenHolder;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PickerFragmentTokenLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object captured;

    public PickerFragmentTokenLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return TPIntPickerDialogKt.e((String) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MstListEditDialogFragment.e((MstListEditDialogFragment) this.captured, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Unlike the other branches, obj and obj2 are not a Composer and flags here.
                return MfmTokenParser.q((Function2) this.captured, (String) obj, (TokenHolder) obj2);
        }
    }
}
