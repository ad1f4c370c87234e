/*
 * Captures everything a tap-menu bottom shortcut button needs and, on invoke, runs it through the
 * presenter that matches the kind. Kind 0 downcasts to the Bs presenter, a feed post and the Bs
 * timeline view model. Any other value downcasts to the Mky note presenter, a note and the Mky
 * timeline view model. Both branches call a static runActionThenCallback2 with the same argument
 * order: presenter, action, item, view model, context, tap-menu context, then the click callback.
 * A kind that disagrees with the stored objects throws ClassCastException.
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

public final class SwitchedTapMenuShortcutThunk implements Function0 {
    /**
     * Typed by the shared base class so one holder serves both branches; invoke narrows it to the
     * subclass that the kind selects.
     */
    public final BaseStatusTapMenuBottomShortcutButtonPresenter2 presenter;
    public final TapMenuShortcutButtonAction action;
    /**
     * Object because it holds either a FeedDefsFeedViewPost or an MkyNote, depending on kind.
     */
    public final Object item;
    /**
     * Typed by the common base and narrowed to BsTimelineViewModel or MkyTimelineViewModel in
     * invoke.
     */
    public final CmpTabContentViewModel viewModel;
    public final Context context;
    public final TapMenuContext shortcutHelper;
    public final Function0 onClick;

    public SwitchedTapMenuShortcutThunk(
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
                // Downcasting to the subclass means a presenter of another subtype throws
                // ClassCastException here, before any action runs.
                var p = (BsStatusTapMenuBottomShortcutButtonPresenter2) presenter;
                FeedDefsFeedViewPost item1 = (FeedDefsFeedViewPost) item;
                BsTimelineViewModel vm = (BsTimelineViewModel) viewModel;
                TapMenuContext helper = shortcutHelper;
                Function0 onClickAction = onClick;
                return BsStatusTapMenuBottomShortcutButtonPresenter2.runActionThenCallback2(p, action, item1, vm, context, helper, onClickAction);
            }
            default: {
                MkyNoteTapMenuBottomShortcutButtonPresenter2 p = (MkyNoteTapMenuBottomShortcutButtonPresenter2) presenter;
                MkyNote item1 = (MkyNote) item;
                MkyTimelineViewModel vm = (MkyTimelineViewModel) viewModel;
                TapMenuContext helper = shortcutHelper;
                Function0 onClickAction = onClick;
                return MkyNoteTapMenuBottomShortcutButtonPresenter2.runActionThenCallback2(p, action, item1, vm, context, helper, onClickAction);
            }
        }
    }

    public final int kind;
}
