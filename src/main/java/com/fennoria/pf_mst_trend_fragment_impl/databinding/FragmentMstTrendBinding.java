/*
 * Binds the trend fragment layout by inflating it or taking an already inflated root, then finding
 * the list and refresh child views by id and exposing them as public fields beside the root
 * RelativeLayout. Both inflate overloads end in bind, which either returns a complete binding or
 * throws with the resource name of the first id it could not find.
 */
package com.fennoria.pf_mst_trend_fragment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennoria.pf_mst_trend_fragment_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMstTrendBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView list;

  public final SwipeRefreshLayout refresh;

  private FragmentMstTrendBinding(RelativeLayout rootView, RecyclerView list,
      SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentMstTrendBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMstTrendBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the view is added by hand afterwards, so the returned
    // root is the layout itself and not the parent, and attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_mst_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMstTrendBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found
    int id;
    // Each failed lookup breaks out to the one error path below, with id still holding the id that
    // failed; if list is found but refresh is not, the message names R.id.refresh.
    missingId: {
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

      // A root that is not a RelativeLayout fails here with ClassCastException, after both lookups
      // succeed.
      return new FragmentMstTrendBinding((RelativeLayout) rootView, list, refresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
