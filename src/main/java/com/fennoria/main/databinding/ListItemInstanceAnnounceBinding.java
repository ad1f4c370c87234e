/*
 * Binds R.layout.list_item_instance_announce, a layout whose only view is a TextView root, so the
 * binding exposes nothing beyond getRoot.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.RootBinding;

import com.fennoria.main.R;

public final class ListItemInstanceAnnounceBinding implements RootBinding {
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
    // parent lends layout params only; the addView below attaches the view only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_instance_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInstanceAnnounceBinding bind(@NonNull View rootView) {
    // Explicit run-time check, since @NonNull on the parameter does not stop a null; a root of
    // another type then fails at the TextView cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemInstanceAnnounceBinding((TextView) rootView);
  }
}
