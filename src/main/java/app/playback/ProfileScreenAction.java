/*
 * A no-argument action chosen by kind. Kind 0 calls the target callback with the stored db.v0_2
 * and returns vp.c0_2.a. Any other kind forwards the stored Account to the profile listener's
 * click handler and returns that handler's result. If the target or argument type does not match,
 * the casts throw.
 */
package app.playback;

import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenListener;

import torvanix.api.entity.Account;

public final class ProfileScreenAction implements kq.a_2 {
   public final int kind;
   public final Object target;
   public final Object argument;

   public ProfileScreenAction(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            ((kq.l_2)this.target).invoke((db.v0_2)this.argument);
            return vp.c0_2.a;
         default:
            MstProfileScreenListener listener = (MstProfileScreenListener)this.target;
            Account account = (Account)this.argument;
            return MstProfileScreenKt.onAccountClick(listener, account);
      }
   }
}
