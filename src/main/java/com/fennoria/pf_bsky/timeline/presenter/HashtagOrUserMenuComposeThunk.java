/*
 * A Kotlin two-argument Compose content function shared by three menus. Compose supplies a
 * Composer and an Integer, and invoke forwards them with the captured value to one of three
 * renderers chosen by kind.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.HashtagListMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content callback shared by three menus; kind selects which one runs.
public final class HashtagOrUserMenuComposeThunk implements Function2 {
    public final int kind;
    /**
     * A Function0 for kinds 0 and 1 and a String for any other kind. A mismatched value fails its
     * cast only when invoke runs.
     */
    public final Object value;

    public HashtagOrUserMenuComposeThunk(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                return BsNotificationClickMenuPresenter2Kt.composeDialogFooterRow((Function0) this.value, (Composer) o, (Integer) o1);
            case 1:
                return MkyUserLongClickMenuPresenterKt.renderDebugFooter((Function0) this.value, (Composer) o, (Integer) o1);
            default:
                // Every kind other than 0 or 1 lands here, so an unexpected code renders the list
                // dialog title.
                return HashtagListMenuPresenterKt.listDialogTitle((String) this.value, (Composer) o, (Integer) o1);
        }
    }
}
