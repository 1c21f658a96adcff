/*
 * Plain holder for one area record: its id, the code of the region it belongs to and its display
 * name, all kept as strings and null until set.
 */
package com.galvitor.eliteonestore.model;

public class AreaModel {

    String area_id;
    String region_code;
    String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
