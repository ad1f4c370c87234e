/*
 * Gives typed access to the actionbar_custom_item_theme_config_activity layout: a title TextView
 * and an ImageButton under a LinearLayout root. inflate loads the layout, optionally adds it to a
 * parent, and then delegates to bind. bind looks up each child by ID, in order, before the private
 * constructor stores them as final fields. Because the holder is only built after every lookup
 * succeeds, a returned instance never has a null view.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_impl.R;

public final class ActionbarCustomItemThemeConfigActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alternativeTitle;

  @NonNull
  public final ImageButton shareButton;

  private ActionbarCustomItemThemeConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alternativeTitle, @NonNull ImageButton shareButton) {
    this.rootView = rootView;
    this.alternativeTitle = alternativeTitle;
    this.shareButton = shareButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionbarCustomItemThemeConfigActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params. Attachment happens by a later
   * addView, which needs a non-null parent whenever attachToParent is true.
   */
  public static ActionbarCustomItemThemeConfigActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_custom_item_theme_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionbarCustomItemThemeConfigActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.alternativeTitle;
      TextView alternativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTitle == null) {
        break missingId;
      }

      // Lookups run in a fixed order and the first failure ends the search. If both views are
      // absent, only alternativeTitle's name reaches the message.
      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new ActionbarCustomItemThemeConfigActivityBinding((LinearLayout) rootView,
          alternativeTitle, shareButton);
    }
    // getResourceName returns the full package:type/entry form. For example, if only the button is
    // missing, the message ends in id/shareButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
