/*
 * Binds the fragment_custom_emoji_picker layout, exposing an ImageView, a RecyclerView and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate creates the tree and passes it to
 * bind. bind looks up the three children in order and either builds the binding or throws, naming
 * the first id it could not find.
 */
package com.fennoria.custom_emoji_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.custom_emoji_picker.R;


public final class FragmentCustomEmojiPickerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView floatingEmojiImageView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  private FragmentCustomEmojiPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView floatingEmojiImageView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.floatingEmojiImageView = floatingEmojiImageView;
    this.list = list;
    this.refresh = refresh;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is returned detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_emoji_picker, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomEmojiPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run floatingEmojiImageView, list, refresh; if list and refresh are both absent,
      // the exception names list.
      id = R.id.floatingEmojiImageView;
      ImageView floatingEmojiImageView = ViewBindings.findChildViewById(rootView, id);
      if (floatingEmojiImageView == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new FragmentCustomEmojiPickerBinding((ConstraintLayout) rootView,
          floatingEmojiImageView, list, refresh);
    }
    // The stored id is turned into a resource name only on failure, so the success path does no
    // resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
