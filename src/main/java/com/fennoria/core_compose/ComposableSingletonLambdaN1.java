/*
 * Forwards a Composer and int flags to one of three fixed content functions chosen by the kind set
 * at construction, and holds no other state. Kind 0 goes to the preview row and kind 1 to the
 * onboarding content. Every other value, not only 2, goes to the reaction row.
 */
package com.fennoria.core_compose;

import com.fennoria.login_ob_tortafen.ComposableSingletons$TortaFenOnboardingScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstEmojiReactionRowKt;

public final class ComposableSingletonLambdaN1 implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public ComposableSingletonLambdaN1(int kind) {
        this.kind = kind;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) firstArg;
        // The second argument must be a boxed Integer; a null here throws on unboxing.
        int intValue = ((Integer) secondArg).intValue();
        switch (kind) {
            case 0:
                return ComposableSingletons$PreviewThemeDesignContentKt.previewRowContent(composer, intValue);
            case 1:
                return ComposableSingletons$TortaFenOnboardingScreenKt.onboardingContent(composer, intValue);
            default:
                return ComposableSingletons$MstEmojiReactionRowKt.reactionContent(composer, intValue);
        }
    }
}
