/*
 * Two-argument Compose callback holding a target object and an int. It calls a composable on that
 * target again with the Composer and Integer it receives. The id chooses the target's type and
 * method: 0 for MkyProfileUserDebugMenuPresenter.recomposeHandle, 1 for
 * MstListsFragment.screenWithState, and anything else for
 * LanguageSelectDialogPresenter.recomposeDialog. In every branch the stored int goes second and
 * the received Integer last.
 */
package com.fennoria.pf_fediverse.mky_profile;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_lists.MstListsFragment;
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenter;

import kotlin.jvm.functions.Function2;

public final class MkyProfileDebugMenuFunction implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ int f$1;

    /**
     * The parameter order is flags, id, target, while the fields are assigned id first; swapping
     * the two ints changes the branch taken without any error until a cast fails.
     */
    public /* synthetic */ MkyProfileDebugMenuFunction(int flags, int classId, Object obj) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        // Both stored values are read once before the switch and shared by all three branches.
        int flags = this.f$1;
        Object target = this.f$0;
        switch (classId) {
            case 0:
                MkyProfileUserDebugMenuPresenter presenter = (MkyProfileUserDebugMenuPresenter) target;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return MkyProfileUserDebugMenuPresenter.recomposeHandle(presenter, flags, composer, intValue);
            case 1:
                MstListsFragment fragment = (MstListsFragment) target;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return MstListsFragment.screenWithState(fragment, flags, composer2, intValue2);
            default:
                LanguageSelectDialogPresenter languageSelectDialogPresenter = (LanguageSelectDialogPresenter) target;
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                return LanguageSelectDialogPresenter.recomposeDialog(languageSelectDialogPresenter, flags, composer3, intValue3);
        }
    }
}
