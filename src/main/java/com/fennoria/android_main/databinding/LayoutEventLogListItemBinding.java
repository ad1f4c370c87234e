/*
 * Wraps one event-log list row, giving typed access to its RelativeLayout root, its account and
 * event icons and its two text views. inflate creates the row from its layout resource and passes
 * the root to bind, which resolves the four children by ID in a fixed order and throws on the
 * first one missing. bind can also wrap a row that was inflated elsewhere.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.fennoria.android_main.R;


public final class LayoutEventLogListItemBinding {
  private final RelativeLayout rootView;

  public final ImageView accountIcon;

  public final ImageView eventIcon;

  public final TextView text1;

  public final TextView text2;

  private LayoutEventLogListItemBinding(RelativeLayout rootView,
      ImageView accountIcon, ImageView eventIcon, TextView text1,
      TextView text2) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.eventIcon = eventIcon;
    this.text1 = text1;
    this.text2 = text2;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutEventLogListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutEventLogListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens only after inflating without attachment, so bind always receives the row
    // itself; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_event_log_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEventLogListItemBinding bind(View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    missingId: {
      // Lookups run in field order: with both accountIcon and text2 absent, the error message
      // names accountIcon.
      id = R.id.accountIcon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new LayoutEventLogListItemBinding((RelativeLayout) rootView, accountIcon, eventIcon,
          text1, text2);
    }
    // getResourceName turns the numeric ID saved in id into its full resource name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
