/*
 * Two-argument invoke with three bodies chosen by id. Id 0 draws through drawEmojiReactionTitle.
 * Id 1 null-checks an rt.a_2 and an nt.a_2 and builds a new cn.c_2. Any other id returns one
 * character of a CharSequence.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MkyEmojiReactionMenuDispatcher implements Function2 {
    public final int $id;

    public MkyEmojiReactionMenuDispatcher(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return ComposableSingletons$MkyEmojiReactionMenuPresenter2Kt.drawEmojiReactionTitle((Composer) obj, (Integer) obj2);
            case 1:
                ((rt.a_2) obj).getClass();
                ((nt.a_2) obj2).getClass();
                // Each call returns a fresh cn.c_2; the two arguments are only checked for null.
                return new cn.c_2();
            default:
                CharSequence charSequence = (CharSequence) obj;
                int intValue = (Integer) obj2;
                charSequence.getClass();
                // For "abc" and index 1 this returns the boxed 'b'; an index outside 0 to length-1
                // throws IndexOutOfBoundsException.
                return charSequence.charAt(intValue);
        }
    }
}
