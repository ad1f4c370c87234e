/*
 * Supplies a value on demand from one stored string: index 0 passes it to a hashtag log text
 * builder, and any other index passes it to a visibility label setter, returning that method's
 * result.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class StringArgSupplier implements Function0 {
   public final int index;
   public final String value;

   public StringArgSupplier(String value, int index) {
      this.index = index;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
         case 0:
            return HashtagListMenuPresenterKt.selectedHashtagLogText(this.value);
         default:
            return MastodonPublishViewModel.setVisibilityLabel(this.value);
      }
   }
}
