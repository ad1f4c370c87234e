/*
 * Adapts a two-argument invoke to one of two static calls picked by kind, each given the stored
 * target and argument plus the call's own two arguments. When kind is 0 those two arguments are
 * treated as a Composer and a boxed Integer; for any other kind they are treated as a CopyContent
 * and a String.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.compose.CopyContent;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstCopySelectionDialogKt;

import fw.g_2;

import kq.a_2;
import kq.p_2;

// Shared lambda class; kind selects which body runs.
public final class MkyChannelLongClickMenuInvoker implements p_2 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MkyChannelLongClickMenuInvoker(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched explicitly. Every other kind, such as 1, reaches the copy-selection
        // call, so target must then be a ClipboardManager and argument an a_2.
        switch (this.kind) {
            case 0:
                return MkyChannelLongClickMenuPresenterKt.p((g_2) this.target, (Theme) this.argument, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MstCopySelectionDialogKt.f((ClipboardManager) this.target, (a_2) this.argument, (CopyContent) obj, (String) obj2);
        }
    }
}
