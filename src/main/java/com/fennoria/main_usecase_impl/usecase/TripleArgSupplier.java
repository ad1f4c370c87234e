/*
 * Supplies a value from three objects fixed at construction, with kind choosing how they are cast
 * and which static function receives them. Kind 0 passes an Edition, a DeckParam and a Deck to
 * describeDeckCreation. Kind 1 passes an ActorDefsProfileViewDetailed, a BsProfileScreenListener
 * and an a_2 callback to showUserLists. Any other kind passes a BsTimelineViewModel, a
 * SnackbarEventBus and an r1_2 to launchFetchPostsFromList.
 */
package com.fennoria.main_usecase_impl.usecase;

import com.fennoria.core.DeckParam;
import com.fennoria.core.snackbar.SnackbarEventBus;
import com.fennoria.domain.Deck;
import com.fennoria.domain.Edition;
import com.fennoria.pf_bsky.profile.BsProfileScreenListener;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenterKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;

import i1.r1_2;

import kq.a_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class TripleArgSupplier implements a_2 {

   public final Object first;
   public final Object second;
   public final Object third;
   public final int kind;

   /**
    * Unlike the pair supplier, kind comes last and the three objects keep the field order first,
    * second, third.
    */
   public TripleArgSupplier(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke() {
      // Every branch passes first, second and third to its callee in that order.
      switch(this.kind) {
      case 0:
         Edition edition = (Edition)this.first;
         DeckParam deckParam = (DeckParam)this.second;
         Deck deck = (Deck)this.third;
         return CreateDeckByDeckTypeUseCaseImpl.describeDeckCreation(edition, deckParam, deck);
      case 1:
         ActorDefsProfileViewDetailed profile = (ActorDefsProfileViewDetailed)this.first;
         BsProfileScreenListener listener = (BsProfileScreenListener)this.second;
         a_2 callback = (a_2)this.third;
         return BsProfileOtherMenuPresenterKt.showUserLists(profile, listener, callback);
      // Taken for any kind other than 0 or 1, negatives included; stored objects of the wrong type
      // raise ClassCastException at these casts.
      default:
         BsTimelineViewModel viewModel = (BsTimelineViewModel)this.first;
         SnackbarEventBus snackbarEventBus = (SnackbarEventBus)this.second;
         r1_2 state = (r1_2)this.third;
         return BsNotificationClickMenuPresenter2Kt.launchFetchPostsFromList(viewModel, snackbarEventBus, state);
      }
   }
}
