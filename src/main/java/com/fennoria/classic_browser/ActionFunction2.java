/*
 * Adapts two-argument callbacks to one Function2 type: classId, fixed at construction, picks the
 * static target, and invoke passes the captured owner and value ahead of the two call-time
 * arguments. Selector 0 reaches ClassicBrowserActivity; every other value reaches the clip-menu
 * title renderer.
 */
package com.fennoria.classic_browser;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;

import clips.ClipData2;

import functions.Function2;

public final class ActionFunction2 implements Function2 {
    public final int classId;
    public final Object owner;
    public final Object value;

    public ActionFunction2(int classId, Object owner, Object value) {
        this.classId = classId;
        this.owner = owner;
        this.value = value;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        // The casts are unchecked until this point, so arguments of the wrong type raise
        // ClassCastException, and a null second argument fails when it is unboxed.
        switch (this.classId) {
            case 0:
                return ClassicBrowserActivity.invoke$lambda$3((ClassicBrowserActivity) this.owner, (String) this.value, (DialogInterface) first, ((Integer) second).intValue());
            default:
                return MkyClipLongClickMenuPresenterKt.renderLongClickMenuTitle$lambda$10((ClipData2) this.owner, (Theme) this.value, (Composer) first, ((Integer) second).intValue());
        }
    }
}
