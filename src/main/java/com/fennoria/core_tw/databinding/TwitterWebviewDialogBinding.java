/*
 * Wraps a dialog layout holding a close button, web view, progress bar and loading text, and gives
 * typed fields for each. Callers either inflate the layout through an inflate overload or pass an
 * existing root to bind. bind looks up every child by ID and throws if any is absent.
 */
package com.fennoria.core_tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.fennoria.core_tw.R;

public final class TwitterWebviewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final WebView dialogWebView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loadingText;

  private TwitterWebviewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull WebView dialogWebView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogWebView = dialogWebView;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwitterWebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwitterWebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the root
    // itself comes back; addView does the attaching. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.twitter_webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwitterWebviewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores id before checking it, so the break leaves id holding the first missing
    // view's ID for the error message.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_web_view;
      WebView dialogWebView = ViewBindings.findChildViewById(rootView, id);
      if (dialogWebView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TwitterWebviewDialogBinding((LinearLayout) rootView, closeButton, dialogWebView,
          loadingProgressBar, loadingText);
    }
    // Converts the numeric ID to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
