package com.fenbetia;

import java.io.IOException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/*
 * A connection for the SDK's requests to its server.
 */
abstract class HttpConnection {

   /**
    * A counter that the connections test and bump.
    */
   static int counter;

   /**
    * The socket factory for the https scheme.
    */
   static final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();

   /**
    * Cancel the underlying network call.
    */
   public abstract void cancel();

   /**
    * Requests throw IOException; on an interrupted calling thread ApacheHttpConnection throws
    * InterruptedIOException.
    */
   public abstract Response get(String uri) throws IOException;

   public abstract Response post(String uri, String body) throws IOException;
}
