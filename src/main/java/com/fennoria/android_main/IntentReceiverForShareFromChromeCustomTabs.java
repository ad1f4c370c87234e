/*
 * Takes the URL carried as the broadcast's data string and reopens it with a plain ACTION_VIEW
 * intent, so the system picks the app that shows it.
 */
package com.fennoria.android_main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.quasatro.util.MyLog;

/**
 * ChromeTabsでの選択をインターセプトするためのレシーバ
 */
public class IntentReceiverForShareFromChromeCustomTabs extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getDataString();
        MyLog.dd("url[" + url + "], intent[" + intent.toString() + "]");

        if (url != null) {
            // start original browser
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The receiver's Context is not an Activity, and starting an activity from such a
            // Context needs FLAG_ACTIVITY_NEW_TASK.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
    }
}
