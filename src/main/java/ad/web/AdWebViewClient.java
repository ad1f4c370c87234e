/*
 * Adapts an HTML-based ad activity to the VideoController interface. The playback callbacks do
 * nothing and report a zero duration. The dismiss, error, resume and link callbacks act on the
 * activity and report events under the value from config.getAdUrl(), kept as adId.
 */
package ad.web;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class AdWebViewClient implements VideoController {
   public final HtmlBasedAdActivity activity;
   public final Context context;
   public final String adId;

   public AdWebViewClient(HtmlBasedAdActivity activity, AdConfig config, Context context) {
      this.activity = activity;
      this.adId = config.getAdUrl();
      this.context = context;
   }

   @Override
   public final void play() {
   }

   @Override
   public final int getVideoDuration() {
      return 0;
   }

   @Override
   public final void onProgressTick() {
   }

   @Override
   public final void skipToEnd() {
   }

   @Override
   public final void replay() {
   }

   @Override
   public final void dismissWithUrl(String url) {
      // The url argument is not used; dismissal is handed to the activity's b().
      this.activity.b();
   }

   @Override
   public final void reportError(ErrorType error) {
      AdEvents.notifyFailed(error, this.adId);
   }

   @Override
   public final void pause() {
   }

   @Override
   public final void resume() {
      // Sets the visibility of g and f and reloads g. It then posts a CloseButtonInjector delayed
      // by c.f() times 1000, because postDelayed takes milliseconds; a value of 5 gives 5000 ms.
      HtmlBasedAdActivity adActivity = this.activity;
      adActivity.g.setVisibility(0);
      adActivity.f.setVisibility(4);
      adActivity.g.reload();
      (new Handler()).postDelayed(new CloseButtonInjector(adActivity, adActivity), (long)(adActivity.c.f() * 1000));
   }

   @Override
   public final void openLink(String url) {
      IntentLauncher.openUri(this.context, Uri.parse(url));
      // The click is reported only after openUri returns, so if the launch throws, no click event
      // is sent.
      AdEvents.notifyClicked(this.adId);
   }
}
