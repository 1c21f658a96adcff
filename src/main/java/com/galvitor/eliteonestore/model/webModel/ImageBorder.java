package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Border of a home page slot. All values are strings: width such as "2px", type the line style
 * ("solid", "dashed", "dotted") and style_type the sides it is drawn on ("top", "left-right"...).
 */
public class ImageBorder {

    @SerializedName("color")
    @Expose
    private String color;
    /**
     * The unit is part of the text ("2px"), so the number has to be cut out before it is parsed.
     */
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The Java name differs from the JSON key "style_type".
     */
    @SerializedName("style_type")
    @Expose
    private String styleType;

    public String getColor() {
        return color;
    }

    public String getWidth() {
        return width;
    }

    public String getType() {
        return type;
    }

    public String getStyleType() {
        return styleType;
    }
}
