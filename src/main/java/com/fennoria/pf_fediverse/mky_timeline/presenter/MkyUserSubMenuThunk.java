/*
 * Zero-argument invoke that passes a captured MkyTimelineViewModel, a second captured object and a
 * callback to one of two static functions. The constructor fixes the id: a v_2 note gives 0 and
 * showEmojiPickerForReaction, and a b_2 user gives 1 and showUserTimeline.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import fw.v_2;

import iw.b_2;

public final class MkyUserSubMenuThunk implements kq.a_2 {
    public final int $id;
    public final MkyTimelineViewModel $captured0;
    /**
     * $captured1 is untyped because it holds a v_2 for id 0 and a b_2 for id 1; each branch casts
     * it back.
     */
    public final Object $captured1;
    public final kq.a_2 $cb;

    public MkyUserSubMenuThunk(MkyTimelineViewModel mkyTimelineViewModel, v_2 mkyNote, kq.a_2 noArgFunction) {
        this.$id = 0;
        this.$captured0 = mkyTimelineViewModel;
        this.$captured1 = mkyNote;
        this.$cb = noArgFunction;
    }

    public MkyUserSubMenuThunk(MkyTimelineViewModel mkyTimelineViewModel, b_2 misskeyUser, kq.a_2 noArgFunction) {
        this.$id = 1;
        this.$captured1 = misskeyUser;
        this.$captured0 = mkyTimelineViewModel;
        this.$cb = noArgFunction;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyEmojiReactionMenuPresenter2Kt.showEmojiPickerForReaction(this.$captured0, (v_2) this.$captured1, this.$cb);
            default:
                return MkyUserSubMenuPresenterKt.showUserTimeline(this.$captured0, (b_2) this.$captured1, this.$cb);
        }
    }
}
