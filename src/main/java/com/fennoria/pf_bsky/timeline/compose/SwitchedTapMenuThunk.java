/*
 * Same capture-and-dispatch shape as the sibling shortcut thunk: the fields hold the presenter,
 * action, item, view model, context, tap-menu context and click callback, and the kind picks the
 * platform branch. Kind 0 narrows them to the Bs presenter, a feed post and the Bs timeline view
 * model. Any other value narrows them to the Mky note presenter, a note and the Mky timeline view
 * model. A kind that disagrees with the stored objects throws ClassCastException when invoke runs.
 */
package com.fennoria.pf_bsky.timeline.compose;

import a3.TapMenuContext;

import android.content.Context;

import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.domain.TapMenuShortcutButtonAction;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuBottomShortcutButtonPresenter2;

import fw.MkyNote;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedTapMenuThunk implements Function0 {
    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final TapMenuShortcutButtonAction action;
    /**
     * Holds a FeedDefsFeedViewPost for kind 0 and an MkyNote otherwise.
     */
    public final Object item;
    public final CmpTabContentViewModel viewModel;
    public final Context context;
    public final TapMenuContext shortcutHelper;
    public final Function0 onClick;

    public SwitchedTapMenuThunk(
            BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter,
            TapMenuShortcutButtonAction action,
            Object item,
            CmpTabContentViewModel viewModel,
            Context context,
            TapMenuContext shortcutHelper,
            Function0 onClick,
            int kind
    ) {
        this.kind = kind;
        this.presenter = presenter;
        this.action = action;
        this.item = item;
        this.viewModel = viewModel;
        this.context = context;
        this.shortcutHelper = shortcutHelper;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                var p = (BsStatusTapMenuBottomShortcutButtonPresenter2) presenter;
                FeedDefsFeedViewPost item1 = (FeedDefsFeedViewPost) item;
                BsTimelineViewModel vm = (BsTimelineViewModel) viewModel;
                TapMenuContext helper = shortcutHelper;
                Function0 onClickAction = onClick;
                // This branch calls performActionWithCallback while the other branch calls
                // runActionThenCallback; both take their arguments in the same order, with the
                // click callback last.
                return BsStatusTapMenuBottomShortcutButtonPresenter2.performActionWithCallback(p, action, item1, vm, context, helper, onClickAction);
            }
            default: {
                MkyNoteTapMenuBottomShortcutButtonPresenter2 p = (MkyNoteTapMenuBottomShortcutButtonPresenter2) presenter;
                MkyNote item1 = (MkyNote) item;
                MkyTimelineViewModel vm = (MkyTimelineViewModel) viewModel;
                TapMenuContext helper = shortcutHelper;
                Function0 onClickAction = onClick;
                // The Mky branch uses runActionThenCallback here, unlike the
                // runActionThenCallback2 that the sibling shortcut thunk calls.
                return MkyNoteTapMenuBottomShortcutButtonPresenter2.runActionThenCallback(p, action, item1, vm, context, helper, onClickAction);
            }
        }
    }

    public final int kind;
}
