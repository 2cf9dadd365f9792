/*
 * Serializable so it can travel in the alarm Bundle to HolidayReceiver, which shows getName as the
 * notification text.
 */
package com.melmetro.model;

import java.io.Serializable;

/**
 * One entry of assets/holidayList.json. Field names match the JSON keys.
 */
public class HolidayModel implements Serializable {
    // Day format, e.g. "1 Oct"
    private String day;
    private String name;

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }
}
