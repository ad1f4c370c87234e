/*
 * Wraps a layout whose root view is itself a ComposeView, and exposes that one view both through
 * getRoot and as composeView. The inflate overloads load
 * R.layout.actionbar_compose_custom_item_main_activity and pass the resulting root to bind, which
 * only checks it for null and casts it.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.fennoria.android_main.R;


public final class ActionbarComposeCustomItemMainActivityBinding implements ViewBinding {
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
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // Attaching happens separately through addView below.
    View root = inflater.inflate(R.layout.actionbar_compose_custom_item_main_activity, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarComposeCustomItemMainActivityBinding bind(@NonNull View rootView) {
    // A null root is reported with a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the wanted view. The cast throws
    // ClassCastException if the root is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new ActionbarComposeCustomItemMainActivityBinding((ComposeView) rootView, composeView);
  }
}
