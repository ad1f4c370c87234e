/*
 * A two-argument composable callback that holds one captured object and a kind code. On invoke it
 * passes that object, the composer and the change flags to one of five composable helpers. Kinds 0
 * to 3 delegate straight to screen helpers. Any other kind renders captured content itself,
 * following the flag check that decides between drawing and skipping the group.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.HashtagListMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenterKt;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenContentLambda implements Function2 {
    public final int kind;
    public final Object captured;

    public ComposeScreenContentLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // Function2
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        final Object captured = this.captured;
        // 0 to 3 delegate directly. Any other value treats the captured object as a Function2 of
        // composable content.
        switch (kind) {
            case 0:
                return MuteSettingsScreenKt.muteRemoveDialog((i1.r1_2) captured, (Composer) composer, (Integer) changed);
            case 1:
                return HashtagListMenuPresenterKt.hashtagDeleteTitle((String) captured, (Composer) composer, (Integer) changed);
            case 2:
                return MkyProfileUserOtherMenuPresenterKt.userMenuFooterRow((Function0) captured, (Composer) composer, (Integer) changed);
            case 3:
                return TabEditScreenKt.cancelDialogContent((TabEditViewModel) captured, (Composer) composer, (Integer) changed);
            default:
                Function2 content = (Function2) captured;
                Composer currentComposer = (Composer) composer;
                int changedFlags = (Integer) changed;
                // Bit 0 of the flags, and whether the low two bits differ from 2, are passed to s.
                // For example, changed = 2 gives (0, false) and changed = 3 gives (1, true). The
                // content is drawn only when s returns true.
                if (currentComposer.s(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // The content is passed with 0 as its flags and not with changedFlags.
                    com.google.android.gms.measurement.internal.l1_2.a(content, currentComposer, 0);
                } else {
                    // When s returns false, the group's content is skipped.
                    currentComposer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
