/*
 * Wraps R.layout.activity_tweet_select: a LinearLayout root with a RecyclerView list, a divider
 * view, OK and cancel buttons, and a LinearLayout with id toolbar. inflate builds the tree and
 * hands it to bind. bind finds each child by id and either returns the filled binding or throws,
 * naming the first missing id.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import b4.RootBinding;
import b4.ViewFinder;

import com.fennoria.main.R;

public final class ActivityTweetSelectBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final Button okButton;

  /**
   * A plain LinearLayout found by the id toolbar, not a Toolbar widget, so Toolbar methods are not
   * available on it.
   */
  @NonNull
  public final LinearLayout toolbar;

  private ActivityTweetSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull RecyclerView list, @NonNull View myListDivider,
      @NonNull Button okButton, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.list = list;
    this.myListDivider = myListDivider;
    this.okButton = okButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTweetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTweetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view joins parent only in the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tweet_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTweetSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewFinder.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Any View subclass is accepted for the divider, since the field is typed View.
      id = R.id.my_list_divider;
      View myListDivider = ViewFinder.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewFinder.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTweetSelectBinding((LinearLayout) rootView, cancelButton, list,
          myListDivider, okButton, toolbar);
    }
    // id holds the last id assigned before the break; e.g. if cancel_button is found but list is
    // not, the message names list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
