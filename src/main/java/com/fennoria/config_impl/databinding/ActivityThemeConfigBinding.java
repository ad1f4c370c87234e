/*
 * Gives typed access to the activity_theme_config layout: a LinearLayout root, a
 * FragmentContainerView and a Toolbar. The inflate overloads load the layout and funnel into bind,
 * which checks both child views before building the holder. The root field and getRoot() share one
 * object. A child missing from the layout causes bind to throw a NullPointerException that names
 * the first absent ID.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_impl.R;

public final class ActivityThemeConfigBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView mainNavHost;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar1;

  private ActivityThemeConfigBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView mainNavHost, @NonNull LinearLayout root,
      @NonNull Toolbar toolbar1) {
    this.rootView = rootView;
    this.mainNavHost = mainNavHost;
    this.root = root;
    this.toolbar1 = toolbar1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityThemeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityThemeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_theme_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nav host is checked before the toolbar. If both are absent, the message names
   * main_nav_host, and the toolbar lookup never runs.
   */
  public static ActivityThemeConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.main_nav_host;
      FragmentContainerView mainNavHost = ViewBindings.findChildViewById(rootView, id);
      if (mainNavHost == null) {
        break missingId;
      }

      // This cast sits between the two lookups and does not touch id. A non-LinearLayout root
      // therefore fails with ClassCastException, but only once the nav host has been found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      // rootView and root are the same view cast twice, so the two root parameters always receive
      // one object.
      return new ActivityThemeConfigBinding((LinearLayout) rootView, mainNavHost, root, toolbar1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
