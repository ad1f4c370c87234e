/*
 * Gives typed access to the views of the tweet-select activity layout, whose root is a
 * LinearLayout. inflate loads the layout and passes its root to bind, which checks for five
 * required child views in a fixed order, adds the cast root, and passes all of them to the private
 * constructor. A missing child stops bind with an exception naming that child's id, so no instance
 * ever holds a null view.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.fennoria.android_main.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTweetSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button cancelButton;

  public final RecyclerView list;

  public final View myListDivider;

  public final Button okButton;

  /**
   * Same object as rootView, obtained by casting the root instead of looking it up.
   */
  public final LinearLayout root;

  public final LinearLayout toolbar;

  private ActivityTweetSelectBinding(LinearLayout rootView, Button cancelButton,
      RecyclerView list, View myListDivider, Button okButton,
      LinearLayout root, LinearLayout toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.list = list;
    this.myListDivider = myListDivider;
    this.okButton = okButton;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach.
   */
  public static ActivityTweetSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTweetSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root and not the parent; when
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.activity_tweet_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTweetSelectBinding bind(View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first miss; if both list and toolbar are
    // absent, only list is reported, because it is checked first.
    missingId: {
      id = R.ViewIds.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.ViewIds.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.ViewIds.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this failure is not routed
      // through the missing-id message.
      LinearLayout root = (LinearLayout) rootView;

      id = R.ViewIds.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTweetSelectBinding((LinearLayout) rootView, cancelButton, list,
          myListDivider, okButton, root, toolbar);
    }
    // The id here is always the one from the lookup that failed, because every lookup assigns id
    // just before it runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
