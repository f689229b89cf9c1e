/*
 * Statuses an ad call reports through ResultCallback; the names are lowercase and print as
 * written.
 */
package com.pritatec.sdk;

public enum AdStatus {
    undefined, create, complete, open, click, close, error
}
