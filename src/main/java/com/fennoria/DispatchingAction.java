/*
 * Runs one of eleven actions chosen by an int selector and stored with one target object, behind a
 * single no-argument callback type. Each call to invoke() switches on $arity, casts target to the
 * type that branch expects, and returns whatever that branch produces. Selectors 0 to 9 delegate
 * to static methods elsewhere, and any other value runs the inline text-state update in the
 * default branch.
 */
package com.fennoria;

public final class DispatchingAction implements kq.a_2 {
    // Selects which action invoke() performs on target
    public final int $arity;
    public final Object target;

    /**
     * Nothing here checks id against the runtime type of obj, so a mismatch only fails, with a
     * ClassCastException, later when invoke() casts target.
     */
    public DispatchingAction(Object obj, int id) {
        this.$arity = id;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Any selector outside 0 to 9, including a negative one, falls through to the default
        // branch rather than failing.
        switch (this.$arity) {
            case 0:
                return com.fennoria.FennoRia.initialTabStartMessage((com.fennoria.FennoRia) this.target);
            case 1:
                return com.fennoria.android_main.presenter.BottomToolbarPresenter.createServiceFunctionProvider((com.fennoria.android_main.presenter.BottomToolbarPresenter) this.target);
            case 2:
                return com.fennoria.core.util.AccountLoader.createServiceFunctionProvider((com.fennoria.core.util.AccountLoader) this.target);
            case 3:
                return com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreenKt.invokeFirstAction((kq.a_2) this.target);
            case 4:
                return com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter.bracketConversationId((fw.v_2) this.target);
            case 5:
                return com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCaseImpl.describeSearchTargetStatusId((com.fennoria.core.DeckParam) this.target);
            case 6:
                return com.fennoria.pf_core.presenter.ColorLabelSettingPresenter.describeDialogRequest((com.fennoria.domain.UserWrap) this.target);
            case 7:
                return com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel.provideUserOtherMenuPresenter((com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel) this.target);
            case 8:
                return com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter.logCancelUserMute((String) this.target);
            case 9:
                return com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt.onToggleRemainLength((com.fennoria.publish_mky.cmp.MisskeyPublishViewModel) this.target);
            default:
                // In the default branch a new value is built with e() from n().a and a range
                // running from 0 to the length of n().a.b, so for a b of length 5 the range spans
                // 0 to 5.
                w0.d3_2 textFieldState = (w0.d3_2) this.target;
                p3.h0_2 textFieldValueE = w0.d3_2.e(textFieldState.n().a, db.p0_2.a(0, textFieldState.n().a.b.length()));
                // Callback c receives the new value before x and v are updated from its b field,
                // so it still sees the previous x and v.
                textFieldState.c.invoke(textFieldValueE);
                long selection = textFieldValueE.b;
                textFieldState.x = new k3.u1_2(selection);
                textFieldState.v = p3.h0_2.a(textFieldState.v, null, selection, 5);
                textFieldState.h(true);
                // Returns the shared vp.c0_2.a object, not anything computed above, so callers get
                // no result from this branch.
                return vp.c0_2.a;
        }
    }
}
