package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.util.List;

/**
 * The skill catalogue as one user sees it: id and status are set only for the skills that user
 * offers; skillPhoto is the skill's colour ("#RRGGBB").
 */
public class FunctionListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Integer rather than int, so a skill the user doesn't offer keeps null instead of 0.
         */
        private Integer id;
        private int skillId;
        private String skillName;
        private List<String> skillExamplePhotos;
        /**
         * Null, like id, for skills the user doesn't offer.
         */
        private String status;
        /**
         * A colour text such as "#RRGGBB", not a photo address.
         */
        private String skillPhoto;

        public Integer getId() {
            return id;
        }

        public int getSkillId() {
            return skillId;
        }

        public String getSkillName() {
            return skillName;
        }

        public List<String> getSkillExamplePhotos() {
            return skillExamplePhotos;
        }

        public String getStatus() {
            return status;
        }

        public String getSkillPhoto() {
            return skillPhoto;
        }
    }
}
