/*
 * Defers one of seven calls behind a no-argument kq.a_2 selected by kind. Kind 0 runs the target
 * as a kq.a_2 and returns vp.c0_2.a. Kinds 1 to 5, and the default, cast the target to the type
 * that branch needs and return what a static method on that type's class returns.
 */
package app.playback;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.async_fetcher.FediverseRelationOneTimeFetcher2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCardLongClickMenuPresenterKt;
import com.fennoria.publish_common.PublishActivityBase;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

public final class ThemeActionThunk implements kq.a_2 {
   public final Object target;
   public final int kind;

   /**
    * Kind and target are only stored here; their pairing is checked by the cast inside invoke(),
    * which throws ClassCastException on a mismatch.
    */
   public ThemeActionThunk(Object target, int kind) {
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
         return ThemeConfigScreenKt.bodyTextColor((Theme)this.target);
      case 2:
         return FediverseRelationOneTimeFetcher2.createDataStoreParameters((FediverseRelationOneTimeFetcher2)this.target);
      case 3:
         return MkyTimelineFragment2.describeActivatedOnViewPagerIn((MkyTimelineFragment2)this.target);
      case 4:
         return MstCardLongClickMenuPresenterKt.redrawTimelineAction((MstTimelineViewModel)this.target);
      case 5:
         return PublishActivityBase.loggerDelegate((PublishActivityBase)this.target);
      // Any kind other than 0 to 5, for example 6 or -1, needs an AccountIdWIN target.
      default:
         return MisskeyPublishViewModel.accountLoadTag((AccountIdWIN)this.target);
      }
   }
}
