/*
 * Wraps the dialog_fontsize_setting layout, whose root is a ConstraintLayout, and exposes its seek
 * bar, title text and two zoom buttons as typed fields. inflate creates the tree and passes the
 * root to bind, which fills all four fields or throws, so callers never see a null field.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.ui_core.R;

public final class DialogFontsizeSettingBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button zoomInButton;

  @NonNull
  public final Button zoomOutButton;

  private DialogFontsizeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar seekBar, @NonNull TextView titleText, @NonNull Button zoomInButton,
      @NonNull Button zoomOutButton) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontsizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontsizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the layout root. Attaching, when asked
    // for, follows as a separate addView call.
    View root = inflater.inflate(R.layout.dialog_fontsize_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontsizeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      Button zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      Button zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes all four lookups and then fails here with a
      // ClassCastException.
      return new DialogFontsizeSettingBinding((ConstraintLayout) rootView, seekBar, titleText,
          zoomInButton, zoomOutButton);
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
