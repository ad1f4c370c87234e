/*
 * Holds the values that one dialog body needs. When Compose invokes it with a Composer and a
 * changed-flags integer, it passes them to one of two dialog-content functions, chosen by kind.
 * The four captured slots are untyped and are reinterpreted for each kind. A caller must fill each
 * slot with the type that kind's branch casts it to, or invoke throws ClassCastException.
 */
package com.fennoria.core_compose.announce;

import com.fennoria.core.api.ServerAnnouncementPresenter;
import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsHashtagSubMenuPresenterKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

import kotlinx.coroutines.CoroutineScope;

public final class AnnouncementComposableBinding implements Function2 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    public final Function0 action;

    public final Object captured4;

    public final Theme theme;

    /**
     * Flags captured at construction and passed on unchanged. They are separate from the changed
     * value Compose supplies at each invoke.
     */
    public final int changedFlags;

    /**
     * Parameter order differs from field order: theme comes fourth here, before action and
     * captured4, and kind comes last.
     */
    public AnnouncementComposableBinding(Object captured1, Object captured2, Object captured3, Theme theme, Function0 action, Object captured4, int changedFlags, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.action = action;
        this.captured4 = captured4;
        this.theme = theme;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (this.kind) {
            // Kind 0 expects a ServerAnnouncementPresenter, a ComposeUIConfig, a CoroutineScope
            // and a SimpleJsonViewerPresenter in captured1 to captured4.
            case 0:
                ServerAnnouncementPresenter serverAnnouncementPresenter = (ServerAnnouncementPresenter) this.captured1;
                ComposeUIConfig composeUIConfig = (ComposeUIConfig) this.captured2;
                CoroutineScope coroutineScope = (CoroutineScope) this.captured3;
                Theme theme = this.theme;
                Composer composer = (Composer) param1;
                int changed = ((Integer) param2).intValue();
                return ServerAnnouncementsDialogPresenterKt.announcementDebugMenuDialogContent(serverAnnouncementPresenter, composeUIConfig, coroutineScope, theme, this.action, (SimpleJsonViewerPresenter) this.captured4, this.changedFlags, composer, changed);
            // Any other kind expects a String, an ActorDefsProfileViewBasic, a BsTimelineViewModel
            // and a Function0 in captured1 to captured4. Both branches share theme, action and
            // changedFlags.
            default:
                String str = (String) this.captured1;
                ActorDefsProfileViewBasic actorDefsProfileViewBasic = (ActorDefsProfileViewBasic) this.captured2;
                BsTimelineViewModel bsTimelineViewModel = (BsTimelineViewModel) this.captured3;
                Composer composer2 = (Composer) param1;
                int changed2 = ((Integer) param2).intValue();
                return BsHashtagSubMenuPresenterKt.recomposeHashtagSubMenuDialog(str, actorDefsProfileViewBasic, bsTimelineViewModel, this.theme, this.action, (Function0) this.captured4, this.changedFlags, composer2, changed2);
        }
    }
}
