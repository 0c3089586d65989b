package com.fenbetia;

/*
 * What an HttpConnection's request returns.
 */
interface Response {
}
