/*
 * Passes one argument, together with one object captured at construction, to one of four static
 * handlers chosen by an integer fixed when the instance is built; both values are cast to the
 * types that handler expects.
 */
package com.fennoria;

import android.content.Intent;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_mastodonKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import jp.quasatro.util.MyLogger;
import kotlin.jvm.functions.Function1;

/**
 * Several one-argument lambda bodies merged into one class; {@code selector} picks the body.
 */
public final class ArgSwitchFunction implements Function1 {
    public final int selector;
    public final Object captured;
    /**
     * The captured object comes before the selector here, while DualArgSwitchSupplier takes the
     * selector first.
     */
    public ArgSwitchFunction(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }
    @Override
    public final Object invoke(Object arg) {
        // Only 0, 1 and 2 are matched; any other value, negative or large, runs the cross-post
        // loading-state handler, and a captured object or argument of the wrong type throws
        // ClassCastException at the cast.
        switch (this.selector) {
            case 0:
                return FennoRia.onPagerJumpRequested((FennoRia) this.captured, (Integer) arg);
            case 1:
                return BottomToolbarPresenter.startLongClickIntent((BottomToolbarPresenter) this.captured, (Intent) arg);
            case 2:
                return RawDataRepositoryEx_mastodonKt.createConversationFromJson((MyLogger) this.captured, (String) arg);
            default:
                return CrossPostViewModel.setFileLoadingState((CrossPostViewModel) this.captured, (Boolean) arg);
        }
    }
}
