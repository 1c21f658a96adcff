/*
 * Describes one slot of a configurable home page as parsed by Gson: its type, number and position,
 * styling values such as colours, height, text size, alignment and bold, italic or underline
 * flags, plus nested image and title lists and an optional border. Every field is reached through
 * a plain getter and setter pair, with no checks or conversion.
 */
package com.galvitor.eliteonestore.model;

import com.galvitor.eliteonestore.model.webModel.ImageBorder;
import com.galvitor.eliteonestore.model.webModel.ImageList;
import com.galvitor.eliteonestore.model.webModel.SubTitle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomePageList {

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    @SerializedName("slottype")
    @Expose
    private String slottype;

    /**
     * Starts as an empty list, so a response without imagelist gives an empty list; an explicit
     * JSON null replaces it with null, so callers that iterate should still check.
     */
    @SerializedName("imagelist")
    @Expose
    private List<ImageList> imagelist = new ArrayList<>();

    /**
     * Boxed Integer: a missing key leaves null, and unboxing it into an int throws a
     * NullPointerException.
     */
    @SerializedName("slotnumber")
    @Expose
    private Integer slotnumber;

    @SerializedName("slotposition")
    @Expose
    private Integer slotposition;

    /**
     * Height, text size and colours arrive as raw strings; no parsing into numbers or colour
     * values happens in this class.
     */
    @SerializedName("height")
    @Expose
    private String height;

    @SerializedName("textsize")
    @Expose
    private String textsize;

    @SerializedName("textcolor")
    @Expose
    private String textcolor;

    /**
     * The style flags are boxed Booleans whose getters drop the is prefix; an absent flag is null,
     * so Boolean.TRUE.equals(getBold()) avoids the exception that unboxing null throws.
     */
    @SerializedName("is_bold")
    @Expose
    private Boolean isBold;

    @SerializedName("is_italic")
    @Expose
    private Boolean isItalic;

    @SerializedName("is_underline")
    @Expose
    private Boolean isUnderline;

    /**
     * Stays null when the response has no border object.
     */
    @SerializedName("border")
    @Expose
    private ImageBorder border;

    /**
     * Same defaulting as imagelist: empty when the key is absent, null only when the JSON sends
     * null.
     */
    @SerializedName("title")
    @Expose
    private List<SubTitle> title = new ArrayList<>();

    /**
     * Also boxed, so an absent id is null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("texttype")
    @Expose
    private String texttype;

    @SerializedName("textalign")
    @Expose
    private String textalign;

    public String getTextsize() {
        return textsize;
    }

    public void setTextsize(String textsize) {
        this.textsize = textsize;
    }

    public Boolean getItalic() {
        return isItalic;
    }

    public void setItalic(Boolean italic) {
        isItalic = italic;
    }

    public List<SubTitle> getTitle() {
        return title;
    }

    public void setTitle(List<SubTitle> title) {
        this.title = title;
    }

    public Boolean getUnderline() {
        return isUnderline;
    }

    public void setUnderline(Boolean underline) {
        isUnderline = underline;
    }

    public String getTexttype() {
        return texttype;
    }

    public void setTexttype(String texttype) {
        this.texttype = texttype;
    }

    public String getTextalign() {
        return textalign;
    }

    public void setTextalign(String textalign) {
        this.textalign = textalign;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Boolean getBold() {
        return isBold;
    }

    public void setBold(Boolean bold) {
        isBold = bold;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSlottype() {
        return slottype;
    }

    public void setSlottype(String slottype) {
        this.slottype = slottype;
    }

    public Integer getSlotnumber() {
        return slotnumber;
    }

    public void setSlotnumber(Integer slotnumber) {
        this.slotnumber = slotnumber;
    }

    public Integer getSlotposition() {
        return slotposition;
    }

    public void setSlotposition(Integer slotposition) {
        this.slotposition = slotposition;
    }

    public List<ImageList> getImagelist() {
        return imagelist;
    }

    public void setImagelist(List<ImageList> imagelist) {
        this.imagelist = imagelist;
    }

    public ImageBorder getBorder() {
        return border;
    }

    public void setBorder(ImageBorder border) {
        this.border = border;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
