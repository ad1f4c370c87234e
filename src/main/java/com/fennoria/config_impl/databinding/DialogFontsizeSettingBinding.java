/*
 * Binds the font size setting dialog layout, whose RelativeLayout root holds a title TextView and
 * a ZoomControls widget. The inflate overloads inflate dialog_fontsize_setting and pass the tree
 * to bind, which looks up both children by id and throws if either is missing, so both fields are
 * non-null in any built binding.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.fennoria.config_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogFontsizeSettingBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView titleText;

  public final ZoomControls zoomControls;

  private DialogFontsizeSettingBinding(RelativeLayout rootView, TextView titleText,
      ZoomControls zoomControls) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.zoomControls = zoomControls;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogFontsizeSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to inflation; it must be non-null when attachToParent
   * is true because addView is called on it.
   */
  public static DialogFontsizeSettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fontsize_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFontsizeSettingBinding bind(View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.zoomControls;
      ZoomControls zoomControls = ViewBindings.findChildViewById(rootView, id);
      if (zoomControls == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout root of this layout, not one of its
      // children.
      return new DialogFontsizeSettingBinding((RelativeLayout) rootView, titleText, zoomControls);
    }
    // Converts the failed id to its full resource name for the message, so an absent zoomControls
    // is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
