/*
 * Exposes the views of the general_bottom_sheet layout, rooted at a FrameLayout, as typed final
 * fields: a title with an icon, a message, OK and cancel buttons, a horizontal bar and a
 * ConstraintLayout Barrier. inflate builds the tree and passes its root to bind, which resolves
 * all seven ids or throws naming the first absent one.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.ui_core.R;

public final class GeneralBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View horizontalBar;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * A Barrier is a ConstraintLayout helper view found by id like any child. It must still be
   * present in the layout, since bind treats it as required.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final ImageView titleIcon;

  private GeneralBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull Button cancelButton, @NonNull View horizontalBar, @NonNull TextView message,
      @NonNull Button okButton, @NonNull TextView title, @NonNull Barrier titleBarrier,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.horizontalBar = horizontalBar;
    this.message = message;
    this.okButton = okButton;
    this.title = title;
    this.titleBarrier = titleBarrier;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the value returned is the layout root that
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.general_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.horizontal_bar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Example: if title_barrier is absent, the first five lookups pass and the message names
      // R.id.title_barrier. titleIcon is never checked.
      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Cast to FrameLayout only after every lookup has succeeded.
      return new GeneralBottomSheetBinding((FrameLayout) rootView, cancelButton, horizontalBar,
          message, okButton, title, titleBarrier, titleIcon);
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
