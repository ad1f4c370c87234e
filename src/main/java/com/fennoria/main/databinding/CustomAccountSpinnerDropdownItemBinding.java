/*
 * Binds R.layout.custom_account_spinner_dropdown_item, whose root is itself a TextView, so the
 * binding has no child lookups and no missing-id error path.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.RootBinding;

import com.fennoria.main.R;

public final class CustomAccountSpinnerDropdownItemBinding implements RootBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView object as the root; the layout has no separate child.
   */
  @NonNull
  public final TextView text1;

  private CustomAccountSpinnerDropdownItemBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAccountSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAccountSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_account_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAccountSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit test gives a null root a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is any view other than a TextView.
    TextView text1 = (TextView) rootView;

    return new CustomAccountSpinnerDropdownItemBinding((TextView) rootView, text1);
  }
}
