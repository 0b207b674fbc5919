/*
 * Holds the data list of the answer; each entry pairs a numeric id with the name shown for it.
 */
package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * Answer of getExperiences: the education (type "1") or job (type "2") choices.
 */
public class ExperiencesBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String experienceName;

        /**
         * FilterMoreDialog posts this id as text, not the name.
         */
        public int getId() {
            return id;
        }

        public String getExperienceName() {
            return experienceName;
        }
    }
}
