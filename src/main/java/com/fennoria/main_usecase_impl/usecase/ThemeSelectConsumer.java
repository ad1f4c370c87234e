/*
 * Handles one argument using two objects stored at construction, with kind selecting the path.
 * Kind 0 casts the argument to PrefUtil2.Editor and passes the stored key, theme name and editor
 * to ShowThemeSelectMenuPresenter.putThemePreference. Any other kind wraps the stored p0_2 and the
 * argument in a new l0_2, sets it on the h3_2 held in holder.a, and returns c0_2.a.
 */
package com.fennoria.main_usecase_impl.usecase;

import app.ui.lambda.g4_2;
import app.ui.lambda.l0_2;
import app.ui.lambda.p0_2;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.ThemeName;

import i1.h3_2;

import vp.c0_2;

import x0.l3_2;

import kq.l_2;

public final class ThemeSelectConsumer implements l_2 {

   public final Object first;
   public final Object second;
   public final int kind;

   public ThemeSelectConsumer(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.kind) {
         case 0:
            PrefUtil2.Editor editor = (PrefUtil2.Editor)arg;
            String key = (String)this.first;
            ThemeName themeName = (ThemeName)this.second;
            return ShowThemeSelectMenuPresenter.putThemePreference(key, themeName, editor);
         default:
            l3_2 holder = (l3_2)this.first;
            p0_2 source = (p0_2)this.second;
            g4_2 value = (g4_2)arg;
            l0_2 combined = new l0_2(source, value);
            ((h3_2)holder.a).setValue(combined);
            return c0_2.a;
      }
   }
}
