package com.fenbetia;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

/*
 * Allows one connection a route, as the total is one.
 */
final class PerRouteLimit implements ConnPerRoute {

   @Override
   public int getMaxForRoute(final HttpRoute route) {
      // Every route, http or https alike, gets the same limit of one.
      return 1;
   }
}
