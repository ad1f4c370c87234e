/*
 * Applies one incoming value by index: index 0 sends a ChangeEvent with its ValueHolder to a
 * property handler, index 1 sets a Boolean state, and any other index returns the stored source's
 * current float.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;

import androidx.compose.runtime.MutableState;

import event.ChangeEvent;

import holder.ValueHolder;

import kotlin.jvm.functions.Function1;

import provider.FloatValueSource;

public final class SwitchingValueHandler implements Function1 {
   public final int index;
   public final Object target;

   public SwitchingValueHandler(Object target, int index) {
      this.index = index;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.index) {
         case 0:
            return EmojiPropertyDialogKt.handlePropertyChange((ValueHolder)this.target, (ChangeEvent)value);
         case 1:
            return MastodonPublishScreenKt.setBooleanState((MutableState)this.target, (Boolean)value);
         default:
            FloatValueSource source = (FloatValueSource)this.target;
            // the argument is unused; unboxing it keeps the null check
            ((Float)value).floatValue();
            // The provider may return any Number; an Integer 3, for example, comes back as 3.0f.
            return ((Number)source.valueProvider.invoke()).floatValue();
      }
   }
}
