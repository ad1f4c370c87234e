/*
 * Defers one of two actions, chosen by constructor. The MyLogger constructor sets tag 0, and
 * invoke() then edits a toot through MstTimelineViewModel. The BlueskyPublishViewModel constructor
 * sets tag 1, and invoke() then saves a preview and runs the callback. The untyped scope and item
 * fields are cast back by tag, so their meaning depends on the mode.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import androidx.lifecycle.ViewModel;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import app.compose.lambdas.j9_2;

import jp.quasatro.util.MyLogger;

import kq.a_2;

import torvanix.api.entity.Status;

import wq.e0_2;

public final class MstTootTapSupplier implements a_2 {
    public final a_2 callback;
    public final ViewModel viewModel;
    public final Object item;
    /**
     * Holds the MyLogger in tag 0 and the e0_2 in tag 1.
     */
    public final Object scope;
    /**
     * Holds the Status in tag 0 and the j9_2 in tag 1.
     */
    public final int tag;

    @Override
    public final Object invoke() {
        if (this.tag != 0) {
            return BlueskyPublishScreenKt.savePreviewAndRun((BlueskyPublishViewModel) this.viewModel, (e0_2) this.scope, this.callback, (j9_2) this.item);
        }
        return MstTootTapMenuPresenterKt.editTootAction((MyLogger) this.scope, (MstTimelineViewModel) this.viewModel, (Status) this.item, this.callback);
    }

    public MstTootTapSupplier(MyLogger myLogger, MstTimelineViewModel mstTimelineViewModel, Status status, a_2 callback) {
        this.tag = 0;
        this.scope = myLogger;
        this.viewModel = mstTimelineViewModel;
        this.item = status;
        this.callback = callback;
    }

    /**
     * Reads scope, callback and item from the holder now. Their types are only checked when
     * invoke() casts them.
     */
    public MstTootTapSupplier(BlueskyPublishViewModel blueskyPublishViewModel, e_2Scope scopeHolder) {
        this(blueskyPublishViewModel, scopeHolder.scope, scopeHolder.callback, scopeHolder.item);
    }

    /**
     * Kept private so tag 1 is only reached through the holder constructor above.
     */
    private MstTootTapSupplier(BlueskyPublishViewModel blueskyPublishViewModel, Object scope, a_2 callback, Object item) {
        this.tag = 1;
        this.viewModel = blueskyPublishViewModel;
        this.scope = scope;
        this.callback = callback;
        this.item = item;
    }
}
