// Stand-in for cn.addapp.pickers.entity.Province (android-pickers), written for this project,
// with only the members the app calls: a Gson-parsed entry of assets/addresses.txt
// ({areaName, cities:[...]}); view.wheel.CityPickerDialog walks its cities.
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
