/*
 * Bundles a single captured value with an integer id so that one class can stand in for eleven
 * different no-argument callbacks; invoke() uses the id to pick which static helper receives the
 * value and returns that helper's result. The id and value are fixed at construction and never
 * change, so each instance always runs the same branch.
 */
package com.fennoria;

import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreenKt;
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreenListener;
import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.core.theme.ThemePreferenceRepository;
import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_mastodonKt;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import java.util.ArrayList;
import java.util.List;

import kq.a_2;

// Runs the no-argument lambda selected by id with the captured value.
public final class StaticSwitchInvoker implements a_2 {
   public final int id;
   public final Object value;

   /**
    * Arguments come value first, then id; for example new StaticSwitchInvoker("abc", 4) later
    * calls describeConversationLoad("abc").
    */
   public StaticSwitchInvoker(Object value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // The value is cast to the type the chosen branch expects, so a value of another type for an
      // id throws ClassCastException at invoke time rather than at construction.
      switch (this.id) {
         case 0:
            return FennoRia.invokeErrorCallback$lambda$2((a_2)this.value);
         case 1:
            return SubscriptionGuideBottomSheetDialogScreenKt.invokeCloseButtonClicked$lambda$0((SubscriptionGuideBottomSheetDialogScreenListener)this.value);
         case 2:
            return MuteSettingsScreenKt.clearMuteSelection$lambda$9((i1.r1_2)this.value);
         case 3:
            return ThemePreferenceRepository.formatSavedEntries((ArrayList)this.value);
         case 4:
            return RawDataRepositoryEx_mastodonKt.describeConversationLoad((String)this.value);
         case 5:
            return BsProfileOtherMenuPresenter.onCopyDialogDismissed$lambda$9((BsProfileOtherMenuPresenter)this.value);
         case 6:
            return BsNotificationClickMenuPresenter2Kt.joinUrisForLog((List)this.value);
         case 7:
            return MkyClipsViewModel.lazyInit$lambda$0((MkyClipsViewModel)this.value);
         case 8:
            return MkyTimelineViewModel.getSaveSearchToTabPresenter2((MkyTimelineViewModel)this.value);
         case 9:
            return MisskeyPublishScreenKt.onToggleReplyArea((MisskeyPublishViewModel)this.value);
         // Any id other than 0 to 9, negatives included, lands here and treats the value as a
         // TabEditViewModel.
         default:
            return TabEditScreenKt.Body$lambda$9$lambda$8$lambda$6$lambda$0((TabEditViewModel)this.value);
      }
   }
}
