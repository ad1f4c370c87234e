/*
 * Defers one of four static calls that take the stored string until invoke runs; selectors 0 to 2
 * are explicit, and every other value runs MastodonPublishViewModel.loadAccountLabel.
 */
package com.fennoria.core.usecase;

import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_misskeyKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class ThunkInvoker implements Function0 {
    public final int selector;
    public final String argument;

    /**
     * The argument comes first and the selector second; both fields are final, so each instance
     * always runs the same body with the same string.
     */
    public ThunkInvoker(String argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Shared holder for several lambdas; the selector picks which body runs.
        switch (selector) {
            case 0:
                return ImportDesignUseCaseCommon.describeThemeUrl(argument);
            case 1:
                return RawDataRepositoryEx_misskeyKt.describeNoteLoad(argument);
            case 2:
                return CrossPostViewModel.hashtagSelectedLabel(argument);
            default:
                return MastodonPublishViewModel.loadAccountLabel(argument);
        }
    }
}
