/*
 * Binds R.layout.activity_main_drawer_layout_area_part, whose root is a DrawerLayout with views
 * for an app bar, a toolbar, a pager with its tab strip, top and bottom areas, a floating action
 * button and a bottom toolbar. The bottom toolbar is bound through BottomToolbarPartBinding from
 * the config_api package, so its inner views are reached through that nested binding. bind
 * requires every child in a fixed order and reports the first missing id in a
 * NullPointerException. The root is exposed twice, through getRoot and through drawerLayout.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.fennoria.android_main.R;
import com.fennoria.config_api.databinding.BottomToolbarPartBinding;


public final class ActivityMainDrawerLayoutAreaPartBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bottomAdArea;

  /**
   * Holds a nested binding rather than a view. bind creates it from the view found with id
   * bottom_toolbar_layout.
   */
  @NonNull
  public final BottomToolbarPartBinding bottomToolbarLayout;

  @NonNull
  public final LinearLayout bottomToolbarWrapper;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Same object as rootView. It is set by a cast in bind, not by a lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTabStrip pagerTabStrip;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final RelativeLayout topAdArea;

  private ActivityMainDrawerLayoutAreaPartBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout bottomAdArea,
      @NonNull BottomToolbarPartBinding bottomToolbarLayout,
      @NonNull LinearLayout bottomToolbarWrapper, @NonNull CoordinatorLayout coordinator,
      @NonNull DrawerLayout drawerLayout, @NonNull ExtendedFloatingActionButton fab,
      @NonNull RelativeLayout mainContent, @NonNull View myListDivider, @NonNull ViewPager pager,
      @NonNull PagerTabStrip pagerTabStrip, @NonNull Toolbar toolbar1,
      @NonNull RelativeLayout topAdArea) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomAdArea = bottomAdArea;
    this.bottomToolbarLayout = bottomToolbarLayout;
    this.bottomToolbarWrapper = bottomToolbarWrapper;
    this.coordinator = coordinator;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.mainContent = mainContent;
    this.myListDivider = myListDivider;
    this.pager = pager;
    this.pagerTabStrip = pagerTabStrip;
    this.toolbar1 = toolbar1;
    this.topAdArea = topAdArea;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_drawer_layout_area_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding bind(@NonNull View rootView) {
    View view;

    int id;
    // Each step assigns id before its lookup and breaks on null, so after the block id names the
    // first absent view, and no later view is searched. Example: if appBar and bottomAdArea are
    // found but bottom_toolbar_layout is missing, the message names bottom_toolbar_layout and no
    // nested binding is created.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomAdArea;
      RelativeLayout bottomAdArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdArea == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar_layout;
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // This runs before the remaining lookups. A failure inside the bottom toolbar's own bind
      // therefore surfaces first, with its own message, even if views later in this list are also
      // missing.
      BottomToolbarPartBinding binding_bottomToolbarLayout = BottomToolbarPartBinding.bind(view);

      id = R.id.bottom_toolbar_wrapper;
      LinearLayout bottomToolbarWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarWrapper == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The root cannot fail the missing-id check because findChildViewById searches only beneath
      // it. A root of another type throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_tab_strip;
      PagerTabStrip pagerTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabStrip == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.topAdArea;
      RelativeLayout topAdArea = ViewBindings.findChildViewById(rootView, id);
      if (topAdArea == null) {
        break missingId;
      }

      return new ActivityMainDrawerLayoutAreaPartBinding((DrawerLayout) rootView, appBar,
          bottomAdArea, binding_bottomToolbarLayout, bottomToolbarWrapper, coordinator,
          drawerLayout, fab, mainContent, myListDivider, pager, pagerTabStrip, toolbar1,
          topAdArea);
    }
    // id holds the failing id here. getResourceName turns it into package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
