/*
 * Binds the activity_bluesky_oauth screen, a ConstraintLayout root holding a close button and a
 * loading progress bar. inflate builds the tree, and bind checks close_button first and
 * loadingProgress second. If either is absent, bind throws with that id's resource name instead of
 * returning a partly filled binding.
 */
package com.fennoria.login_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.login_fediverse.R;

public final class ActivityBlueskyOauthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private ActivityBlueskyOauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeButton, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlueskyOauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlueskyOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bluesky_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlueskyOauthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before loadingProgress, so a layout missing both views reports close_button.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException once both children are found.
      return new ActivityBlueskyOauthBinding((ConstraintLayout) rootView, closeButton,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
