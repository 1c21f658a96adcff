package com.galvitor.eliteonestore.model;

import java.util.List;

/**
 * One push notification of the customer's notification list. orderId is empty when the
 * notification is not about an order; totalCount is the list total the reply gives.
 */
public class NotificationListModel {

    private String ruleName;
    private String ruleMessage;
    /**
     * executedDate is text in the reply's format; nothing here parses it.
     */
    private String executedDate;
    /**
     * Check orderId for empty, not only for null, before opening an order.
     */
    private String orderId;
    /**
     * products and totalCount have setters only; nothing here reads them back.
     */
    private List<String> products;
    private int totalCount;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleMessage() {
        return ruleMessage;
    }

    public void setRuleMessage(String ruleMessage) {
        this.ruleMessage = ruleMessage;
    }

    public String getExecutedDate() {
        return executedDate;
    }

    public void setExecutedDate(String executedDate) {
        this.executedDate = executedDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
