/*
 * Binds R.layout.navigation_drawer_item, a ConstraintLayout root holding a background view, a left
 * indicator view, an icon and two text views. bind looks these up by id in field order and builds
 * the binding only when all of them are present. The first absent id ends the search and is
 * reported in a NullPointerException.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.android_main.R;


public final class NavigationDrawerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundColorView;

  @NonNull
  public final View leftColorLabelIndicator;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView unreadCount;

  private NavigationDrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundColorView, @NonNull View leftColorLabelIndicator,
      @NonNull ImageView tabIcon, @NonNull TextView textView, @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.backgroundColorView = backgroundColorView;
    this.leftColorLabelIndicator = leftColorLabelIndicator;
    this.tabIcon = tabIcon;
    this.textView = textView;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the missing view.
    // Example: if background_color_view and left_color_label_indicator exist but tabIcon does not,
    // the search stops there and the message names tabIcon. textView and unreadCount are never
    // searched.
    missingId: {
      id = R.id.background_color_view;
      View backgroundColorView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorView == null) {
        break missingId;
      }

      id = R.id.left_color_label_indicator;
      View leftColorLabelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftColorLabelIndicator == null) {
        break missingId;
      }

      id = R.id.tabIcon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. So a missing child is reported
      // before a wrong root type would be.
      return new NavigationDrawerItemBinding((ConstraintLayout) rootView, backgroundColorView,
          leftColorLabelIndicator, tabIcon, textView, unreadCount);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
