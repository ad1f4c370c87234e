/*
 * Holds typed references to the views of the icon_alert_dialog_item layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each required child by id in a fixed order. It either returns a fully populated binding or
 * throws, naming the first id it could not find. Every field is final, so a binding does not
 * change after bind returns.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.core.R;

public final class IconAlertDialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dummyView;

  @NonNull
  public final ImageButton icon1;

  @NonNull
  public final View leftColorLabelIndicator;

  /**
   * Same RelativeLayout object as rootView; bind assigns it by cast rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView text1;

  private IconAlertDialogItemBinding(@NonNull RelativeLayout rootView, @NonNull View dummyView,
      @NonNull ImageButton icon1, @NonNull View leftColorLabelIndicator,
      @NonNull RelativeLayout root, @NonNull TextView text1) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.icon1 = icon1;
    this.leftColorLabelIndicator = leftColorLabelIndicator;
    this.root = root;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconAlertDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent. Attaching is then done by hand below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.icon_alert_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconAlertDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it naming the missing view. For
    // example, with text1 absent the message ends in android:id/text1.
    missingId: {
      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageButton icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.left_color_label_indicator;
      View leftColorLabelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftColorLabelIndicator == null) {
        break missingId;
      }

      RelativeLayout root = (RelativeLayout) rootView;

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new IconAlertDialogItemBinding((RelativeLayout) rootView, dummyView, icon1,
          leftColorLabelIndicator, root, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
