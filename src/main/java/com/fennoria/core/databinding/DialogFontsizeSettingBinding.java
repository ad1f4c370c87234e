/*
 * Binds the font size setting dialog layout, rooted in a ConstraintLayout, to typed fields for its
 * seek bar, title text, and zoom in and zoom out buttons. inflate builds the tree and passes it to
 * bind, which requires all four children and throws a NullPointerException naming the first one
 * absent.
 */
package com.fennoria.core.databinding;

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

import com.fennoria.core.R;

public final class DialogFontsizeSettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * タイトル
   */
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
    // No parent is given, so the root's layout parameters are not taken from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontsizeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_fontsize_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontsizeSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so a break carries the failing id. With zoomInButton
    // missing, the message ends in its resource name, package:id/zoomInButton.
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

      // Reached only when all four lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new DialogFontsizeSettingBinding((ConstraintLayout) rootView, seekBar, titleText,
          zoomInButton, zoomOutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
