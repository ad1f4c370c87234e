/*
 * Packs eight no-argument helpers into one NoArgFunction. The constructor captures a target and a
 * case index, and invoke casts the target to that case's type and returns the helper's result
 * unchanged. Cases 0 to 6 delegate to static methods of other classes, while the default branch
 * works on a click node itself.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core.util.DownloadResponse;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;
import com.fennoria.tab_edit.presenter.EditTabPresenter;

import java.util.List;

import torvanix.api.entity.Account;

import vp.UnitValue;

import w.ClickActionNode;

import kq.NoArgFunction;

// Runs the helper for the case index on the captured target; the last case invokes the
// node's optional callback and reports the event as handled.
public final class ConfigSupplierDispatcher implements NoArgFunction {
    public final int caseIndex;
    /**
     * Declared as Object, so a target that does not match the case only fails when invoke casts
     * it, with ClassCastException.
     */
    public final Object target;

    public ConfigSupplierDispatcher(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return ThemeConfigFragment.createServiceFunctionProviderFromFragment((ThemeConfigFragment) target);
            case 1: return MkyServerListFetcher.describeResponse((DownloadResponse) target);
            case 2: return MkyListMemberPresenter2.dismissProfileDialogs((MkyListMemberPresenter2) target);
            case 3: return MstUserLongClickMenuPresenter.longClickMenuLogMessage((Account) target);
            case 4: return BlueskyPublishViewModel.describeClearedImages((List) target);
            case 5: return LegacyMastodonPublishActivity.createInstanceCompatChecker((LegacyMastodonPublishActivity) target);
            case 6: return EditTabPresenter.onTabColorChanged((EditTabPresenter) target);
            // Any index outside 0 to 6 lands here. A null onClickAction is skipped, yet TRUE is
            // still returned, so the click counts as handled either way.
            default: NoArgFunction<UnitValue> cb = ((ClickActionNode) target).onClickAction; if (cb != null) cb.invoke(); return Boolean.TRUE;
        }
    }
}
