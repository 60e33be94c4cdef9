/*
 * Declares a class with no fields or methods, so its instances carry only their type.
 */
package com.evnoto.stepenergy.model.event;

public class AppInitBean {
}
