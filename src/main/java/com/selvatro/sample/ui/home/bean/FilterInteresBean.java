package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * The hobby tags the filter offers; select is the screen's own mark, not sent by the server.
 */
public class FilterInteresBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This int id identifies the tag; hobbyName is the shown text.
         */
        private int hobbyId;
        private String hobbyName;
        /**
         * Starts false for every tag from the server; only setSelect changes it.
         */
        private boolean select;

        public int getHobbyId() {
            return hobbyId;
        }

        public String getHobbyName() {
            return hobbyName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
