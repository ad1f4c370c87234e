/*
 * Gathers many no-argument callbacks in one Function0, with kind choosing the branch for the
 * captured target. Kinds 0 to 9 cast target and return a static helper's result. Kind 10 calls
 * s(2, 0, false) on the http2Connection's x field and reports any IOException to its a method.
 * Kind 11 reads a Content-Type value and returns it parsed, or null. The default pairs two values
 * taken from an x_2.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.announce.ServerAnnouncementsDialogPresenter;
import com.fennoria.core_fediverse.MstEmojisRepository;
import com.fennoria.domain.PaneType;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import fw.g_2;

import androidx.compose.runtime.MutableState;

import java.io.IOException;
import java.util.ArrayList;

import js.b_2;
import js.m_2;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Emoji;

import support.l_2;

import x0.x_2;

public final class MultiDispatchThunk implements Function0 {

    public final int kind;
    public final Object target;

    public MultiDispatchThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DesignConfigDialogPresenterKt.closeDialog((MutableState) this.target);
            case 1:
                return ServerAnnouncementsDialogPresenter.loadAnnouncements((ServerAnnouncementsDialogPresenter) this.target);
            case 2:
                return MstEmojisRepository.emojiMessage((Emoji) this.target);
            case 3:
                return BsTimelineViewModel.stateMessage((BsTimelineViewModel) this.target);
            case 4:
                return BsHashtagSubMenuPresenter.showSubMenu((BsHashtagSubMenuPresenter) this.target);
            case 5:
                return ShowMkyChannelsClickMenuPresenter.channelMessage((g_2) this.target);
            case 6:
                return MkyProfileScreenKt.onMenuClick((Function0) this.target);
            case 7:
                return MkyTimelineViewModel.paneTypeMessage((PaneType) this.target);
            case 8:
                return LegacyMisskeyPublishActivity.activityMessage((LegacyMisskeyPublishActivity) this.target);
            case 9:
                return AddTabPresenter2.tabListMessage((ArrayList) this.target);
            case 10:
                m_2 http2Connection = (m_2) this.target;
                // A null target throws NullPointerException here, before x is read.
                http2Connection.getClass();
                try {
                    http2Connection.x.s(2, 0, false);
                    // break leaves the switch, so both paths of kind 10 return vp.c0_2.a at the
                    // end.
                    break;
                } catch (IOException e) {
                    b_2 http2ErrorCode = b_2.PROTOCOL_ERROR;
                    // The exception goes to a with PROTOCOL_ERROR for both code arguments and is
                    // not rethrown.
                    http2Connection.a(http2ErrorCode, http2ErrorCode, e);
                    break;
                }
            case 11:
                // f.a is called with the name Content-Type. A null result returns null without
                // parsing.
                String contentType = ((ob.a_2) this.target).f.a("Content-Type");
                if (contentType != null) {
                    l_2 regex = cs.w_2.c;
                    try {
                        // A value that cs.w_2.a_2.a rejects with IllegalArgumentException also
                        // yields null, so a missing value and an unparseable one look the same to
                        // the caller.
                        return cs.w_2.a_2.a(contentType);
                    } catch (IllegalArgumentException ignored) {
                        return null;
                    }
                }
                return null;
            default:
                x_2 holder = (x_2) this.target;
                // The pair holds holder.d() first and holder.h's current value second, both read
                // when invoke runs.
                vp.m_2 pair = new vp.m_2<>(holder.d(), holder.h.getValue());
                return pair;
        }
        // Only kind 10 reaches this line, because every other branch returns directly.
        return vp.c0_2.a;
    }
}
