/*
 * Binds the activity_main layout, a RelativeLayout root holding a DebugGraphView and two sections,
 * each bound by its own binding class. bind looks up the debug view, then each section's view. It
 * hands each section view to that class's bind, so the result nests a drawer-area binding and a
 * remote-message-area binding. A view missing at this level throws with its resource name, and any
 * exception from a nested bind propagates out of this one.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.a_2;
import b4.b_2;

import com.fennoria.main.R_2;
import com.fennoria.main.debug.DebugGraphView;

public final class ActivityMainBinding implements a_2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DebugGraphView debugGraphView;

  /**
   * Holds a nested binding object rather than a View, built from the view found under
   * drawerLayoutArea.
   */
  @NonNull
  public final ActivityMainDrawerLayoutAreaPartBinding drawerLayoutArea;

  @NonNull
  public final ActivityMainRemoteMessageAreaPartBinding remoteMessageArea;

  @NonNull
  public final RelativeLayout root;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull DebugGraphView debugGraphView,
      @NonNull ActivityMainDrawerLayoutAreaPartBinding drawerLayoutArea,
      @NonNull ActivityMainRemoteMessageAreaPartBinding remoteMessageArea,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.debugGraphView = debugGraphView;
    this.drawerLayoutArea = drawerLayoutArea;
    this.remoteMessageArea = remoteMessageArea;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R_2.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R_2.id_2.debugGraphView;
      DebugGraphView debugGraphView = b_2.a(rootView, id);
      if (debugGraphView == null) {
        break missingId;
      }

      id = R_2.id_2.drawerLayoutArea;
      View drawerLayoutArea = b_2.a(rootView, id);
      if (drawerLayoutArea == null) {
        break missingId;
      }
      // Bound right after its own lookup, so a failure inside the nested bind happens before
      // remoteMessageArea is even looked up.
      ActivityMainDrawerLayoutAreaPartBinding binding_drawerLayoutArea = ActivityMainDrawerLayoutAreaPartBinding.bind(drawerLayoutArea);

      id = R_2.id_2.remoteMessageArea;
      View remoteMessageArea = b_2.a(rootView, id);
      if (remoteMessageArea == null) {
        break missingId;
      }
      ActivityMainRemoteMessageAreaPartBinding binding_remoteMessageArea = ActivityMainRemoteMessageAreaPartBinding.bind(remoteMessageArea);

      // root and rootView are the same RelativeLayout, and the constructor call repeats the same
      // cast.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, debugGraphView,
          binding_drawerLayoutArea, binding_remoteMessageArea, root);
    }
    // For example, a layout lacking remoteMessageArea reaches here with id set to
    // R_2.id_2.remoteMessageArea, after drawerLayoutArea was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
