/*
 * Binds the icon_alert_dialog_item layout, a RelativeLayout holding an image button, a text view,
 * and the views left_color_label_indicator and dummyView. inflate builds the layout and passes the
 * root to bind, which resolves the children and also exposes the root itself as the root field.
 * Two of the ids come from the platform's android.R rather than this module's R.
 */
package com.fennoria.ui_core.databinding;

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

import com.fennoria.ui_core.R;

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
   * Same object as rootView; bind assigns the one cast root to both fields.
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
    View root = inflater.inflate(R.layout.icon_alert_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconAlertDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // icon1 and text1 use framework ids, so the layout must declare them with @android:id. A
      // plain @+id/icon1 would create a different id and not match.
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

      // The cast happens before text1 is looked up, so a root that is not a RelativeLayout throws
      // a ClassCastException even if text1 is also absent.
      RelativeLayout root = (RelativeLayout) rootView;

      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new IconAlertDialogItemBinding((RelativeLayout) rootView, dummyView, icon1,
          leftColorLabelIndicator, root, text1);
    }
    // For an absent text1, the resource name comes from the framework package, such as
    // android:id/text1.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
