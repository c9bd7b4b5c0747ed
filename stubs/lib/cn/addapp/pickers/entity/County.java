// Stand-in for cn.addapp.pickers.entity.County (android-pickers), written for this project, with
// only the members the app calls: part of a Gson-parsed City ({areaName}).
package cn.addapp.pickers.entity;

public class County {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
