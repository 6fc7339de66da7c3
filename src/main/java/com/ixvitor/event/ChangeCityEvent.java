/*
 * Carries the chosen city and a type code to event subscribers; the type is read by whoever
 * handles the event.
 */
package com.ixvitor.event;

import com.ixvitor.bean.City;

/**
 * The user picked another city.
 */
public class ChangeCityEvent {
    public int type;
    public City city;

    public ChangeCityEvent(int type, City city) {
        this.type = type;
        this.city = city;
    }
}
