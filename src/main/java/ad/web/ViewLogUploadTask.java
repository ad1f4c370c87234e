/*
 * Timer task that uploads pending view log records from a ViewLogManager. Each tick hands the work
 * to MainThread.executor, which skips the pass if the list is empty, getNetworkType() returns an
 * empty string, persisting is false, or no record is pending. Otherwise each uncompleted record's
 * mediaUrl is POSTed as a form body to the endpoint, a 200 reply marks the record completed, and
 * the list is saved at the end.
 */
package ad.web;

import com.google.android.gms.internal.ads.xo0;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

public final class ViewLogUploadTask extends TimerTask {
   public final ViewLogManager viewLogManager;
   public final String endpointUrl;

   public ViewLogUploadTask(ViewLogManager manager, String url) {
      this.viewLogManager = manager;
      this.endpointUrl = url;
   }

   /**
    * Scans the list under the manager lock so it cannot change meanwhile, and returns true at the
    * first record not yet completed.
    */
   private static boolean hasPending(ViewLogManager manager) {
      synchronized (manager) {
         Iterator<AdRecord> it = manager.entries.iterator();
         while (it.hasNext()) {
            if (!it.next().completed) {
               return true;
            }
         }
         return false;
      }
   }

   @Override
   public final synchronized void run() {
      MainThread.executor.execute(new Runnable() {
         @Override
         public final void run() {
            ViewLogManager manager = ViewLogUploadTask.this.viewLogManager;
            if (!manager.entries.isEmpty() && !DeviceInfo.getNetworkType().equals("") && manager.persisting) {
               // nothing to send while every record is already uploaded
               if (hasPending(manager)) {
                  // The pass walks a copy taken under the manager lock, so addEntry can change the
                  // list meanwhile without breaking the iterator.
                  Iterator<AdRecord> iterator;
                  synchronized (manager) {
                     iterator = new ArrayList<AdRecord>(manager.entries).iterator();
                  }
                  HttpURLConnection connection = null;

                  try {
                     // Checking persisting on each step stops the loop once addEntry starts
                     // changing the list; records added then are sent on the next tick.
                     while (iterator.hasNext() && manager.persisting) {
                        // The copy holds the same AdRecord objects as the manager's list, so
                        // setting completed below updates the records that saveEntries writes.
                        AdRecord record = iterator.next();
                        if (record.completed) {
                           continue;
                        }

                        // A failure while opening the connection or writing the body reaches the
                        // outer handler, which ends the whole pass rather than skipping just this
                        // record.
                        connection = (HttpURLConnection)(new URL(ViewLogUploadTask.this.endpointUrl)).openConnection();
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setRequestProperty("Content-Length", "" + record.mediaUrl.getBytes().length);
                        connection.setUseCaches(false);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                        output.writeBytes(record.mediaUrl);
                        output.flush();
                        output.close();

                        try {
                           // getInputStream throws IOException for error statuses such as 404, so
                           // that record is left uncompleted and the loop moves on to the next
                           // one.
                           InputStream input = connection.getInputStream();
                           BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                           StringBuffer response = new StringBuffer();

                           // The response body is read to the end and then discarded; only the
                           // status decides the outcome.
                           while(true) {
                              String line = reader.readLine();
                              if(line == null) {
                                 reader.close();
                                 input.close();
                                 break;
                              }

                              response.append(line);
                              response.append('\r');
                           }

                           // Only exactly 200 counts: a 204 reply leaves the record pending, and
                           // it is sent again on a later tick.
                           if(String.valueOf(connection.getResponseCode()).equals("200")) {
                              record.completed = Boolean.TRUE;
                              xo0.a(null);
                           }
                        } catch (IOException e) {
                           e.getMessage();
                           xo0.a(null);
                        }

                        connection.disconnect();
                     }
                  } catch (Exception e) {
                     e.getMessage();
                     xo0.a(null);
                  } finally {
                     // The last connection opened is disconnected here in case the pass stopped
                     // partway; the earlier ones are disconnected after each response.
                     if(connection != null) {
                        connection.disconnect();
                     }

                     // Saving runs however the pass ended, so records marked completed before a
                     // failure stay marked in the file.
                     manager.saveEntries();
                  }
               }
            }
         }
      });
   }
}
