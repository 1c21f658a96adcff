package com.galvitor.eliteonestore.model;

import java.util.List;

/**
 * A country of the country list reply. availableRegions is public because the controller fills it
 * directly; it stays null for a country without regions. Spinners show the country through
 * toString, which gives the localized name.
 */
public class CountryModel {

    private String id;
    private String twoLetterAbbreviation;
    private String threeLetterAbbreviation;
    private String fullNameLocale;
    private String fullNameEnglish;
    /**
     * Check for null before iterating; getAvailableRegions returns this same list, not a copy.
     */
    public List<RegionModel> availableRegions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The two- and three-letter codes have setters only; nothing here reads them back.
     */
    public void setTwoLetterAbbreviation(String twoLetterAbbreviation) {
        this.twoLetterAbbreviation = twoLetterAbbreviation;
    }

    public void setThreeLetterAbbreviation(String threeLetterAbbreviation) {
        this.threeLetterAbbreviation = threeLetterAbbreviation;
    }

    public String getFullNameLocale() {
        return fullNameLocale;
    }

    public void setFullNameLocale(String fullNameLocale) {
        this.fullNameLocale = fullNameLocale;
    }

    public String getFullNameEnglish() {
        return fullNameEnglish;
    }

    public void setFullNameEnglish(String fullNameEnglish) {
        this.fullNameEnglish = fullNameEnglish;
    }

    public List<RegionModel> getAvailableRegions() {
        return availableRegions;
    }

    /**
     * Returns null while fullNameLocale is unset.
     */
    @Override
    public String toString() {
        return fullNameLocale;
    }
}
