/*
 * Wraps one captured value as a no-argument function that invoke hands to one of nine branches
 * chosen by caseId. Eight branches forward it to static lambda bodies elsewhere, while the last
 * branch reads c() from it directly. Both fields are final, so an instance repeats the same branch
 * on each call.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.login_common.compose.RemoteMessageAreaKt;
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItemKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchAroundTootsDialogPresenter;

import kotlin.jvm.functions.Function0;

import y.r_2;

/**
 * Zero-argument function that runs one of several lambda bodies on a captured receiver, chosen by
 * {@code caseId}.
 */
public final class ZeroArgDispatcher9 implements Function0 {
  public final int caseId;
  public final Object captured;

  public ZeroArgDispatcher9(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    // Values 0 through 7 are matched exactly; any other value, negatives included, reaches the
    // default branch.
    switch (this.caseId) {
      case 0:
        return MainActivityKeyDispatcher.describeBackKeyUp$lambda$9((MainActivityKeyDispatcher) this.captured);
      case 1:
        return MuteSettingsScreenKt.MuteSettingsScreen$lambda$1((a3.g4_2) this.captured);
      case 2:
        return ShowAutoUpdateTabsPresenter.loadAllAutoUpdatableTabs$lambda$71((ShowAutoUpdateTabsPresenter) this.captured);
      case 3:
        return CustomEmojiPickerViewModel.describeNewTabRestored$lambda$120((CustomEmojiPickerViewModel) this.captured);
      case 4:
        return RemoteMessageAreaKt.RemoteMessageArea$lambda$6((i1.r1_2) this.captured);
      case 5:
        return BlueskyFragmentViewModel.loggerOf$lambda$0((BlueskyFragmentViewModel) this.captured);
      case 6:
        // Case 6 receives a function object as captured and passes it on unchanged.
        return MstUserItemKt.MstUserItem$lambda$15((Function0) this.captured);
      case 7:
        return MstSearchAroundTootsDialogPresenter.dismissDialogAction$lambda$0((MstSearchAroundTootsDialogPresenter) this.captured);
      default:
        // The result is boxed through Float.valueOf because invoke must return an Object.
        return Float.valueOf(((r_2) this.captured).c());
    }
  }
}
