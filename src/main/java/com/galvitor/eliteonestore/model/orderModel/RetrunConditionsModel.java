package com.galvitor.eliteonestore.model.orderModel;

/**
 * One return reason or item condition offered for an order line. parentPosition tells which list
 * it belongs to (0 reasons, 1 conditions), and isSelect marks the one the user picked.
 */
public class RetrunConditionsModel {

    /**
     * Public and written through setSelect; there is no getter, so readers use the field directly.
     */
    public boolean isSelect;

    private int id;

    private String title;

    /**
     * 0 for reasons and 1 for conditions; 0 is also the default, so an unset item counts as a
     * reason.
     */
    private int parentPosition;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
