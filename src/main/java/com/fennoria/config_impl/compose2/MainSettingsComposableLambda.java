/*
 * Adapts a three-argument lambda to a direct call that renders the main settings title, casting
 * the scope, composer and change flags to the types that method takes.
 */
package com.fennoria.config_impl.compose2;

import app.ui.lambda.m3_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class MainSettingsComposableLambda implements q_2 {
   @Override
   public final Object invoke(final Object scope, final Object composer, final Object changed) {
      // An argument of the wrong type, such as a change value that is not an Integer, throws
      // ClassCastException here before the render method runs.
      return ComposableSingletons$MainSettingsScreenKt.renderMainSettingsTitle(
         (m3_2)scope, (Composer)composer, (Integer)changed
      );
   }
}
