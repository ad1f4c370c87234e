/*
 * Provides nine no-argument callbacks through one Function0, selected by the kind set at
 * construction. Seven cases forward the captured object to another target; two do their own work.
 * Kind 7 reads a Content-Type header and parses it into a MediaType. The default branch asks a
 * node's owner to schedule an update unless one is already pending.
 */
package com.fennoria.config_impl.compose2;

import android.view.MenuItem;

import com.fennoria.config_impl.ui.ConfigFragmentBase;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import editor.ListenerHolder;

import http.MediaType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import network.DrawableResourceItem;

import node.NodeAccessor;
import node.NodeOwners;
import node.UiNode;

public final class ConfigRunnableDispatcher implements Function0 {
    public final int kind;
    /**
     * Its runtime type must match the cast in the case selected by kind.
     */
    public final Object captured;

    public ConfigRunnableDispatcher(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 7 have their own cases; 8 and any other value reach the node-update branch.
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.MoreButton$lambda$6$lambda$3((Theme) this.captured);
            case 1:
                return ConfigFragmentBase.onAttach$lambda$2((ConfigFragmentBase) this.captured);
            case 2:
                return AccountListScreenKt.ServiceSelector$lambda$4((Function0) this.captured);
            case 3:
                return PagerFragmentImpl.rawDataRepository_delegate$lambda$5((PagerFragmentImpl) this.captured);
            case 4:
                return MkyTimelineCoordinator.showAccountNameExtractedLog$lambda$0((String) this.captured);
            case 5:
                return MkyMediaSubMenuPresenter.getMenuList$lambda$3((MkyMediaSubMenuPresenter) this.captured);
            case 6:
                return LegacyBlueskyPublishActivity.setupMenu$lambda$18((MenuItem) this.captured);
            case 7:
                {
                    // A null header value gives a null result instead of being parsed.
                    String contentType = ((DrawableResourceItem) this.captured).headers.get("Content-Type");
                    MediaType mediaType;
                    if (contentType != null) {
                        MediaType defaultType = MediaType.DEFAULT;
                        mediaType = MediaType.Companion.parse(contentType);
                    } else {
                        mediaType = null;
                    }
                    return mediaType;
                }
            default:
                {
                    UiNode uiNode = NodeAccessor.requireNode((ListenerHolder) this.captured);
                    // Only a node whose updatePending flag is false triggers onRequestUpdate; a
                    // node already marked pending is left alone, so this call does not repeat the
                    // request.
                    if (!uiNode.updatePending) {
                        NodeOwners.requireOwner(uiNode).onRequestUpdate(uiNode);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
