/*
 * Gson model of styled text: a list of SubTitle pieces plus settings for size, alignment, color,
 * background color, text type, bold, italic and underline, all kept as strings. Two extra fields,
 * positionId and slotPosition, carry no Gson annotations and are filled through their setters.
 */
package com.galvitor.eliteonestore.model.webModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Title {

    /**
     * Starts as an empty ArrayList, so getTitle is non-null for a new instance. When the title key
     * is present, Gson replaces the list with the one it reads.
     */
    @SerializedName("title")
    @Expose
    private List<SubTitle> title = new ArrayList<SubTitle>();
    @SerializedName("textsize")
    @Expose
    private String textsize;
    /**
     * Bold, italic and underline are strings, not booleans, so callers must interpret their text;
     * nothing here converts them.
     */
    @SerializedName("is_italic")
    @Expose
    private String isItalic;
    @SerializedName("is_underline")
    @Expose
    private String isUnderline;
    @SerializedName("textalign")
    @Expose
    private String textalign;
    @SerializedName("is_bold")
    @Expose
    private String isBold;
    /**
     * Not part of the JSON mapping; it stays 0 until setPostionId is called.
     */
    private int positionId;
    private String slotPosition;
    @SerializedName("textcolor")
    @Expose
    private String textcolor;

    public int getPostionId() {
        return positionId;
    }

    public void setPostionId(int positionId) {
        this.positionId = positionId;
    }

    public String getSlotPosition() {
        return slotPosition;
    }

    public void setSlotPosition(String slotPosition) {
        this.slotPosition = slotPosition;
    }

    /**
     * Declared after the position accessors but still part of the Gson mapping, since the order of
     * fields in the class does not affect which JSON keys are read.
     */
    @SerializedName("texttype")
    @Expose
    private String texttype;
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    public String getTextsize() {
        return textsize;
    }

    public void setTextsize(String textsize) {
        this.textsize = textsize;
    }

    public String getIsItalic() {
        return isItalic;
    }

    public void setIsItalic(String isItalic) {
        this.isItalic = isItalic;
    }

    public List<SubTitle> getTitle() {
        return title;
    }

    public void setTitle(List<SubTitle> title) {
        this.title = title;
    }

    public String getIsUnderline() {
        return isUnderline;
    }

    public void setIsUnderline(String isUnderline) {
        this.isUnderline = isUnderline;
    }

    public String getTextalign() {
        return textalign;
    }

    public void setTextalign(String textalign) {
        this.textalign = textalign;
    }

    public String getIsBold() {
        return isBold;
    }

    public void setIsBold(String isBold) {
        this.isBold = isBold;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getTexttype() {
        return texttype;
    }

    public void setTexttype(String texttype) {
        this.texttype = texttype;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
