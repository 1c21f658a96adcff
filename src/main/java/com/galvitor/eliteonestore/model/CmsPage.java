/*
 * Gson target for a content page, mapping the JSON keys identifier, title, content_heading,
 * content and id onto string fields read through plain getters.
 */
package com.galvitor.eliteonestore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmsPage {

    /**
     * The JSON key is identifier, not page_identifier; renaming the field is harmless, but
     * changing the annotation changes which key is read.
     */
    @SerializedName("identifier")
    @Expose
    private String page_identifier;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content_heading")
    @Expose
    private String content_heading;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * Kept as a string; Gson also accepts a JSON number here and stores its text.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getPage_identifier() {
        return page_identifier;
    }

    public void setPage_identifier(String page_identifier) {
        this.page_identifier = page_identifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent_heading() {
        return content_heading;
    }

    public void setContent_heading(String content_heading) {
        this.content_heading = content_heading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
