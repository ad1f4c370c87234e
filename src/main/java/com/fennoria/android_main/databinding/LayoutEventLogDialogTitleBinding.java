/*
 * Wraps the event-log dialog title layout, giving typed access to its root ConstraintLayout, info
 * icon and title text. inflate builds the view tree from the layout resource and hands the root to
 * bind, which finds each child by ID and throws if one is absent; bind can also be called directly
 * on a view inflated elsewhere.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.android_main.R;


public final class LayoutEventLogDialogTitleBinding {
  private final ConstraintLayout rootView;

  public final ImageView infoIcon;

  public final TextView title;

  private LayoutEventLogDialogTitleBinding(ConstraintLayout rootView,
      ImageView infoIcon, TextView title) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutEventLogDialogTitleBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout parameters set on the resource's root are not applied.
    return inflate(inflater, null, false);
  }

  public static LayoutEventLogDialogTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the root is added afterwards so bind gets the inflated
    // root rather than the parent, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_event_log_dialog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEventLogDialogTitleBinding bind(View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new LayoutEventLogDialogTitleBinding((ConstraintLayout) rootView, infoIcon, title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
