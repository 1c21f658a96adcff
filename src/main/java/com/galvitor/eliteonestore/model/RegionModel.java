package com.galvitor.eliteonestore.model;

import java.util.List;

/**
 * A region (state) of a country from the country list reply, with the areas the store's
 * extension attributes list for it. Spinners show it through toString, which gives the name.
 */
public class RegionModel {

    private String id;
    /**
     * code is kept beside id, as RegisterValues keeps both regionId and regionCode.
     */
    private String code;
    private String name;
    /**
     * areaList stays null until setAreaList runs; getAreaList returns the same list, not a copy.
     */
    private List<AreaModel> areaList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaModel> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaModel> areaList) {
        this.areaList = areaList;
    }

    /**
     * Returns null while name is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
