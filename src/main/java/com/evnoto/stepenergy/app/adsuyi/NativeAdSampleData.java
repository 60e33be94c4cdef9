/*
 * Declares no members; only what Object provides is available.
 */
package com.evnoto.stepenergy.app.adsuyi;

public class NativeAdSampleData {
}
