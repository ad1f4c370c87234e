/*
 * Binds R.layout.list_item_instance_announce, whose only view is a TextView root. No child fields
 * exist, so callers reach the text through getRoot. bind checks for null and casts, with no id
 * lookups and no missing-id path.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennoria.android_main.R;


public final class ListItemInstanceAnnounceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListItemInstanceAnnounceBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInstanceAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInstanceAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_instance_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInstanceAnnounceBinding bind(@NonNull View rootView) {
    // A null root is reported with a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException rather than with a
    // missing-view error.
    return new ListItemInstanceAnnounceBinding((TextView) rootView);
  }
}
