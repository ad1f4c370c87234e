/*
 * Binds R.layout.activity_location, whose RelativeLayout root must contain a ProgressBar with id
 * waitBar. inflate loads the layout and passes its root to bind. bind requires that single child
 * and otherwise throws a NullPointerException naming its id.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.android_main.R;


public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar waitBar;

  private ActivityLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar waitBar) {
    this.rootView = rootView;
    this.waitBar = waitBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only be R.id.waitBar when the block is left by break.
    missingId: {
      id = R.id.waitBar;
      ProgressBar waitBar = ViewBindings.findChildViewById(rootView, id);
      if (waitBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, after the waitBar check has passed.
      return new ActivityLocationBinding((RelativeLayout) rootView, waitBar);
    }
    // Reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
