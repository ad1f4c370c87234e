/*
 * Turns one of eleven calls into a no-argument kq.a_2 keyed by a kind number. Kind 0 runs the
 * target as a kq.a_2 and yields vp.c0_2.a. Kinds 1 to 9, and the default, cast the single target
 * to the type that branch needs and return the result of a static method on that type's class. The
 * target's type and the kind are set together in the constructor and must agree, because the cast
 * happens only at invoke time.
 */
package app.playback;

import com.fennoria.android_main.presenter.ShowMainOptionMenuPresenter;
import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.db_impl.UserPinnedTweetDataStoreImpl;
import com.fennoria.domain.Theme;
import com.fennoria.domain.twitter.UserPinnedTweet;
import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyClipSelectionDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenter;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_common.PublishActivityViewModel;

public final class MainMenuActionThunk implements kq.a_2 {
   public final Object target;
   /**
    * Values from 0 to 9 pick a named branch; any other value, such as 10 or -3, falls to the
    * default branch.
    */
   public final int kind;

   public MainMenuActionThunk(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      // Each invoke() repeats the cast and the call, so a thunk can be run many times, and every
      // run reaches the same static method with the same target.
      switch(kind) {
      case 0:
         ((kq.a_2)this.target).invoke();
         return vp.c0_2.a;
      case 1:
         return ShowMainOptionMenuPresenter.showOtherMenuAction((ShowMainOptionMenuPresenter)this.target);
      case 2:
         return ThemeConfigScreenKt.bgMentionColor((Theme)this.target);
      case 3:
         return ConfigMainFragment.popBackStack((ConfigMainFragment)this.target);
      case 4:
         return AccountListScreenKt.clearCrossPostFlag((i1.r1_2)this.target);
      case 5:
         return UserPinnedTweetDataStoreImpl.loadDoneMessage((UserPinnedTweet)this.target);
      case 6:
         return BsListsViewModel.createToggleListPinnedPresenter((BsListsViewModel)this.target);
      case 7:
         return MkyTimelineCoordinator.describeShowMkyRenoteNotificationClickMenu((MkyTimelineViewModel.Effect.ShowMkyRenoteNotificationClickMenu)this.target);
      case 8:
         return MkyClipSelectionDialogKt.onDismissRequest((MkyClipPresenter2)this.target);
      case 9:
         return MstCardLongClickMenuPresenter.dismissCardLongClickMenu((MstCardLongClickMenuPresenter)this.target);
      // The target must be a PublishActivityViewModel.Effect here; kind 10 with any other target
      // throws ClassCastException.
      default:
         return LegacyBlueskyPublishActivity.describeEffect((PublishActivityViewModel.Effect)this.target);
      }
   }
}
