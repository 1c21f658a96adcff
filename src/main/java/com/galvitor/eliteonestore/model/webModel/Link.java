/*
 * Gson model of a link target. Depending on the payload it may carry a category, a product, a CMS
 * page, an external link string, a keyword and a link type, plus a has_link flag. No method
 * chooses among these targets; each getter returns its field as read, so callers decide which one
 * to use.
 */
package com.galvitor.eliteonestore.model.webModel;

import com.galvitor.eliteonestore.model.CmsPage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Link {
    @SerializedName("category")
    @Expose
    private WebCategory category;
    @SerializedName("product")
    @Expose
    private WebProduct product;
    /**
     * This is a boxed Boolean, so it is null when has_link is missing from the JSON. Unboxing it
     * into a boolean without a null check throws NullPointerException.
     */
    @SerializedName("has_link")
    @Expose
    private Boolean hasLink;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    @SerializedName("link_type")
    @Expose
    private String linkType;
    @SerializedName("external_link")
    @Expose
    private String externalLink;
    @SerializedName("cms")
    @Expose
    private CmsPage cmsPage;
    /**
     * Has no SerializedName or Expose, so it is set through setSlotPosition rather than declared
     * as part of the JSON mapping.
     */
    private String slotPosition;

    public String getSlotPosition() {
        return slotPosition;
    }

    public void setSlotPosition(String slotPosition) {
        this.slotPosition = slotPosition;
    }

    public WebCategory getCategory() {
        return category;
    }

    public void setCategory(WebCategory category) {
        this.category = category;
    }

    public WebProduct getProduct() {
        return product;
    }

    public void setProduct(WebProduct product) {
        this.product = product;
    }

    public Boolean getHasLink() {
        return hasLink;
    }

    public void setHasLink(Boolean hasLink) {
        this.hasLink = hasLink;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(String externalLink) {
        this.externalLink = externalLink;
    }

    public CmsPage getCmsPage() {
        return cmsPage;
    }

    public void setCmsPage(CmsPage cmsPage) {
        this.cmsPage = cmsPage;
    }
}
