/*
 * Forwards a two-argument Kotlin function call to one of four static methods chosen by the
 * selector fixed at construction. The captured target goes first, and each argument is cast to the
 * type that method takes. Each selector must be paired with a target of the matching type, or the
 * cast in invoke throws ClassCastException.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BiArgDispatcher implements Function2 {

    public final Object target;
    public final int selector;

    public BiArgDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    // selector picks which lambda body runs; target is the value it captured
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (selector) {
            case 0:
                return DebugSettingsFragment.debugSettingsContent((DebugSettingsFragment) target, (Composer) p0, (Integer) p1);
            case 1:
                return MkyListEditPresenterKt.MkyListEditDialogContent((MkyListEditDialogViewModel) target, (Composer) p0, (Integer) p1);
            case 2:
                return MstCardLongClickMenuPresenterKt.MstCardLongClickMenuFooter((Function0) target, (Composer) p0, (Integer) p1);
            default:
                // Selector 3 lands here, and so does any value outside 0 to 2, such as 7 or -1.
                // Here p0 must be a String and p1 a Boolean, not a Composer and an Integer.
                return MisskeyPublishViewModel.onVideoSelected((MisskeyPublishViewModel) target, (String) p0, (Boolean) p1);
        }
    }
}
