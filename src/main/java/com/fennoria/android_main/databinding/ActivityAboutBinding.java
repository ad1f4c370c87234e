/*
 * Binds R.layout.activity_about, whose LinearLayout root holds an image, a name text, a back
 * button, a divider and a WebView. inflate loads the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when every
 * lookup succeeds. The first id found missing ends the search and is reported in a
 * NullPointerException.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.android_main.R;


public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ImageView01;

  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final Button backButton;

  @NonNull
  public final View myListDivider;

  /**
   * Same object as rootView. It is set by the cast in bind, not by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final WebView webView;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageView01,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView appNameText,
      @NonNull Button backButton, @NonNull View myListDivider, @NonNull LinearLayout root,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.LinearLayout01 = LinearLayout01;
    this.appNameText = appNameText;
    this.backButton = backButton;
    this.myListDivider = myListDivider;
    this.root = root;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failure one exit. Each null lookup breaks out while id still
    // holds the id that was not found. Example: if ImageView01, LinearLayout01 and app_name_text
    // are found but back_button is not, id is R.id.back_button when the block ends, and web_view
    // is never searched.
    missingId: {
      id = R.id.ImageView01;
      ImageView ImageView01 = ViewBindings.findChildViewById(rootView, id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.app_name_text;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      // findChildViewById searches only beneath rootView, so the root is taken by a cast instead
      // of a lookup and can never take the missing-id path.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, ImageView01, LinearLayout01,
          appNameText, backButton, myListDivider, root, webView);
    }
    // Only a break reaches this point, because the block otherwise returns. So id is always a
    // looked-up id whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
