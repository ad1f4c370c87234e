/*
 * Dispatches one deferred action by kind as a no-argument kq.a_2. Kind 0 runs the target itself.
 * Kinds 1 to 7 forward the cast target to a static method. Kind 8 resolves an en.b_2 from a list
 * held by an en.e_2, and any other kind builds an Android BaseInputConnection from a u0.c0_2
 * holder.
 */
package app.playback;

import android.view.inputmethod.BaseInputConnection;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core.RenderMediaEntity;
import com.fennoria.domain.TPEmoji;
import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusTapMenuPresenterKt;
import com.fennoria.pf_core.PagerFragmentImpl;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter;
import com.fennoria.pf_fediverse.mst_timeline.util.MstEmojiUtil;
import com.fennoria.publish_cross.compose.AttachedMediaDetailDialogKt;

import java.util.ArrayList;
import java.util.List;

public final class MiscActionThunk implements kq.a_2 {
   public final Object target;
   public final int kind;

   public MiscActionThunk(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
      case 0:
         ((kq.a_2)this.target).invoke();
         return vp.c0_2.a;
      case 1:
         return ThemeConfigScreenKt.themeColorValue((Theme)this.target);
      case 2:
         return BsStatusTapMenuPresenterKt.mediaEntityAction((RenderMediaEntity)this.target);
      case 3:
         return PagerFragmentImpl.pagerFragmentAction((PagerFragmentImpl)this.target);
      case 4:
         return FediverseRelationOneTimeFetcher2.relationListAction((List)this.target);
      case 5:
         return MkyListEditPresenter.listEditAction((MkyListEditPresenter)this.target);
      case 6:
         return MstEmojiUtil.emojiAction((TPEmoji)this.target);
      case 7:
         return AttachedMediaDetailDialogKt.mediaListAction((ArrayList)this.target);
      case 8:
         // The list comes from calling getValue() on field b of the en.e_2 target, each time kind
         // 8 runs.
         List providers = (List)((en.e_2)this.target).b.getValue();
         int size = providers.size();
         en.b_2 provider;
         // Three cases by size: 0 reports the message and yields null; 1 passes the list to
         // wp.q_2.G and casts the result to en.b_2; 2 or more, for example 3, wrap the whole list
         // in a new en.e_2.a_2.
         if (size != 0) {
            // several providers are wrapped together, a single one is used directly
            provider = size != 1 ? new en.e_2.a_2(providers) : (en.b_2)wp.q_2.G(providers);
         } else {
            g2.g_2.a("No providers registered. Please provide a dependency or register provider explicitly");
            // Null is returned only when g2.g_2.a returns normally, so callers of kind 8 must
            // accept a null provider.
            provider = null;
         }
         return provider;
      default:
         // Every kind other than 0 to 8 ends here.
         u0.c0_2 holder = (u0.c0_2)this.target;
         // BaseInputConnection takes a target View and a fullEditor flag, so holder.a must be a
         // View, and passing false sets up a connection that is not a full editor.
         return new BaseInputConnection(holder.a, false);
      }
   }
}
