/*
 * Wraps one row of the layout_draft_list_item layout: a RelativeLayout root holding two image
 * views and two text views, all required. inflate creates the row and bind looks up accountIcon,
 * text1, text2 and tweet_select_mark in that order. The first one not found ends the search with a
 * NullPointerException naming its ID; otherwise the private constructor stores all four, so every
 * field of a returned binding is non-null.
 */
package com.fennoria.compose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennoria.compose.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDraftListItemBinding implements ViewBinding {
  /**
   * The row's root; getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView tweetSelectMark;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private LayoutDraftListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountIcon, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull ImageView tweetSelectMark) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.text1 = text1;
    this.text2 = text2;
    this.tweetSelectMark = tweetSelectMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDraftListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDraftListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent to supplying layout params only; addView below performs any
    // attachment.
    View root = inflater.inflate(R.layout.layout_draft_list_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDraftListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it still names the missing view after a break.
    int id;
    missingId: {
      // Looked up by the camel-case ID accountIcon, whereas tweetSelectMark comes from the
      // snake_case ID tweet_select_mark.
      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tweet_select_mark;
      ImageView tweetSelectMark = ViewBindings.findChildViewById(rootView, id);
      if (tweetSelectMark == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new LayoutDraftListItemBinding((RelativeLayout) rootView, accountIcon, text1, text2,
          tweetSelectMark);
    }
    // Example: if text2 is missing, accountIcon and text1 are found, id stays at R.id.text2, and
    // the message ends with "id/text2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
