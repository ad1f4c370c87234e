/*
 * Gives typed access to the activity_config layout: a LinearLayout root that contains a Toolbar.
 * inflate loads the layout, adds it to a parent only on request, and passes the top view to bind.
 * bind requires the toolbar to be present below that root. Otherwise it throws a
 * NullPointerException carrying the toolbar's resource name.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_impl.R;

public final class ActivityConfigBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * bind passes the same object as rootView and root, so getRoot() and the root field always refer
   * to one view.
   */
  private ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull Toolbar toolbar1) {
    this.rootView = rootView;
    this.root = root;
    this.toolbar1 = toolbar1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      // root needs no lookup because it is the view passed in, cast directly. The toolbar lookup
      // is therefore the only step that can set id and break out to the throw below.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      return new ActivityConfigBinding((LinearLayout) rootView, root, toolbar1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
