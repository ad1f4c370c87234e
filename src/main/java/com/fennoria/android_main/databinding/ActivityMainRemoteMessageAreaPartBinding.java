/*
 * Binds R.layout.activity_main_remote_message_area_part, a LinearLayout root with a detail button
 * and a ticker text. bind casts the root first, then requires both children by id, throwing a
 * NullPointerException that names the first one absent. ActivityMainBinding passes its view with
 * id remoteMessageArea here, so that view must be a LinearLayout that contains both children.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.android_main.R;


public final class ActivityMainRemoteMessageAreaPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the root view itself serves as the area.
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
    View root = inflater.inflate(R.layout.activity_main_remote_message_area_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainRemoteMessageAreaPartBinding bind(@NonNull View rootView) {
    // Here the cast runs before any lookup. A root of the wrong type therefore throws
    // ClassCastException even when children are also missing.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.remoteMessageDetailButton;
      Button remoteMessageDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessageDetailButton == null) {
        break missingId;
      }

      id = R.id.remoteMessageTicker;
      TextView remoteMessageTicker = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessageTicker == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once, through its cast copy, as
      // remoteMessageArea.
      return new ActivityMainRemoteMessageAreaPartBinding((LinearLayout) rootView, root, remoteMessageDetailButton, remoteMessageTicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
