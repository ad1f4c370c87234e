/*
 * Defers one of seven actions behind a no-argument invoke(). Kinds 0 to 5 forward target to a
 * static method and return its result. Any other kind runs an inline sequence on an ia.r0_2
 * target. The target is cast only when invoke() runs, so the constructor accepts any object.
 */
package com.fennoria.android_main.presenter;

import androidx.work.impl.WorkDatabase;

import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreenKt;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter;

import vp.c0_2;

public final class NavigationActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public NavigationActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return CreateNewTweetPresenter.describeCurrentTabAccount((CreateNewTweetPresenter) this.target);
            case 1: return MuteSettingsScreenKt.openMuteEditor((i1.r1_2) this.target);
            case 2: return NavigationDrawerScreenKt.invokeThirdAction((kq.a_2) this.target);
            case 3: return AndroidPagerFragmentViewModel.createServiceScope((AndroidPagerFragmentViewModel) this.target);
            case 4: return MkyProfileViewModel.provideListMemberPresenter((MkyProfileViewModel) this.target);
            case 5: return MstMuteUserPresenter.logUserMute((String) this.target);
            default: {
                ia.r0_2 workTarget = (ia.r0_2) this.target;
                WorkDatabase workDatabase = workTarget.c;
                // getClass() throws NullPointerException if field c is null, so the branch fails
                // here before anything is passed to o().
                workDatabase.getClass();
                workDatabase.o(new qa.c_2(workDatabase, workTarget));
                // Runs only after o() has returned, and reuses the same workDatabase together with
                // fields b and e of the target.
                ia.u_2.b(workTarget.b, workDatabase, workTarget.e);
                // The result is the fixed value c0_2.a, not anything produced by the two calls
                // above.
                return c0_2.a;
            }
        }
    }
}
