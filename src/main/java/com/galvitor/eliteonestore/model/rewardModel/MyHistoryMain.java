/*
 * Holds one points entry: its id, created and expiry strings, a comment, an int amount and a
 * boolean status.
 */
package com.galvitor.eliteonestore.model.rewardModel;

public class MyHistoryMain {

    /**
     * pointsIsExpired is a String while pointsStatus is a boolean. The expiry flag is therefore
     * stored in whatever text form it is given, and no method parses or compares it.
     */
    private String pointsId,pointsCreated,pointsExpires,pointsIsExpired,pointsComment;
    private int pointsAmount;
    private boolean pointsStatus;

    public String getpointsId() {
        return pointsId;
    }

    public void setpointsId(String pointsId) {
        this.pointsId = pointsId;
    }

    public boolean getpointsStatus() {
        return pointsStatus;
    }

    public void setpointsStatus(boolean pointsStatus) {
        this.pointsStatus = pointsStatus;
    }

    public String getpointsCreated() {
        return pointsCreated;
    }

    public void setpointsCreated(String pointsCreated) {
        this.pointsCreated = pointsCreated;
    }

    public String getpointsExpires() {
        return pointsExpires;
    }

    public void setpointsExpires(String pointsExpires) {
        this.pointsExpires = pointsExpires;
    }

    /**
     * The amount is an int, so fractional points cannot be held here.
     */
    public int getpointsAmount() {
        return pointsAmount;
    }

    public void setpointsAmount(int pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public String getpointsIsExpired() {
        return pointsIsExpired;
    }

    public void setpointsIsExpired(String pointsIsExpired) {
        this.pointsIsExpired = pointsIsExpired;
    }

    public String getpointsComment() {
        return pointsComment;
    }

    public void setpointsComment(String pointsComment) {
        this.pointsComment = pointsComment;
    }
}
