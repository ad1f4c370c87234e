/*
 * Binds the network waterfall chart layout to typed view references. inflate builds the tree from
 * R.layout.activity_network_waterfall_chart and hands its root to bind. bind looks up five
 * required children by id, casts the root to ConstraintLayout and passes them all to the private
 * constructor, which fills the public final fields. A binding is created only when every lookup
 * succeeds.
 */
package com.fennoria.network_waterfall_chart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.network_waterfall_chart.NetworkWaterfallChartView;
import com.fennoria.network_waterfall_chart.R;

public final class ActivityNetworkWaterfallChartBinding implements ViewBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout footerToolbar;

  @NonNull
  public final FrameLayout frameForVideoView;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final NetworkWaterfallChartView networkWaterfallChartView;

  /**
   * Same object as rootView, taken from the cast in bind rather than from a lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  private ActivityNetworkWaterfallChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull LinearLayout footerToolbar,
      @NonNull FrameLayout frameForVideoView, @NonNull View myListDivider,
      @NonNull NetworkWaterfallChartView networkWaterfallChartView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.footerToolbar = footerToolbar;
    this.frameForVideoView = frameForVideoView;
    this.myListDivider = myListDivider;
    this.networkWaterfallChartView = networkWaterfallChartView;
    this.root = root;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkWaterfallChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkWaterfallChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because inflating with attachToRoot true returns the parent
    // rather than the layout root that bind needs. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_network_waterfall_chart, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first one not found. If both footerToolbar and
   * networkWaterfallChartView are missing, only footerToolbar is named.
   */
  @NonNull
  public static ActivityNetworkWaterfallChartBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.footerToolbar;
      LinearLayout footerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (footerToolbar == null) {
        break missingId;
      }

      id = R.id.frameForVideoView;
      FrameLayout frameForVideoView = ViewBindings.findChildViewById(rootView, id);
      if (frameForVideoView == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.networkWaterfallChartView;
      NetworkWaterfallChartView networkWaterfallChartView = ViewBindings.findChildViewById(rootView, id);
      if (networkWaterfallChartView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityNetworkWaterfallChartBinding((ConstraintLayout) rootView, backButton,
          footerToolbar, frameForVideoView, myListDivider, networkWaterfallChartView, root);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into the full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
