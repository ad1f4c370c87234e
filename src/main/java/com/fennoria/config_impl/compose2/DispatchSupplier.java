/*
 * Runs one of several no-argument actions on a stored target object, with the action chosen by a
 * fixed kind. Kinds 0 to 4 cast the target to the type their static method expects and forward to
 * it. Any other kind treats the target as a po.p0_2 and cuts a slice out of its text. A target of
 * the wrong type for the kind fails with a ClassCastException at invoke time, not at construction.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.ThemeConfigFragment;
import com.fennoria.pf_bsky.timeline.presenter.ScreenNameBsUserBasicWIN;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import kotlin.jvm.functions.Function0;

public final class DispatchSupplier implements Function0 {
   public final int kind;
   public final Object target;

   public DispatchSupplier(final Object target, final int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch (this.kind) {
         case 0:
            result = DocumentPickerEffectKt.exportWrittenMessage((byte[])this.target);
            break;
         case 1:
            result = TimelineDisplaySettingsScreenKt.updateState((i1.r1_2)this.target);
            break;
         case 2:
            result = ThemeConfigFragment.shareDesignFromFragment((ThemeConfigFragment)this.target);
            break;
         case 3:
            result = ShowBsUserSubMenuPresenter.describeUserClick((ScreenNameBsUserBasicWIN)this.target);
            break;
         case 4:
            result = NavigationDrawerComposeFragment.onBackgroundImageToggleClicked(
               (NavigationDrawerComposeFragment)this.target
            );
            break;
         default:
            // Part of the text from the first '/' after the prefix up to the next '#', or to the end.
            po.p0_2 source = (po.p0_2)this.target;
            String text = source.f;
            int slashIndex = tq.v_2.G(text, '/', source.h.a.length() + 3, 4);
            if (slashIndex == -1) {
               result = "";
            } else {
               int hashIndex = tq.v_2.G(text, '#', slashIndex, 4);
               if (hashIndex == -1) {
                  result = text.substring(slashIndex);
               } else {
                  result = text.substring(slashIndex, hashIndex);
               }
            }
      }

      return result;
   }
}
