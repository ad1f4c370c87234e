/*
 * Wraps the view tree inflated from R.layout.activity_main_drawer_layout_area_part, whose root is
 * a DrawerLayout, and exposes each required child as a final field. Both inflate overloads end in
 * bind, and a caller that already has the tree can call bind directly. bind looks each child up by
 * id in a fixed order and wraps the bottom toolbar include in its own BottomToolbarPartBinding. It
 * builds the object only when every lookup succeeds; otherwise it throws, naming the first id not
 * found. Once built, the fields never change.
 */
package com.fennoria.main.databinding;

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
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import b4.RootBinding;
import b4.ViewFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.fennoria.config_api.databinding.BottomToolbarPartBinding;
import com.fennoria.main.R;

public final class ActivityMainDrawerLayoutAreaPartBinding implements RootBinding {
  /**
   * Same object as drawerLayout, since bind casts the root to DrawerLayout for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bottomAdArea;

  /**
   * Not a view but a nested binding built over the view with id bottom_toolbar_layout, so that
   * view's children are reached through this field's own members.
   */
  @NonNull
  public final BottomToolbarPartBinding bottomToolbarLayout;

  @NonNull
  public final LinearLayout bottomToolbarWrapper;

  @NonNull
  public final CoordinatorLayout coordinator;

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

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from parent
    // without adding the view; adding happens just below, and only on request.
    View root = inflater.inflate(R.layout.activity_main_drawer_layout_area_part, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException rather than returning null when any required child is
   * absent; a root that is not a DrawerLayout fails with a ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityMainDrawerLayoutAreaPartBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest;
      // e.g. with appBar and fab both absent, it reports appBar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottomAdArea;
      RelativeLayout bottomAdArea = ViewFinder.findChildViewById(rootView, id);
      if (bottomAdArea == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar_layout;
      View bottomToolbarLayout = ViewFinder.findChildViewById(rootView, id);
      if (bottomToolbarLayout == null) {
        break missingId;
      }
      // Runs only after the include view was found; any exception thrown by
      // BottomToolbarPartBinding.bind is not caught here and propagates as is.
      BottomToolbarPartBinding binding_bottomToolbarLayout = BottomToolbarPartBinding.bind(bottomToolbarLayout);

      id = R.id.bottom_toolbar_wrapper;
      LinearLayout bottomToolbarWrapper = ViewFinder.findChildViewById(rootView, id);
      if (bottomToolbarWrapper == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewFinder.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // The root itself serves as the drawerLayout field; no id lookup is done, so this step
      // cannot break out.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewFinder.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mainContent;
      RelativeLayout mainContent = ViewFinder.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewFinder.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewFinder.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_tab_strip;
      PagerTabStrip pagerTabStrip = ViewFinder.findChildViewById(rootView, id);
      if (pagerTabStrip == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewFinder.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.topAdArea;
      RelativeLayout topAdArea = ViewFinder.findChildViewById(rootView, id);
      if (topAdArea == null) {
        break missingId;
      }

      return new ActivityMainDrawerLayoutAreaPartBinding((DrawerLayout) rootView, appBar,
          bottomAdArea, binding_bottomToolbarLayout, bottomToolbarWrapper, coordinator,
          drawerLayout, fab, mainContent, myListDivider, pager, pagerTabStrip, toolbar1,
          topAdArea);
    }
    // Reached only through a break, so id holds the failing lookup's id; getResourceName turns it
    // into a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
