/*
 * Binds R.layout.layout_event_log_list_item, a RelativeLayout root with an account icon, an event
 * icon and two text views, text1 and text2. bind looks these up by id in that order and returns a
 * binding holding all four, or throws naming the first id it could not find. The inflate overloads
 * only produce the tree and hand it to bind.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.RootBinding;
import b4.ViewFinder;

import com.fennoria.main.R;

public final class LayoutEventLogListItemBinding implements RootBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final ImageView eventIcon;

  /**
   * Found by the id text1 inside the root, unlike the spinner item bindings, where text1 is the
   * root itself.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private LayoutEventLogListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountIcon, @NonNull ImageView eventIcon, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.eventIcon = eventIcon;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEventLogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEventLogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_event_log_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEventLogListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters only for the error: with eventIcon and text2 both missing, the message names
      // eventIcon.
      id = R.id.accountIcon;
      ImageView accountIcon = ViewFinder.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = ViewFinder.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewFinder.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewFinder.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type surfaces as a
      // ClassCastException only when all four children exist.
      return new LayoutEventLogListItemBinding((RelativeLayout) rootView, accountIcon, eventIcon,
          text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
