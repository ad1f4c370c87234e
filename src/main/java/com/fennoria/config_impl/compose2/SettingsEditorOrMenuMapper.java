/*
 * A one-argument function chosen by caseIndex: 0 treats the argument as a PrefUtil2.Editor for
 * editPublishSettings, and any other value treats it as a Context and returns
 * MenuActionType.getMenuLabel.
 */
package com.fennoria.config_impl.compose2;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.domain.MenuActionType;

public final class SettingsEditorOrMenuMapper implements kq.l_2 {
   public SettingsEditorOrMenuMapper(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke(Object arg) {
      switch(this.caseIndex) {
      case 0:
         return PublishSettingsScreenKt.editPublishSettings((PrefUtil2.Editor)arg);
      default:
         return MenuActionType.getMenuLabel((Context)arg);
      }
   }

   public final int caseIndex;
}
