/*
 * Binds a general bottom sheet layout, rooted in a FrameLayout, to typed fields for its cancel and
 * OK buttons, horizontal bar, message, title, title barrier and title icon. inflate creates the
 * tree and passes it to bind, which looks up all seven children by id in turn. bind builds the
 * binding only if each child is found; otherwise it throws a NullPointerException that names the
 * first missing one.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.core.R;

/**
 * アクティビティ下部に表示されるモーダルダイアログ(ボトムシート)のひな型
 */
public final class GeneralBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * ボタン
   */
  @NonNull
  public final Button cancelButton;

  /**
   * A plain View; bind accepts any view class under this id.
   */
  @NonNull
  public final View horizontalBar;

  /**
   * メッセージ
   */
  @NonNull
  public final TextView message;

  /**
   * ボタン
   */
  @NonNull
  public final Button okButton;

  /**
   * タイトル
   */
  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Barrier is a view in the tree, so it is looked up and required like the
   * visible children.
   */
  @NonNull
  public final Barrier titleBarrier;

  /**
   * タイトルアイコン
   */
  @NonNull
  public final ImageView titleIcon;

  private GeneralBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
      @NonNull View horizontalBar, @NonNull TextView message, @NonNull Button okButton,
      @NonNull TextView title, @NonNull Barrier titleBarrier, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.horizontalBar = horizontalBar;
    this.message = message;
    this.okButton = okButton;
    this.title = title;
    this.titleBarrier = titleBarrier;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. With attachToParent true the view is added below,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.general_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break leaves it at the failing view. If
    // title_barrier is missing, the message ends in package:id/title_barrier.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.horizontal_bar;
      View horizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new GeneralBottomSheetBinding((FrameLayout) rootView, cancelButton, horizontalBar,
          message, okButton, title, titleBarrier, titleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
