/*
 * Carries one offered skill as a read-only tree. The reply's data holds a serializable DataBean,
 * and each entry in its photo list is a SkillPhotoesBean with a single address.
 */
package com.selvatro.sample.ui.my.beans;

import com.selvatro.sample.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One skill a user offers: its photos, price per skillPriceTime hours, and explanation.
 */
public class FunctionDetailBean extends BaseBean {

    /**
     * No setter exists, so this value is only read, through getData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Serializable together with SkillPhotoesBean, so the nested photo entries can serialize with
     * it as long as the list object is serializable too.
     */
    public static class DataBean implements Serializable {
        private List<SkillPhotoesBean> skillPhotoes;
        /**
         * A boxed Double, so it is null when the price is absent, and unboxing it without a check
         * throws.
         */
        private Double skillPrice;
        private String skillPriceTime;
        private String skillExplian;
        private String skillName;

        public List<SkillPhotoesBean> getSkillPhotoes() {
            return skillPhotoes;
        }

        public Double getSkillPrice() {
            return skillPrice;
        }

        public String getSkillPriceTime() {
            return skillPriceTime;
        }

        public String getSkillExplian() {
            return skillExplian;
        }

        public String getSkillName() {
            return skillName;
        }

        public static class SkillPhotoesBean implements Serializable {
            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
