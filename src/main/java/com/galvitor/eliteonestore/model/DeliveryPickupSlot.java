/*
 * Gson target holding two flags that tell whether pickup and delivery use time slots, read from
 * pickup_with_slots and delivery_with_slots.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryPickupSlot {
    /**
     * Primitive booleans, so a key missing from the JSON reads as false rather than null.
     */
    @SerializedName("pickup_with_slots")
    @Expose
    private boolean pickupwithslot;

    @SerializedName("delivery_with_slots")
    @Expose
    private boolean deliverywithslot;

    public boolean isPickupwithslot() {
        return pickupwithslot;
    }

    public void setPickupwithslot(boolean pickupwithslot) {
        this.pickupwithslot = pickupwithslot;
    }

    public boolean isDeliverywithslot() {
        return deliverywithslot;
    }

    public void setDeliverywithslot(boolean deliverywithslot) {
        this.deliverywithslot = deliverywithslot;
    }
}
