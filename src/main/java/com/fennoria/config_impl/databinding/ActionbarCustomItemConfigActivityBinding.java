/*
 * Gives typed access to the views of the actionbar_custom_item_config_activity layout. The inflate
 * overloads load the layout and hand its top view to bind, which finds the required TextView and
 * wraps both in a new holder. bind can also be called directly on a view that was inflated
 * elsewhere. If the view is missing, bind throws a NullPointerException naming that view's
 * resource.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_impl.R;

public final class ActionbarCustomItemConfigActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alternativeTitle;

  private ActionbarCustomItemConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alternativeTitle) {
    this.rootView = rootView;
    this.alternativeTitle = alternativeTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionbarCustomItemConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies layout params.
   * Attaching is done afterwards with addView, so passing a null parent with attachToParent true
   * fails at that call.
   */
  public static ActionbarCustomItemConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actionbar_custom_item_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionbarCustomItemConfigActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.alternativeTitle;
      TextView alternativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alternativeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActionbarCustomItemConfigActivityBinding((LinearLayout) rootView,
          alternativeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
