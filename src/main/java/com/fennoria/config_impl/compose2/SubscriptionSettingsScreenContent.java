/*
 * Captures the six values the services settings section needs and implements Kotlin's Function3,
 * so it can be invoked with a scope, composer and change flags. Invoke casts the scope to
 * LazyItemScope and forwards everything to SubscriptionSettingsScreenKt.servicesSettingsSection.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import androidx.compose.foundation.lazy.LazyItemScope;

import kotlin.jvm.functions.Function3;

public final class SubscriptionSettingsScreenContent implements Function3 {
   public final Theme theme;
   public final boolean enabled;
   public final kq.a_2 onSubscribe;
   public final Edition edition;
   public final kq.a_2 onRestore;
   public final FlavorConstants flavorConstants;

   /**
    * The constructor takes flavorConstants first, while the render call takes it last, after
    * onRestore, so the two orders must be kept apart when editing either.
    */
   public SubscriptionSettingsScreenContent(FlavorConstants flavorConstants, Edition edition, Theme theme, kq.a_2 onSubscribe, kq.a_2 onRestore, boolean enabled) {
      this.theme = theme;
      this.enabled = enabled;
      this.onSubscribe = onSubscribe;
      this.edition = edition;
      this.onRestore = onRestore;
      this.flavorConstants = flavorConstants;
   }

   @Override
   public final Object invoke(Object scope, Object composer, Object changed) {
      // The scope must be a LazyItemScope and the flags an Integer, or the cast or unboxing fails
      // before rendering.
      return SubscriptionSettingsScreenKt.servicesSettingsSection(this.theme, this.enabled, this.onSubscribe, this.edition, this.onRestore, this.flavorConstants, (LazyItemScope)scope, (Composer)composer, ((Integer)changed).intValue());
   }
}
