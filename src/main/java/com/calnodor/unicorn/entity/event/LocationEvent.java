package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.common.LocationBean;

/**
 * Result of a location fix. location is null when no fix or address was had.
 */
public class LocationEvent {
    private LocationBean location;

    public LocationEvent(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
