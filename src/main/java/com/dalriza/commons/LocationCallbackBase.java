/*
 * Empty abstract type with no members; ReverseGeocodeTask holds a field of this type.
 */
package com.dalriza.commons;

public abstract class LocationCallbackBase {
}
