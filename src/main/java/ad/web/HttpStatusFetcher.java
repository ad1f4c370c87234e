/*
 * Callable that sends a GET to its URL and returns the HTTP status code as an Integer. It returns
 * -1 when the URL is malformed or the request fails with an IOException; other exceptions
 * propagate to whoever runs it.
 */
package ad.web;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public final class HttpStatusFetcher implements Callable {
   public final String url;

   public HttpStatusFetcher(String url) {
      this.url = url;
   }

   @Override
   public final Object call() {
      Integer failureCode = -1;
      HttpURLConnection connection = null;

      Integer status;
      try {
         connection = (HttpURLConnection)(new URL(this.url)).openConnection();
         connection.setRequestMethod("GET");
         connection.connect();
         status = connection.getResponseCode();
      } catch (MalformedURLException e) {
         status = failureCode;
         return status;
      } catch (IOException e) {
         status = failureCode;
         return status;
      } finally {
         // The finally block also runs after the early returns, so a connection that was opened is
         // disconnected on every path.
         if(connection != null) {
            connection.disconnect();
         }

      }

      return status;
   }
}
