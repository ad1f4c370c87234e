/*
 * Carries the arguments for one of two dialog-rendering composable functions and replays them when
 * Compose invokes it with a Composer and a change mask. Each constructor fixes kind and fills
 * shared Object fields whose meaning depends on kind. For kind 0 they hold a note, a timeline view
 * model, a theme and three callbacks. For kind 1 they hold a server version, a Long, an instance
 * name, a UI config, a JSON viewer presenter and one callback. invoke casts the fields back to the
 * types its constructor took and forwards them, with flags, unchanged.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.core.config.ComposeUIConfig;
import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.InstanceName;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyServerInfoPresenter2Kt;

import entity.MkyNote;
import entity.MkyServerVersion;

import functions.NoArgFn;
import functions.TwoArgFn;

/** kind 別に呼び出し先を切り替える Compose 用 2 引数 lambda: 0=MkyChannelQuoteSelectPresenterKt.quoteSelectDialogWithArgs / 1=ShowMkyServerInfoPresenter2Kt.renderMkyServerInfoDialog。 */
public final class MkyChannelQuoteComposeLambda implements TwoArgFn {
    public final NoArgFn action;

    /**
     * Passed through unchanged to the target function as the int argument just before the
     * Composer. This class never reads its bits.
     */
    public final int flags;

    public final int kind;

    public final Object model;

    /**
     * Holds a NoArgFn for kind 0 but a ComposeUIConfig for kind 1, so the cast in invoke must
     * follow kind.
     */
    public final Object onCancel;

    /**
     * Holds a NoArgFn for kind 0 but a SimpleJsonViewerPresenter for kind 1.
     */
    public final Object onConfirm;

    public final Object scope;

    public final Object theme;

    public MkyChannelQuoteComposeLambda(MkyNote scope, MkyTimelineViewModel model, Theme theme, NoArgFn action, NoArgFn onCancel, NoArgFn onConfirm, int flags) {
        this.kind = 0;
        this.scope = scope;
        this.model = model;
        this.theme = theme;
        this.action = action;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    /**
     * The parameter names follow the kind 0 layout, so here model receives a Long and onCancel a
     * ComposeUIConfig. The casts in the default branch must stay in step with this mapping.
     */
    public MkyChannelQuoteComposeLambda(MkyServerVersion scope, Long model, InstanceName theme, ComposeUIConfig onCancel, SimpleJsonViewerPresenter onConfirm, NoArgFn action, int flags) {
        this.kind = 1;
        this.scope = scope;
        this.model = model;
        this.theme = theme;
        this.action = action;
        this.onCancel = onCancel;
        this.onConfirm = onConfirm;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Only the two constructors set kind, so it is always 0 or 1, and the default branch
        // serves kind 1.
        switch (kind) {
            case 0: {
                MkyNote scope = (MkyNote)this.scope;
                MkyTimelineViewModel model = (MkyTimelineViewModel)this.model;
                Theme theme = (Theme)this.theme;
                NoArgFn onCancel = (NoArgFn)this.onCancel;
                NoArgFn onConfirm = (NoArgFn)this.onConfirm;
                Composer $composer = (Composer)p1;
                // p2 is the boxed change mask. A non-Integer p2 throws ClassCastException, and a
                // null p2 throws NullPointerException on unboxing.
                int $changed = ((Integer)p2).intValue();
                // The argument order is scope, model, theme, action, onCancel, onConfirm. Kind 1
                // instead passes action after the two config objects.
                return MkyChannelQuoteSelectPresenterKt.quoteSelectDialogWithArgs(scope, model, theme, this.action, onCancel, onConfirm, this.flags, $composer, $changed);
            }
            default: {
                MkyServerVersion scope = (MkyServerVersion)this.scope;
                Long model = (Long)this.model;
                InstanceName theme = (InstanceName)this.theme;
                ComposeUIConfig onCancel = (ComposeUIConfig)this.onCancel;
                SimpleJsonViewerPresenter onConfirm = (SimpleJsonViewerPresenter)this.onConfirm;
                Composer $composer = (Composer)p1;
                int $changed = ((Integer)p2).intValue();
                // flags and the unboxed mask are forwarded as received. The Long model may be null
                // here, because only a cast is applied and it is never unboxed.
                return ShowMkyServerInfoPresenter2Kt.renderMkyServerInfoDialog(scope, model, theme, onCancel, onConfirm, this.action, this.flags, $composer, $changed);
            }
        }
    }
}
