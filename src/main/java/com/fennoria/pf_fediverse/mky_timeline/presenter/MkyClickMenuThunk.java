/*
 * Zero-argument invoke that forwards three captured values to
 * MkyClickMenuDelegate2.onClickMenuAction (id 0) or to invokeSubscribeCallback (any other id).
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenterKt;

import kq.p_2;

public final class MkyClickMenuThunk implements kq.a_2 {
    public final int $id;
    public final Object $captured0;
    public final String $captured1;
    public final Object $captured2;

    /**
     * The String parameter comes last but fills $captured1, while the third argument goes to
     * $captured2.
     */
    public MkyClickMenuThunk(int i, Object obj, Object obj2, String str) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = str;
        this.$captured2 = obj2;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyClickMenuDelegate2.onClickMenuAction((MkyClickMenuDelegate2) this.$captured0, this.$captured1, (kq.a_2) this.$captured2);
            default:
                // In this branch $captured2 must also be a String, so the p_2 receives two text
                // values.
                return MstFedibirdFollowSubscribeDialogPresenterKt.invokeSubscribeCallback((p_2) this.$captured0, this.$captured1, (String) this.$captured2);
        }
    }
}
