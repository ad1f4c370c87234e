/*
 * Packs a captured value and an id into one single-argument callback; each invoke call sends the
 * captured value together with its argument to the helper the id selects and returns that helper's
 * result.
 */
package com.fennoria;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.core.domain.RemoteMessage;
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy;
import com.fennoria.login_common.compose.OnboardingPageLayoutKt;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kq.l_2;

// Runs the one-argument lambda selected by id with the captured value.
public final class SwitchFunction1 implements l_2 {
   public final int id;
   public final Object value;

   public SwitchFunction1(Object value, int id) {
      this.id = id;
      this.value = value;
   }

   @Override
   public final Object invoke(Object arg) {
      int id = this.id;
      Object value = this.value;
      // Cases 0 to 4 cast both value and argument; a mismatched type for the id fails with
      // ClassCastException only when invoke runs.
      switch (id) {
         case 0:
            return FennoRia.onRemoteMessageEvent((FennoRia)value, (RemoteMessage.RemoteMessageEntry)arg);
         case 1:
            return BottomToolbarSettingsScreenKt.updateColumnWidth$lambda$8$lambda$2$lambda$1((i1.r1_2)value, (y3.l_2)arg);
         case 2:
            return OnboardingPageLayoutKt.updatePageWidth$lambda$12$lambda$2$lambda$1((i1.p1_2)value, (y3.l_2)arg);
         case 3:
            return CrossPostViewModel.onHashtagSelected((CrossPostViewModel)value, (String)arg);
         case 4:
            return MastodonPublishViewModel.selectQuoteApprovalPolicy2((MastodonPublishViewModel)value, (MstQuoteApprovalPolicy)arg);
         default:
            // Ids outside 0 to 4 reach this branch; a null value skips the call and yields Boolean
            // true without looking at arg.
            if ((v1.i_2)value != null) {
               return ((v1.i_2)value).a(arg);
            }

            return true;
      }
   }
}
