/*
 * Wraps the view tree from R.layout.activity_main_remote_message_area_part and holds its detail
 * button and ticker text; the LinearLayout root doubles as the remoteMessageArea field. Both
 * inflate overloads end in bind, which looks up the two children by id and throws, naming the
 * first one missing.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.RootBinding;
import b4.ViewFinder;

import com.fennoria.main.R;

public final class ActivityMainRemoteMessageAreaPartBinding implements RootBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout remoteMessageArea;

  @NonNull
  public final Button remoteMessageDetailButton;

  @NonNull
  public final TextView remoteMessageTicker;

  private ActivityMainRemoteMessageAreaPartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout remoteMessageArea, @NonNull Button remoteMessageDetailButton,
      @NonNull TextView remoteMessageTicker) {
    this.rootView = rootView;
    this.remoteMessageArea = remoteMessageArea;
    this.remoteMessageDetailButton = remoteMessageDetailButton;
    this.remoteMessageTicker = remoteMessageTicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainRemoteMessageAreaPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainRemoteMessageAreaPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main_remote_message_area_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainRemoteMessageAreaPartBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException before a missing child could be reported.
      LinearLayout remoteMessageArea = (LinearLayout) rootView;

      id = R.id.remoteMessageDetailButton;
      Button remoteMessageDetailButton = ViewFinder.findChildViewById(rootView, id);
      if (remoteMessageDetailButton == null) {
        break missingId;
      }

      id = R.id.remoteMessageTicker;
      TextView remoteMessageTicker = ViewFinder.findChildViewById(rootView, id);
      if (remoteMessageTicker == null) {
        break missingId;
      }

      return new ActivityMainRemoteMessageAreaPartBinding((LinearLayout) rootView, remoteMessageArea,
          remoteMessageDetailButton, remoteMessageTicker);
    }
    // Only a break reaches here, so id is the button's id or, if the button was found, the
    // ticker's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
