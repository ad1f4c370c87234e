/*
 * Zero-argument menu action whose two constructors fix kind and fill the same fields with
 * different types. Kind 0 opens a hashtag submenu through a MstClickMenuDelegate2, using a String
 * tag. Kind 1 unpins a toot, using a MyLogger and a view model. Both modes forward the status and
 * the follow-up Function0 unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import jp.quasatro.util.MyLogger;

import kq.Function0;

import torvanix.api.entity.Status;

public final class ClickMenuAction implements Function0 {
    public final Function0 $action;
    /**
     * Despite its name, this holds the MstTimelineViewModel when kind is 1 and the hashtag String
     * only when kind is 0.
     */
    public final Object $clickedHashtag;
    // selects which lambda body invoke() runs
    public final int kind;
    public final Object this$0;
    public final Status $status;

    /**
     * Builds the unpin mode; the view model goes into $clickedHashtag, which invoke's default
     * branch casts back.
     */
    public ClickMenuAction(MyLogger $logger, MstTimelineViewModel $viewModel, Status $status, Function0 $action) {
        this.kind = 1;
        this.this$0 = $logger;
        this.$clickedHashtag = $viewModel;
        this.$status = $status;
        this.$action = $action;
    }

    public ClickMenuAction(MstClickMenuDelegate2 $this, Status $status, String $clickedHashtag, Function0 $action) {
        this.kind = 0;
        this.this$0 = $this;
        this.$status = $status;
        this.$clickedHashtag = $clickedHashtag;
        this.$action = $action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstClickMenuDelegate2.openHashtagSubMenu((MstClickMenuDelegate2) this.this$0, this.$status, (String) this.$clickedHashtag, this.$action);
            default:
                return MstTootTapMenuPresenterKt.unpinTootAction((MyLogger) this.this$0, (MstTimelineViewModel) this.$clickedHashtag, this.$status, this.$action);
        }
    }
}
