/*
 * Wraps the actionbar_compose_custom_item_main_activity layout, whose root is itself a
 * ComposeView, behind the a_2 type. The layout has no required child views, so bind does no id
 * lookups and cannot fail with a missing-id error. It only checks for null and casts.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import b4.a_2;

import com.fennoria.main.R_2;

public final class ActionbarComposeCustomItemMainActivityBinding implements a_2 {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ActionbarComposeCustomItemMainActivityBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarComposeCustomItemMainActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarComposeCustomItemMainActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R_2.layout.actionbar_compose_custom_item_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarComposeCustomItemMainActivityBinding bind(@NonNull View rootView) {
    // A null cast would succeed silently, so this check turns a null argument into a
    // NullPointerException with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // composeView and rootView end up as the same object, since the root is the only view in the
    // binding.
    ComposeView composeView = (ComposeView) rootView;

    return new ActionbarComposeCustomItemMainActivityBinding((ComposeView) rootView, composeView);
  }
}
