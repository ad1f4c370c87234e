/*
 * A no-argument action chosen by kind. Kind 0 flips a boolean in the target state and then runs a
 * callback, and kind 1 forwards a quote approval policy to a selection callback. Any other kind
 * builds a vr.e0_2 descriptor, named by argument, with one element per enum constant held by the
 * serializer.
 */
package app.playback;

import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy;
import com.fennoria.publish_mst.cmp.components.MstQuoteApprovalPolicySelectDialogKt;

import i1.h3_2;

public final class ToggleOrBuildAction implements kq.a_2 {
   public final int kind;
   public final Object target;
   public final Object argument;

   public ToggleOrBuildAction(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            xa.d_2 state = (xa.d_2)this.target;
            kq.a_2 onToggled = (kq.a_2)this.argument;
            boolean toggled = !state.k();
            ((h3_2)state.n).setValue(toggled);
            onToggled.invoke();
            return vp.c0_2.a;
         case 1:
            return MstQuoteApprovalPolicySelectDialogKt.onPolicySelected((kq.l_2)this.target, (MstQuoteApprovalPolicy)this.argument);
         default:
            vr.f0_2 serializer = (vr.f0_2)this.target;
            String serialName = (String)this.argument;
            Enum[] values = serializer.a;
            // The descriptor is sized by the constant count. With three constants it gets 3,
            // followed by three j calls in array order, each passing the constant's name and
            // false.
            vr.u1_2 descriptor = new vr.e0_2(serialName, values.length);
            int count = values.length;

            // Register every enum constant as an element of the descriptor
            for(int index = 0; index < count; ++index) {
               Enum entry = values[index];
               descriptor.j(entry.name(), false);
            }

            return descriptor;
      }
   }
}
