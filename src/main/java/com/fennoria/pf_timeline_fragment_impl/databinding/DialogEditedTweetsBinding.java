/*
 * Holds typed references to the views of the dialog_edited_tweets layout: a RelativeLayout root
 * and one RecyclerView. Either inflate overload builds the layout and hands its root to bind. bind
 * looks the RecyclerView up by ID and passes both views to the private constructor. If the list is
 * not found, bind throws a NullPointerException naming the ID, so every instance that exists holds
 * both views.
 */
package com.fennoria.pf_timeline_fragment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.pf_timeline_fragment_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogEditedTweetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Private, so bind is the only way to get an instance and the null check always runs first.
   */
  private DialogEditedTweetsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditedTweetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditedTweetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The call then returns the layout's own
    // root rather than the parent, which is what bind must receive to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_edited_tweets, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditedTweetsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and reaches the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast assumes the root view is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DialogEditedTweetsBinding((RelativeLayout) rootView, list);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
