/*
 * Holds one referral row as four strings: name, email, status and points, each stored and returned
 * unchanged.
 */
package com.galvitor.eliteonestore.model.rewardModel;

public class MyReferralList {

    /**
     * refertalPoints is kept as a String, so callers that add or compare points must parse it
     * themselves. Nothing here checks the email format.
     */
    private String referralName, refertalEmail, refertalStatus, refertalPoints;

    public String getReferralName() {
        return referralName;
    }

    public void setReferralName(String referralName) {
        this.referralName = referralName;
    }

    public String getRefertalEmail() {
        return refertalEmail;
    }

    public void setRefertalEmail(String refertalEmail) {
        this.refertalEmail = refertalEmail;
    }

    public String getRefertalStatus() {
        return refertalStatus;
    }

    public void setRefertalStatus(String refertalStatus) {
        this.refertalStatus = refertalStatus;
    }

    public String getRefertalPoints() {
        return refertalPoints;
    }

    public void setRefertalPoints(String refertalPoints) {
        this.refertalPoints = refertalPoints;
    }
}
