package com.calnodor.unicorn.entity.event;

/**
 * The distance unit setting changed.
 */
public class MeasurementUnitChangeEvent {
    private int unit;

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
