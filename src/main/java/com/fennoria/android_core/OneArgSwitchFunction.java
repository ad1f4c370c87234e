/*
 * Wraps one captured argument and a branch number in a single Function0, so that invoke casts the
 * argument to the type its branch expects and hands it to one static helper, returning that
 * helper's result. Ids 0 to 8 each map to a fixed helper; every other id, negative ones included,
 * goes to the default branch, which reads a function out of a MutableState. Nothing is computed at
 * construction, so each invoke repeats its call.
 */
package com.fennoria.android_core;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.pf_api.PagerFragmentViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenter;
import com.fennoria.pf_core.PagerFragmentViewModelDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.ui.DraftListPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;
import com.fennoria.publish_mst.draft.MastodonDraftPresenter;

import holder.ValueStateHolder;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

// Zero-argument function bound to one captured argument; the result is selected by id.
public final class OneArgSwitchFunction implements Function0 {
   /**
    * Picks the branch in invoke and never changes, so one instance always runs the same helper.
    */
   public final int id;
   /**
    * Kept as Object and cast only inside invoke, so an argument of the wrong type for the id fails
    * with a ClassCastException when invoked, not when the object is built.
    */
   public final Object arg;

   /**
    * The captured value comes first and the id second, the reverse of the field order.
    */
   public OneArgSwitchFunction(Object arg, int id) {
      this.id = id;
      this.arg = arg;
   }

   @Override
   public final Object invoke() {
      int kind = this.id;
      Object value;
      State state;
      Function1 callback;
      switch(kind) {
      case 0:
         value = this.arg;
         return TPConfigExKt.createAdLogger((TPConfig)value);
      case 1:
         callback = (Function1)this.arg;
         return UniversalImageAreaKt.fromCallback(callback);
      case 2:
         value = this.arg;
         return BsListLongClickMenuPresenter.buildLogMessage((GraphDefsListView)value);
      case 3:
         value = this.arg;
         return PagerFragmentViewModelDelegate.getSaveLogMessage((PagerFragmentViewModel)value);
      case 4:
         value = this.arg;
         return MkyTimelineFragment2.describeOpenWithOtherMisskeyAccount((MkyTimelineViewModel.Effect.OpenWithOtherMisskeyAccount)value);
      case 5:
         value = this.arg;
         return MstTimelineViewModel.getFollowUnfollowPresenter23((MstTimelineViewModel)value);
      case 6:
         value = this.arg;
         return DraftListPresenter.enterMultiSelectModeAction((DraftListPresenter)value);
      case 7:
         value = this.arg;
         return CrossPostEditTopAppBarKt.onAccountNameClick((CrossPostViewModel.ScreenListener)value);
      case 8:
         value = this.arg;
         return MastodonDraftPresenter.createDraftsDelegate((MastodonDraftPresenter)value);
      default:
         // Any id outside 0 to 8 lands here. The state's value is read at invoke time, so if the
         // state is given a new callback after this object is made, the next invoke wraps the new
         // callback, not the one present at construction.
         state = (MutableState)this.arg;
         callback = (Function1)state.getValue();
         return new ValueStateHolder(callback);
      }
   }
}
