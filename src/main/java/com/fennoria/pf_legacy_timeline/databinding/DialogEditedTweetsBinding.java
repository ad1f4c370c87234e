/*
 * Binds the edited-tweets dialog layout: inflate loads it, and bind requires one RecyclerView
 * child with the list id before wrapping it together with the RelativeLayout root.
 */
package com.fennoria.pf_legacy_timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.fennoria.pf_legacy_timeline.R;

import androidx.viewbinding.ViewBinding;

public final class DialogEditedTweetsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView list;

  private DialogEditedTweetsBinding(RelativeLayout rootView,
      RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogEditedTweetsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogEditedTweetsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the layout root; attaching, if asked,
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edited_tweets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEditedTweetsBinding bind(View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though the
      // list was found.
      return new DialogEditedTweetsBinding((RelativeLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
