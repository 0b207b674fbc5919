package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * The goals a user may pick; remark is a JSON text holding the goal's "color", select is the
 * screen's own mark.
 */
public class GoalInfoBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String goalName;
        private String remark;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getGoalName() {
            return goalName;
        }

        /**
         * Still JSON text; the caller has to parse it to get "color".
         */
        public String getRemark() {
            return remark;
        }

        /**
         * Starts false; only setSelect changes it.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
