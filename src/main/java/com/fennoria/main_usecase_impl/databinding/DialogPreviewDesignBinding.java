/*
 * Binds a layout whose root is a FrameLayout containing one ComposeView. Both inflate overloads
 * inflate that layout and pass the root to bind. bind finds the ComposeView by id and, when it is
 * absent, throws an exception that names the id.
 */
package com.fennoria.main_usecase_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.fennoria.main_usecase_impl.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPreviewDesignBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private DialogPreviewDesignBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewDesignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A true attachToParent adds the view afterwards,
    // which needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_preview_design, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewDesignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the exception below can report the resource name of
      // the view that was not found.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws a
      // ClassCastException here.
      return new DialogPreviewDesignBinding((FrameLayout) rootView, composeView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
