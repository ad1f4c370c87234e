/*
 * Binds the timeline item tap menu dialog layout, rooted in a RelativeLayout, to typed fields: a
 * wrapper for shortcut buttons, seven image buttons, a list, a divider, a title, a toolbar and a
 * user icon. inflate creates the tree and hands it to bind, which requires all thirteen children,
 * checked one by one in a fixed order. On the first absent child bind throws a
 * NullPointerException naming it, so any binding that exists holds every view.
 */
package com.fennoria.core.databinding;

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
import com.fennoria.core.R;

/**
 * タイムラインアイテムタップダイアログ
 */
public final class DialogTimelineClickMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ボタン表示エリア
   */
  @NonNull
  public final LinearLayout bottomShortcutButtonsWrapper;

  /**
   * The seven buttons are separate required fields; each must exist in the layout under its own id
   * for bind to succeed.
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

  /**
   * メニュー
   */
  @NonNull
  public final MyDialogListView list;

  @NonNull
  public final View myListDivider;

  /**
   * タイトル
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private; only bind calls it, after all thirteen lookups have returned views.
   */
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
    // Delegates with no parent, so the root's layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimelineClickMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false; otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_timeline_click_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimelineClickMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a check breaks out, id names exactly that view. For
    // example, with button1 to button3 present and button4 absent, the break leaves id at the
    // button4 id and the message ends in package:id/button4, even if later views are missing too.
    missingId: {
      id = R.id.bottom_shortcut_buttons_wrapper;
      LinearLayout bottomShortcutButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomShortcutButtonsWrapper == null) {
        break missingId;
      }

      // Lookup by id ignores visibility, so a button that is hidden in the layout still passes
      // this check.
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
      // The result is cast on assignment; a view with this id but of another class throws
      // ClassCastException.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DialogTimelineClickMenuBinding((RelativeLayout) rootView,
          bottomShortcutButtonsWrapper, button1, button2, button3, button4, button5, button6,
          button7, list, myListDivider, title, toolbar, userIcon);
    }
    // getResourceName turns the numeric id back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
