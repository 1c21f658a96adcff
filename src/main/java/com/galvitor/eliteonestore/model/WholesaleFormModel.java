package com.galvitor.eliteonestore.model;

/**
 * One choice (entity, sale or quality type) of the wholesale buyer form: its id and its name.
 */
public class WholesaleFormModel {

    /**
     * Ids are text, so compare them with equals, not as numbers; for example, "07" and "7" differ.
     */
    private String entityId;
    private String entityName;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }
}
