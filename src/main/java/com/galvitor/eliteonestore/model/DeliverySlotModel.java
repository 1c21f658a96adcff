package com.galvitor.eliteonestore.model;

import java.util.List;

/**
 * A delivery day with its time slots; selected and selectedPosition record the user's choice
 * in the checkout lists (-1 for none).
 */
public class DeliverySlotModel {

    private String date;
    private List<DeliveryTimeModel> slots;
    /**
     * An int starts at 0, which is a valid position; set -1 explicitly for no choice.
     */
    private int selectedPosition;
    /**
     * selected belongs to the day, while selectedPosition indexes into slots.
     */
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<DeliveryTimeModel> getSlots() {
        return slots;
    }

    public void setSlots(List<DeliveryTimeModel> slots) {
        this.slots = slots;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
