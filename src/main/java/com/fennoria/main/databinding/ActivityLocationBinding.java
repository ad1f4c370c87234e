/*
 * Binds the activity_location layout, a RelativeLayout root with a single waitBar progress bar.
 * bind fetches waitBar through b_2.a and returns a binding only if that call gives a non-null
 * view; otherwise it throws with waitBar's resource name.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.a_2;
import b4.b_2;

import com.fennoria.main.R_2;

public final class ActivityLocationBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar waitBar;

  /**
   * Private, so a binding exists only after bind has obtained waitBar.
   */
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
    // No parent is given, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R_2.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, id always holds this value when the throw below is reached.
      id = R_2.id_2.waitBar;
      ProgressBar waitBar = b_2.a(rootView, id);
      if (waitBar == null) {
        break missingId;
      }

      return new ActivityLocationBinding((RelativeLayout) rootView, waitBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
