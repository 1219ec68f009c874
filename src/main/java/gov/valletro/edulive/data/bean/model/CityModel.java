/*
 * One city from region_data.xml, with the districts under it.
 */
package gov.valletro.edulive.data.bean.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 地市及其下属区县 (assets/region_data.xml)
 */
public class CityModel {
    private final String name;
    private final List<DistrictModel> districtList = new ArrayList<>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy, so adding to it fills the city; it starts empty.
     */
    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}
