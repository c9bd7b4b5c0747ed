/*
 * Shows a bottom-anchored dialog of three NumberPicker wheels for province, city and county, where
 * each wheel's items are the children of the item selected on the wheel before it. The wheel
 * positions are the only selection state: province(), city() and county() index into lists
 * recomputed from the provinces each time. Turning the province wheel refills the city and county
 * wheels, turning the city wheel refills the county wheel, and OK dismisses and reports the three
 * picks. A pick is null when its level has no items.
 */
package io.students.langrui.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/** Picks a province, a city and a county on three wheels; the initial ones may be null. */
public class CityPickerDialog extends Dialog {

    /**
     * Any argument is null when that level's list was empty at the moment OK was pressed.
     */
    public interface onCityPickedListener {
        void onPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private final NumberPicker proWheel, cityWheel, countyWheel;

    public CityPickerDialog(Activity activity, ArrayList<Province> provinces, Province province, City city, County county,
                            onCityPickedListener listener) {
        super(activity);
        this.provinces = provinces;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout wheels = new LinearLayout(activity);
        proWheel = wheel(wheels);
        cityWheel = wheel(wheels);
        countyWheel = wheel(wheels);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setId(android.R.id.button1);
        root.addView(wheels);
        root.addView(ok);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        // indexOf gives -1 for a null or unlisted province, so max(0, ...) falls back to the first
        // entry.
        fill(proWheel, provinces, Math.max(0, provinces.indexOf(province)));
        // This must follow the province fill, because cities() reads the province wheel's value.
        fillCities(city, county);
        // Passing nulls resets the city and county wheels to their first entries after the
        // province changes.
        proWheel.setOnValueChangedListener((p, o, n) -> fillCities(null, null));
        cityWheel.setOnValueChangedListener((p, o, n) -> fillCounties(null));
        ok.setOnClickListener(v -> {
            dismiss();
            listener.onPicked(province(), city(), county());
        });
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        // Stops the picker's children from taking focus.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The name is chosen by runtime class, and anything that is neither Province nor City is cast
     * to County.
     */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Province ? ((Province) item).getAreaName()
                    : item instanceof City ? ((City) item).getAreaName() : ((County) item).getAreaName());
        }
        // An empty list still gets one blank entry, so the max value stays at 0 or above. The
        // getters test the list, not the wheel, so the blank never maps to an item.
        if (names.isEmpty()) {
            names.add("");
        }
        // Clearing the old names first means a shorter old array is never indexed while the range
        // grows.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        // The selection is clamped to the last entry: selected 5 with 3 names gives value 2.
        picker.setValue(Math.min(selected, names.size() - 1));
    }

    private void fillCities(City city, County county) {
        List<City> cities = cities();
        fill(cityWheel, cities, Math.max(0, cities.indexOf(city)));
        fillCounties(county);
    }

    private void fillCounties(County county) {
        List<County> counties = counties();
        fill(countyWheel, counties, Math.max(0, counties.indexOf(county)));
    }

    private List<City> cities() {
        Province p = province();
        // A province whose city list is null counts as having no cities.
        return p == null || p.getCities() == null ? Collections.emptyList() : p.getCities();
    }

    private List<County> counties() {
        City c = city();
        return c == null || c.getCounties() == null ? Collections.emptyList() : c.getCounties();
    }

    private Province province() {
        // fill keeps the wheel value within the provinces' range, so this get stays in bounds.
        return provinces.isEmpty() ? null : provinces.get(proWheel.getValue());
    }

    private City city() {
        List<City> cities = cities();
        return cities.isEmpty() ? null : cities.get(cityWheel.getValue());
    }

    private County county() {
        List<County> counties = counties();
        return counties.isEmpty() ? null : counties.get(countyWheel.getValue());
    }
}
