/*
 * Serves as a composable content callback that casts its arguments to the composer and an Integer
 * mask. By variant, it shows a captured String as text, renders the multi-account relation dialog
 * content, or renders the profile edit activity's screen.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerDialogFragment;
import com.fennoria.profile_edit_bsky.BsProfileEditActivity;

public final class ThemedContentLambda implements kq.p_2 {
    public final int variant;
    public final Object target;

    /**
     * Variant 2 and every value other than 0 or 1 expect the target to be a BsProfileEditActivity;
     * a mismatched target fails at the cast only when invoke runs.
     */
    public ThemedContentLambda(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 c = (androidx.compose.runtime.a_2) obj;
        Integer changed = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return SimpleTextEditDialogKt.showText((String) this.target, c, changed);
            case 1:
                return MultiAccountRelationManagerDialogFragment.renderDialogContent((MultiAccountRelationManagerDialogFragment) this.target, c, changed);
            default:
                return BsProfileEditActivity.renderEditScreen((BsProfileEditActivity) this.target, c, changed);
        }
    }
}
