package com.fenbetia.wps;

/**
 * The configuration of a location session.
 */
final class Config
{
}
