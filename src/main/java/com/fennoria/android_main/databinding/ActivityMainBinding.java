/*
 * Binds R.layout.activity_main, a RelativeLayout root with a DebugGraphView, a plain View and two
 * included areas. For each included area, bind finds the area's root view by id and passes it to
 * that area's own binding class. The result therefore holds nested bindings, not plain views, for
 * drawerLayoutArea and remoteMessageArea. Lookups run in a fixed order, and the first missing id
 * is reported in a NullPointerException.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.android_main.R;
import com.fennoria.android_main.debug.DebugGraphView;


public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DebugGraphView debugGraphView;

  @NonNull
  public final ActivityMainDrawerLayoutAreaPartBinding drawerLayoutArea;

  @NonNull
  public final View dummySystemBarOnEdgeToEdge;

  @NonNull
  public final ActivityMainRemoteMessageAreaPartBinding remoteMessageArea;

  @NonNull
  public final RelativeLayout root;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull DebugGraphView debugGraphView,
      @NonNull ActivityMainDrawerLayoutAreaPartBinding drawerLayoutArea,
      @NonNull View dummySystemBarOnEdgeToEdge,
      @NonNull ActivityMainRemoteMessageAreaPartBinding remoteMessageArea,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.debugGraphView = debugGraphView;
    this.drawerLayoutArea = drawerLayoutArea;
    this.dummySystemBarOnEdgeToEdge = dummySystemBarOnEdgeToEdge;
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
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Shared holder for the two included-area roots. It can be reused because each value is
    // consumed at once by a nested bind call.
    View view;

    int id;
    missingId: {
      id = R.id.debugGraphView;
      DebugGraphView debugGraphView = ViewBindings.findChildViewById(rootView, id);
      if (debugGraphView == null) {
        break missingId;
      }

      id = R.id.drawerLayoutArea;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // The nested bind performs its own lookups inside the included area and throws its own
      // exception naming the id missing there. Such a failure escapes before the lookups that
      // follow here are run.
      ActivityMainDrawerLayoutAreaPartBinding binding_drawerLayoutArea = ActivityMainDrawerLayoutAreaPartBinding.bind(view);

      id = R.id.dummySystemBarOnEdgeToEdge;
      View dummySystemBarOnEdgeToEdge = ViewBindings.findChildViewById(rootView, id);
      if (dummySystemBarOnEdgeToEdge == null) {
        break missingId;
      }

      id = R.id.remoteMessageArea;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      ActivityMainRemoteMessageAreaPartBinding binding_remoteMessageArea = ActivityMainRemoteMessageAreaPartBinding.bind(view);

      // root and rootView are the same object. The root is cast rather than looked up because the
      // child lookups never match the root itself.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, debugGraphView,
          binding_drawerLayoutArea, dummySystemBarOnEdgeToEdge, binding_remoteMessageArea, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
