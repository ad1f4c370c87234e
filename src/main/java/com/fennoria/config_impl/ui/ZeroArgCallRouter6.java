/*
 * Dispatches a no-argument call to one of nine actions by selector, and each uses the stored
 * target. Eight forward the target to a static function. Selector 7 instead reads a URI string
 * from a w_2 target; when the URI has a fragment, it splits that fragment into a list and a
 * pattern string and returns them as a vp.m_2 pair, and otherwise it returns null.
 */
package com.fennoria.config_impl.ui;

import android.net.Uri;

import com.fennoria.pf_bsky.timeline.presenter.HideReadRepostsDialogPresenter;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.presenter.ShowLinkToOtherNoteMenuPresenter;

import java.util.ArrayList;

import torvanix.api.entity.Account;

import app.navigation.w_2;

public final class ZeroArgCallRouter6 implements kq.a_2 {
    public final Object target;
    public final int selector;

    public ZeroArgCallRouter6(Object value, int selector) {
        this.selector = selector;
        this.target = value;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return NotificationSettingsFragment.describeNotificationSetup((NotificationSettingsFragment) target);
            case 1:
                return HideReadRepostsDialogPresenter.dismissDialogAction((HideReadRepostsDialogPresenter) target);
            case 2:
                return TabContentViewModel.createLogger((TabContentViewModel) target);
            case 3:
                return MkyTimelineScreenKt.saveToTabClickHandler((MkyTimelineScreenListener) target);
            case 4:
                return MstProfileViewModel.createFollowUnfollowPresenter((MstProfileViewModel) target);
            case 5:
                return MstTimelineViewModel.getEnqueueRelationshipFetchKey((Account) target);
            case 6:
                return ShowLinkToOtherNoteMenuPresenter.loggerOf((ShowLinkToOtherNoteMenuPresenter) target);
            case 7: {
                String uriPattern = ((w_2) target).a;
                if (uriPattern != null) {
                    Uri uri = Uri.parse(uriPattern);
                    if (uri.getFragment() != null) {
                        // parse the URI fragment into a list and a pattern string
                        ArrayList list = new ArrayList<>();
                        // The string is parsed a second time here and gives the same fragment as
                        // the check above.
                        Uri fragmentUri = Uri.parse(uriPattern);
                        String fragment = fragmentUri.getFragment();
                        StringBuilder builder = new StringBuilder();
                        // w_2.a fills both the list and the builder from the fragment; the
                        // returned pair holds the list and the builder's final text.
                        w_2.a(fragment, list, builder);
                        String fragmentPattern = builder.toString();
                        return new vp.m_2<>(list, fragmentPattern);
                    }
                }
                return null;
            }
            default:
                return GeneralPurposeConfirmDialogWithAccountSelectionKt.onConfirmClick((GeneralPurposeConfirmDialogWithAccountSelectionState) target);
        }
    }
}
