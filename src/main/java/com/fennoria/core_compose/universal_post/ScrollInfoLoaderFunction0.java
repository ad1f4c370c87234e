/*
 * Gives two no-argument calls the single Function0 type, each constructor fixing dispatchKind. A
 * Function1 target gives kind 0, which calls UniversalImageAreaKt.onImageClick. A
 * TabContentViewModel.ScrollInfo target gives kind 1, which calls
 * MkyConversationLoader2.describeScrollInfo. Both pass the captured int first.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyConversationLoader2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class ScrollInfoLoaderFunction0 implements Function0 {
    public final int dispatchKind;
    public final int arg;
    public final Object target;

    /**
     * Overloads are picked by parameter types, so an object built here always carries a target
     * that matches its kind, and the cast in invoke holds.
     */
    public ScrollInfoLoaderFunction0(Function1 target, int arg) {
        this.dispatchKind = 0;
        this.target = target;
        this.arg = arg;
    }

    public ScrollInfoLoaderFunction0(int arg, TabContentViewModel.ScrollInfo target) {
        dispatchKind = 1;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.onImageClick(arg, (Function1) target);
            default -> MkyConversationLoader2.describeScrollInfo(arg, (TabContentViewModel.ScrollInfo) target);
        };
    }
}
