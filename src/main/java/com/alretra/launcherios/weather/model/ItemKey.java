/*
 * Plain holder of two public strings, key and mai, with no behavior.
 */
package com.alretra.launcherios.weather.model;

public class ItemKey {
    public String key;
    public String mai;
}
