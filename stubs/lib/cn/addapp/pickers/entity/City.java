// Stand-in for cn.addapp.pickers.entity.City (android-pickers), written for this project, with
// only the members the app calls: part of a Gson-parsed Province ({areaName,
// counties:[...]}); view.wheel.CityPickerDialog walks its counties.
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class City {
    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
