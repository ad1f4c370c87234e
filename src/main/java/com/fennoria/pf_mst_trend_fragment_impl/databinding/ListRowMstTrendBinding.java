/*
 * Binds one trend list row by inflating the row layout or taking an inflated root, then finding
 * the divider, name text, tweet count text and virtual row children by id. The FrameLayout root is
 * exposed twice, as getRoot and as listRowRoot. Both inflate overloads call bind, which returns a
 * full binding or throws with the resource name of the first missing id.
 */
package com.fennoria.pf_mst_trend_fragment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennoria.pf_mst_trend_fragment_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowMstTrendBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout listRowRoot;

  public final View myListDivider;

  public final TextView nameText;

  public final TextView tweetCountText;

  public final ConstraintLayout virtualRow;

  private ListRowMstTrendBinding(FrameLayout rootView, FrameLayout listRowRoot,
      View myListDivider, TextView nameText, TextView tweetCountText,
      ConstraintLayout virtualRow) {
    this.rootView = rootView;
    this.listRowRoot = listRowRoot;
    this.myListDivider = myListDivider;
    this.nameText = nameText;
    this.tweetCountText = tweetCountText;
    this.virtualRow = virtualRow;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ListRowMstTrendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowMstTrendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the row is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_mst_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowMstTrendBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found
    int id;
    missingId: {
      // The root doubles as listRowRoot, so it is never looked up and can never be the reported
      // id; the cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // first.
      FrameLayout listRowRoot = (FrameLayout) rootView;

      // Lookups run in this order: divider, name, tweet count, virtual row. The first one that is
      // missing skips the rest, so if both name and virtual row are absent only the name id is
      // reported.
      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tweet_count_text;
      TextView tweetCountText = ViewBindings.findChildViewById(rootView, id);
      if (tweetCountText == null) {
        break missingId;
      }

      id = R.id.virtual_row;
      ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
      if (virtualRow == null) {
        break missingId;
      }

      return new ListRowMstTrendBinding((FrameLayout) rootView, listRowRoot, myListDivider,
          nameText, tweetCountText, virtualRow);
    }
    // getResourceName turns the int id held in id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
