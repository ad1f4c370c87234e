/*
 * Serves two composable bodies through one Function2, with the constructor overload fixing
 * $r8$classId: 0 for the ComposeHost overload that renders mute settings, 1 for the OneArgFunction
 * overload that renders the postgate selection. Both overloads store their third argument in the
 * shared Object field $$dirty1, which invoke casts back to the type its branch expects.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_bsky.compose.PostgateSelectDialogPresenterKt;

import functions.Function2;
import functions.NoArgFunction;
import functions.OneArgFunction;

public final class MuteOrPostgateFunction2 implements Function2 {
    public final int $r8$classId;
    public final boolean $$disposeOnDetachedFromWindowPolicy;
    public final Object $$dirty1;
    public final NoArgFunction $canClose;
    public final int $$dirty;

    public MuteOrPostgateFunction2(int i, NoArgFunction noArgFunction, ui.ComposeHost composeHost, boolean z) {
        this.$r8$classId = 0;
        this.$$disposeOnDetachedFromWindowPolicy = z;
        this.$canClose = noArgFunction;
        this.$$dirty1 = composeHost;
        this.$$dirty = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // The cast of $$dirty1 matches only because each constructor pairs its id with its
        // argument type; both are final and set only there, so the pairing cannot change later.
        switch (this.$r8$classId) {
            case 0:
                return MuteSettingsScreenKt.muteSettingsContent(this.$$disposeOnDetachedFromWindowPolicy, this.$canClose, (ui.ComposeHost) this.$$dirty1, this.$$dirty, c, changed);
            default:
                return PostgateSelectDialogPresenterKt.postgateSelectContent(this.$$disposeOnDetachedFromWindowPolicy, this.$canClose, (OneArgFunction) this.$$dirty1, this.$$dirty, c, changed);
        }
    }

    /**
     * Fills the same fields as the first constructor but in a different assignment order and with
     * a OneArgFunction in $$dirty1; only the id value decides dispatch.
     */
    public MuteOrPostgateFunction2(int i, NoArgFunction noArgFunction, OneArgFunction oneArgFunction, boolean z) {
        this.$r8$classId = 1;
        this.$$disposeOnDetachedFromWindowPolicy = z;
        this.$$dirty1 = oneArgFunction;
        this.$canClose = noArgFunction;
        this.$$dirty = i;
    }
}
