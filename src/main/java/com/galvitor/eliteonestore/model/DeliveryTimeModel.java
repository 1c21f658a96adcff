package com.galvitor.eliteonestore.model;

/**
 * One delivery time slot of a day. current_status 1 means the slot can still be booked; disable 1
 * greys it out. checked marks the slot the user picked.
 */
public class DeliveryTimeModel {

    private String slotId;
    /**
     * Start and end times are text in the reply's format; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * Only 1 means bookable, so the default 0 reads as not bookable.
     */
    private int currentStatus;
    /**
     * The reply parser never sets it, so it stays 0 (enabled) unless a caller sets it.
     */
    private int disable;
    /**
     * checked starts false, so no slot begins picked.
     */
    private boolean checked;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
