/*
 * Holds only a case id and acts as a one-argument function whose invoke sends the argument to one
 * of three static functions. Id 0 expects a boxed int for ignoreFirstPreviewIndex, and id 1 a
 * rich-text facet to describe. Any other id expects an Android Context.
 */
package com.fennoria.config_impl.compose;

import android.content.Context;

import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.ui_core.domain.MenuActionType;

import kq.l_2;

import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacet;

public final class ToolbarSettingsDispatchLambda implements l_2 {
    public final int id;

    public ToolbarSettingsDispatchLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.ignoreFirstPreviewIndex(((Integer) obj).intValue());
            }
            case 1: {
                return BlueskyPublishDelegate.describeFacetItem((RichtextFacet) obj);
            }
            default: {
                return MenuActionType.createRepostPlaceholderAction((Context) obj);
            }
        }
    }
}
