/*
 * Routes one argument to one of four handlers, chosen by the kind fixed at construction, with
 * target as the receiver. Kinds 0 to 2 each have their own case, and any other kind falls to the
 * trend fragment's handler. If target or value does not match the chosen kind, the casts throw
 * ClassCastException.
 */
package app.playback;

import com.fennoria.android_main.presenter.ShowMainOptionMenuPresenter;
import com.fennoria.domain.TPAccount;
import com.fennoria.main_usecase_api.AddHomeTabUseCase;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_trend.MstTrendFragment;

public final class ActionRouter implements kq.l_2 {
   public final int kind;
   public final Object target;

   public ActionRouter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            ((xa.d_2)this.target).x((Integer)value);
            return vp.c0_2.a;
         case 1:
            return ShowMainOptionMenuPresenter.onAddHomeTab((AddHomeTabUseCase)this.target, (TPAccount)value);
         case 2:
            return BsTimelineScreenKt.onTextSelected((BsTimelineViewModel)this.target, (String)value);
         default:
            return MstTrendFragment.onTrendSelected((MstTrendFragment)this.target, (String)value);
      }
   }
}
