/*
 * Binds the activity_about layout: a LinearLayout root with an image, an inner LinearLayout, the
 * app-name text, a back button, a divider and a WebView. inflate produces the tree and passes it
 * to bind. bind fetches each view with b_2.a using ids from R_2.id_2, and throws naming the first
 * id for which b_2.a returned null. getRoot and the fields expose views of that one tree.
 */
package com.fennoria.main.databinding;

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

import b4.a_2;
import b4.b_2;

import com.fennoria.main.R_2;

public final class ActivityAboutBinding implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the layout id's spelling, capital letter included, as LinearLayout01 does.
   */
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

  @NonNull
  public final WebView webView;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ImageView01,
      @NonNull LinearLayout LinearLayout01, @NonNull TextView appNameText,
      @NonNull Button backButton, @NonNull View myListDivider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ImageView01 = ImageView01;
    this.LinearLayout01 = LinearLayout01;
    this.appNameText = appNameText;
    this.backButton = backButton;
    this.myListDivider = myListDivider;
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
    // attachToRoot is false, so inflate returns the about screen's root rather than parent. If
    // attachToParent is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R_2.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the call, so on a break id names the view that came back null. For
    // example, a layout without web_view reports web_view's resource name.
    missingId: {
      id = R_2.id_2.ImageView01;
      ImageView ImageView01 = b_2.a(rootView, id);
      if (ImageView01 == null) {
        break missingId;
      }

      id = R_2.id_2.LinearLayout01;
      LinearLayout LinearLayout01 = b_2.a(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R_2.id_2.app_name_text;
      TextView appNameText = b_2.a(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R_2.id_2.back_button;
      Button backButton = b_2.a(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R_2.id_2.my_list_divider;
      View myListDivider = b_2.a(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R_2.id_2.web_view;
      WebView webView = b_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all six views were obtained.
      return new ActivityAboutBinding((LinearLayout) rootView, ImageView01, LinearLayout01,
          appNameText, backButton, myListDivider, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
