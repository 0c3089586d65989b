/*
 * Sends HTTP GET and POST requests through one static Apache client that every instance shares,
 * and wraps each reply in an ApacheResponse. Static initializers run in textual order, so the
 * string table is filled before the client setup reads scheme names from it. Each request method
 * checks for thread interruption, stores its request in currentRequest under the instance lock,
 * and then executes it, so cancel can abort the call from another thread. The time taken by each
 * call is logged when debug logging is on.
 */
package com.fenbetia;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/*
 * An HttpConnection implemented using the Apache http library.
 */
final class ApacheHttpConnection extends HttpConnection {

   /**
    * Guarded by this; set before execute so cancel can reach the running request, and not cleared
    * afterwards.
    */
   private HttpUriRequest currentRequest = null;

   /**
    * Both the time in milliseconds to wait to establish a connection to the
    * server, and the time to wait between successive packets of data from the
    * sever.
    */
   private static final int timeoutInMilliseconds = 15 * 1000;

   /**
    * The http client to use for net communications.
    */
   private static final DefaultHttpClient httpClient;

   /**
    * Read by index: 5 and 6 name the schemes, 3 is the interruption message, 4 and 1 surround the
    * logged time, and 2 and 0 are the POST header name and value.
    */
   private static final String[] decodedStrings;

   static {
      String[] assign = new String[7];
      assign[0] = decode("");
      assign[1] = decode("");
      assign[2] = decode("");
      assign[3] = decode("");
      assign[4] = decode("");
      assign[5] = decode("");
      assign[6] = decode("");
      decodedStrings = assign;
   }

   static {
      final BasicHttpParams params = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(params, timeoutInMilliseconds);
      HttpConnectionParams.setSoTimeout(params, timeoutInMilliseconds);
      // A total of one pooled connection means concurrent requests from all instances wait for the
      // same connection.
      ConnManagerParams.setMaxTotalConnections(params, 1);
      ConnManagerParams.setMaxConnectionsPerRoute(params, new PerRouteLimit());

      final SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme(decodedStrings[5], PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme(decodedStrings[6], sslSocketFactory, 443));

      final ThreadSafeClientConnManager connManager =
         new ThreadSafeClientConnManager(params, schemeRegistry);
      httpClient = new DefaultHttpClient(connManager, params);
   }

   /**
    * Restores a string stored in XOR-scrambled form.
    */
   private static String decode(final String encoded) {
      // Each character is XORed with a key chosen by its position mod 5, e.g. position 7 gives 7 %
      // 5 = 2 and key 77; applying the method twice returns the input.
      final char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         final int key;
         switch (i % 5) {
            case 0:
               key = 85;
               break;
            case 1:
               key = 100;
               break;
            case 2:
               key = 77;
               break;
            case 3:
               key = 60;
               break;
            default:
               key = 116;
               break;
         }
         chars[i] = (char) (key ^ chars[i]);
      }
      // intern returns the canonical pooled instance of the result.
      return new String(chars).intern();
   }

   /**
    * Cancel the underlying network call.
    */
   @Override
   public void cancel() {

      // Uses the same lock as the assignments in get and post, so cancel sees the latest request;
      // before any request it is null and nothing is aborted.
      synchronized (this) {
         if (currentRequest != null)
            currentRequest.abort();
      }
   }

   @Override
   public Response get(final String uri)
      throws IOException {

      int counter = HttpConnection.counter;
      // Thread.interrupted also clears the flag, so a pending interrupt is consumed here and
      // reported before any network work.
      if (Thread.interrupted()) {
         throw new InterruptedIOException(decodedStrings[3]);
      }

      final HttpGet getMethod = new HttpGet(uri);

      synchronized (this) {
         currentRequest = getMethod;
      }

      long startTime = System.currentTimeMillis();

      // Blocks for up to the connect and read timeouts; an IOException propagates to the caller
      // without logging.
      final HttpResponse httpResponse = httpClient.execute(getMethod);

      if (DebugLog.isEnabled()) {
         final long elapsedTimeMilliseconds = System.currentTimeMillis() - startTime;
         DebugLog.log(decodedStrings[4] + elapsedTimeMilliseconds + decodedStrings[1]);
      }

      final Response response = new ApacheResponse(httpResponse);
      if (Flags.flag != 0) {
         counter++;
         HttpConnection.counter = counter;
      }
      return response;
   }

   @Override
   public Response post(final String uri, final String body)
      throws IOException {

      final int counter = HttpConnection.counter;
      if (Thread.interrupted()) {
         throw new InterruptedIOException(decodedStrings[3]);
      }

      final HttpPost postMethod = new HttpPost(uri);
      // The body uses StringEntity's default character set.
      postMethod.setEntity(new StringEntity(body));
      // setHeader replaces any header of the same name.
      postMethod.setHeader(decodedStrings[2], decodedStrings[0]);

      synchronized (this) {
         currentRequest = postMethod;
      }

      long startTime = System.currentTimeMillis();

      final HttpResponse httpResponse = httpClient.execute(postMethod);

      if (DebugLog.isEnabled()) {
         final long elapsedTimeMilliseconds = System.currentTimeMillis() - startTime;
         DebugLog.log(decodedStrings[4] + elapsedTimeMilliseconds + decodedStrings[1]);
      }

      final Response response = new ApacheResponse(httpResponse);
      if (counter != 0) {
         Flags.flag++;
      }
      return response;
   }

   @Override
   protected HttpConnection clone() {
      // Returns a fresh instance with no current request; the client stays shared.
      return new ApacheHttpConnection();
   }

}
