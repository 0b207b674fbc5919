/*
 * Mirrors one province entry: a name and its cities. Each city is a name and a list of area names,
 * read only through getters.
 */
package com.selvatro.sample.ui.my.beans;

import java.util.List;

/**
 * One province of assets/province.json with its cities and their areas.
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
