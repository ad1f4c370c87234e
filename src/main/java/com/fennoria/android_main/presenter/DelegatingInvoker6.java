/*
 * Packs one captured object with a selector into a single no-argument callback. invoke casts the
 * target to what the selected branch needs and returns the result. Several branches capture plain
 * data instead of an owner object: a String for 3, an ArrayList for 6, an
 * AccountSelectionHistoryItem for 7 and a List for 8. The caller must build the instance with the
 * matching kind of value. Selector 9 and above mutate the target directly instead of calling a
 * helper.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsSearchProgressDialogPresenter;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ScrollPosChooserDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate_androidKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.repository.AccountSelectionHistoryItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import java.util.ArrayList;
import java.util.List;

import kq.a_2;
import kq.l_2;

import widget.n_2;

import vp.c0_2;

public final class DelegatingInvoker6 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker6(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MainActivityShowSnackbarDelegate.accountRepositoryOf((MainActivityShowSnackbarDelegate) this.target);
            case 1:
                return CustomEmojiPickerViewModel.createHistoryRepository((CustomEmojiPickerViewModel) this.target);
            case 2:
                return BsSearchProgressDialogPresenter.dismissDialogRequest((BsSearchProgressDialogPresenter) this.target);
            case 3:
                // The target here is only a String, which is passed straight through to the
                // helper; no view model instance is involved.
                return CmpPagerFragmentViewModel.describeDelayEnded((String) this.target);
            case 4:
                return ScrollPosChooserDialogKt.selectTop((l_2) this.target);
            case 5:
                return MstTimelineScreenKt.startZooming((MstTimelineScreenListener) this.target);
            case 6:
                // The cast checks only that target is an ArrayList. Element types are not checked
                // here, so a list holding the wrong type fails later, inside handleList, rather
                // than at this line.
                return BlueskyPublishDelegate_androidKt.handleList((ArrayList) this.target);
            case 7:
                return CrossPostViewModel.ScreenListenerImpl.onSelectAccountHistoryLabel((AccountSelectionHistoryItem) this.target);
            case 8:
                return UnicodeEmojiPickerDialogViewModel.tempEmojiListMessage((List) this.target);
            // Covers selector 9 and any unmatched value. This branch clears the f flag on the n_2
            // target and returns the shared c0_2.a object, not a fresh result.
            default:
                ((n_2) this.target).f = false;
                return c0_2.a;
        }
    }
}
