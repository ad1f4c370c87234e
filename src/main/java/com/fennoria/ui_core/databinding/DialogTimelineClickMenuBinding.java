/*
 * Binds the dialog_timeline_click_menu layout: a RelativeLayout root with a TextView title, an
 * ImageView userIcon, a list with a divider, a toolbar, a wrapper layout and seven image buttons.
 * inflate builds the layout and passes its root to bind, which checks thirteen ids in the order
 * the fields are declared and builds the binding only if all are present. Because every field is
 * required, removing any of these views from the layout makes bind throw for every caller of this
 * class.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.common.ui.view.MyDialogListView;
import com.fennoria.ui_core.R;

public final class DialogTimelineClickMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomShortcutButtonsWrapper;

  /**
   * The seven buttons are separate required fields with ids button1 to button7. Each is checked on
   * its own, so a layout with fewer than seven fails in bind.
   */
  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final ImageButton button4;

  @NonNull
  public final ImageButton button5;

  @NonNull
  public final ImageButton button6;

  @NonNull
  public final ImageButton button7;

  @NonNull
  public final MyDialogListView list;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView userIcon;

  private DialogTimelineClickMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomShortcutButtonsWrapper, @NonNull ImageButton button1,
      @NonNull ImageButton button2, @NonNull ImageButton button3, @NonNull ImageButton button4,
      @NonNull ImageButton button5, @NonNull ImageButton button6, @NonNull ImageButton button7,
      @NonNull MyDialogListView list, @NonNull View myListDivider, @NonNull TextView title,
      @NonNull LinearLayout toolbar, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.bottomShortcutButtonsWrapper = bottomShortcutButtonsWrapper;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.list = list;
    this.myListDivider = myListDivider;
    this.title = title;
    this.toolbar = toolbar;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimelineClickMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching. A null parent is
    // allowed only while attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimelineClickMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind requires; inflating
    // with true would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_timeline_click_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimelineClickMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each block assigns id before its lookup and breaks out on null, so the earliest absent view
    // in declaration order is the one reported. With button3 and title both absent, only button3
    // appears in the message, and title is never looked up.
    missingId: {
      id = R.id.bottom_shortcut_buttons_wrapper;
      LinearLayout bottomShortcutButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomShortcutButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.button1;
      ImageButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ImageButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ImageButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button4;
      ImageButton button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button5;
      ImageButton button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      ImageButton button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button7;
      ImageButton button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.list;
      MyDialogListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups return views. The RelativeLayout cast is the last
      // check that can fail.
      return new DialogTimelineClickMenuBinding((RelativeLayout) rootView,
          bottomShortcutButtonsWrapper, button1, button2, button3, button4, button5, button6,
          button7, list, myListDivider, title, toolbar, userIcon);
    }
    // getResourceName turns the numeric id into a readable name like package:id/button3, so the
    // message names the view rather than a raw number.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
