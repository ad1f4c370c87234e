/*
 * Serves as a no-argument action whose variant is set by the constructor used. The first
 * constructor sets variant 0, which later reports an action button click with the index, a
 * Function1 callback and a feed post. The second sets variant 1, which later reports a tab-edit
 * menu item tap with the view model, the index and a Function0 callback.
 */
package com.fennoria.pf_bsky.timeline.compose;

import base.FunctionBase;

import com.fennoria.tab_edit.compose.TabEditItemTapMenuKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class ThreadgateIconOrTabMenuAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final int index;
    /**
     * Declared as FunctionBase because it holds a Function1 in variant 0 and a Function0 in
     * variant 1; each constructor pairs the variant with the matching type, so the casts in invoke
     * line up.
     */
    public final FunctionBase callback;
    /**
     * Holds a feed post in variant 0 and a tab edit view model in variant 1.
     */
    public final Object target;

    public ThreadgateIconOrTabMenuAction(int index, Function1 callback, FeedDefsFeedViewPost target) {
        variant = 0;
        this.index = index;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Function1 callback = (Function1) this.callback;
                    FeedDefsFeedViewPost post = (FeedDefsFeedViewPost) target;
                    return BsActionButtonWithThreadgateIconAreaKt.onActionButtonClick(index, callback, post);
                }
            default:
                {
                    Function0 callback = (Function0) this.callback;
                    return TabEditItemTapMenuKt.onMenuItemTap((TabEditViewModel) target, index, callback);
                }
        }
    }

    /**
     * This constructor takes the view model first, then the index, then the callback, unlike the
     * first one.
     */
    public ThreadgateIconOrTabMenuAction(TabEditViewModel target, int index, Function0 callback) {
        variant = 1;
        this.callback = callback;
        this.target = target;
        this.index = index;
    }
}
