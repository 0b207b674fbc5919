/*
 * Shows two wheels side by side, provinces and the cities of the chosen province, from parallel
 * lists where cities.get(i) belongs to provinces.get(i); OK reports the city text to the listener.
 */
package com.selvatro.sample.ui.login.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.reading.fatecome.R;
import com.selvatro.sample.ui.my.beans.JsonBean;

import java.util.ArrayList;

/**
 * Picks a city: a province wheel and the wheel of that province's cities.
 */
public class CityPickerDialog extends PickerDialog {
    private final ArrayList<JsonBean> provinces;
    private final ArrayList<ArrayList<String>> cities;
    private OnCityPickedListener listener;

    public interface OnCityPickedListener {
        void onCityPicked(String city);
    }

    public CityPickerDialog(Context context, ArrayList<JsonBean> provinces, ArrayList<ArrayList<String>> cities) {
        super(context, context.getString(R.string.living_city));
        this.provinces = provinces;
        this.cities = cities;
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView() {
        NumberPicker province = wheel(names(provinces));
        // The city wheel starts on the first province's list; with no data it gets one blank
        // place.
        final NumberPicker city = wheel(cities.isEmpty() ? new ArrayList<String>() : cities.get(0));
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int old, int index) {
                // Turning the province wheel replaces the city labels and resets the city to index
                // 0, so the pair stays consistent; index must be valid in cities.
                setLabels(city, cities.get(index));
            }
        });
        return row(province, city);
    }

    @Override
    protected void onPicked(View view) {
        // With empty city data nothing is reported, since the wheels hold only a blank place.
        if (!cities.isEmpty()) {
            // Children are read by position: row added the province wheel at 0 and the city wheel
            // at 1.
            int province = ((NumberPicker) ((ViewGroup) view).getChildAt(0)).getValue();
            int city = ((NumberPicker) ((ViewGroup) view).getChildAt(1)).getValue();
            listener.onCityPicked(cities.get(province).get(city));
        }
    }
}
