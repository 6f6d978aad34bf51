/*
 * Stand-in for the Start.io (StartApp) ad SDK, which no registry serves. There is no ad server
 * here: every load fails and nothing is shown.
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
