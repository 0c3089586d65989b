package com.fenbetia;

import org.apache.http.HttpResponse;

/*
 * The Response around an HttpResponse of the Apache http library.
 */
final class ApacheResponse implements Response {

   /**
    * The response as given; this class never reads or checks it, null included.
    */
   private final HttpResponse response;

   ApacheResponse(final HttpResponse response) {
      this.response = response;
   }
}
