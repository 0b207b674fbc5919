/*
 * Holds a user profile as a plain data carrier: an outer object with one DataBean payload, which
 * in turn holds lists of UserBaseDatasBean and UserSkillsBean entries. No method computes
 * anything; each getter returns the stored value and each setter stores the given one, so any
 * checking or conversion is left to callers. Every class here implements Serializable, so the
 * nested objects can be written by Java serialization together with the outer one. Most profile
 * attributes are kept as strings, even numeric-looking ones, while counts, ids, distance and
 * prices use boxed number types that may be null.
 */
package com.selvatro.sample.ui.home.bean;

import com.selvatro.sample.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and previously serialized instances then fail
 * to read back with InvalidClassException. The same holds for each nested class.
 */
public class UserDetailBean extends BaseBean implements Serializable {

    /**
     * Null until setData is called; callers reading profile fields must check this before
     * dereferencing.
     */
    private DataBean data;

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through it
     * are visible to every holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it carries no reference to an enclosing UserDetailBean and can be
     * created and serialized on its own. It implements Serializable itself because serializing the
     * outer bean walks into this field and would throw NotSerializableException otherwise.
     */
    public static class DataBean implements Serializable {

        private String age;
        private String birthday;
        private String city;
        /**
         * Initialised to 0 so a freshly constructed bean unboxes safely; this default only applies
         * at construction, and a later setCollectCount(null) still leaves null here.
         */
        private Integer collectCount=0;
        private String collectStatus;
        /**
         * Boxed Double, so it stays null when never set; unboxing with a primitive double at that
         * point throws NullPointerException.
         */
        private Double distance;
        private String education;
        private String gender;
        private String hasExposure;
        private String hasQualified;
        private String headPhoto;
        private String isVip;
        /**
         * Same 0 default as collectCount, for the same reason: reading it before any setter runs
         * returns 0 rather than null.
         */
        private Integer matchFriendCount=0;
        private String mobile;
        private String nickName;
        private String remark;
        private String status;
        /**
         * Boxed Long: compare ids with equals, not ==, because autoboxing caches only -128 to 127;
         * two separate Longs holding 1000 are not == even though equals returns true.
         */
        private Long userId;
        private String userJob;
        private String vipLevel;
        private String wechartOpenid;
        private String wechartUnionid;
        /**
         * All four lists stay null until their setters run, and a setter keeps the caller's list
         * reference as it is; for this bean to serialize, the list implementation and its elements
         * must themselves be serializable.
         */
        private List<UserBaseDatasBean> userBaseDatas;
        private List<String> userDetailPhotoes;
        /**
         * Holds boxed integers, so removing by value needs an Integer argument; remove(3) with an
         * int literal removes the element at index 3 instead.
         */
        private List<Integer> userGoalIds;
        private List<UserSkillsBean> userSkills;
        private String userSig;
        private String vipDays;
        private String height;
        private String salary;
        private String wedHistory;
        private String hasChild;
        private String expectWedTime;
        private String cpAge;
        private String cpHeight;
        private String cpSalary;
        private String cpEducation;
        private String cpCity;
        private String cpWedHistory;
        private String cpChild;
        private String favoriteStatus;
        private String friendsGender;
        private String isSmokerorDrinker;
        private String constellation;
        private String bornCity;

        /**
         * Height is stored as text; any numeric comparison requires the caller to parse it, and a
         * non-numeric value would then fail there, not here.
         */
        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getBornCity() {
            return bornCity;
        }

        public void setBornCity(String bornCity) {
            this.bornCity = bornCity;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getWedHistory() {
            return wedHistory;
        }

        public void setWedHistory(String wedHistory) {
            this.wedHistory = wedHistory;
        }

        public String getHasChild() {
            return hasChild;
        }

        public void setHasChild(String hasChild) {
            this.hasChild = hasChild;
        }

        public String getExpectWedTime() {
            return expectWedTime;
        }

        public void setExpectWedTime(String expectWedTime) {
            this.expectWedTime = expectWedTime;
        }

        public String getCpAge() {
            return cpAge;
        }

        public void setCpAge(String cpAge) {
            this.cpAge = cpAge;
        }

        public String getCpHeight() {
            return cpHeight;
        }

        public void setCpHeight(String cpHeight) {
            this.cpHeight = cpHeight;
        }

        public String getCpSalary() {
            return cpSalary;
        }

        public void setCpSalary(String cpSalary) {
            this.cpSalary = cpSalary;
        }

        public String getCpEducation() {
            return cpEducation;
        }

        public void setCpEducation(String cpEducation) {
            this.cpEducation = cpEducation;
        }

        public String getCpCity() {
            return cpCity;
        }

        public void setCpCity(String cpCity) {
            this.cpCity = cpCity;
        }

        public String getCpWedHistory() {
            return cpWedHistory;
        }

        public void setCpWedHistory(String cpWedHistory) {
            this.cpWedHistory = cpWedHistory;
        }

        public String getCpChild() {
            return cpChild;
        }

        public void setCpChild(String cpChild) {
            this.cpChild = cpChild;
        }

        public String getFriendsGender() {
            return friendsGender;
        }

        public void setFriendsGender(String friendsGender) {
            this.friendsGender = friendsGender;
        }

        public String getIsSmokerorDrinker() {
            return isSmokerorDrinker;
        }

        public void setIsSmokerorDrinker(String isSmokerorDrinker) {
            this.isSmokerorDrinker = isSmokerorDrinker;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public String getVipDays() {
            return vipDays;
        }

        public void setVipDays(String vipDays) {
            this.vipDays = vipDays;
        }

        public String getFavoriteStatus() {
            return favoriteStatus;
        }

        public void setFavoriteStatus(String favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

        /**
         * Age is a string rather than a number, so sorting these values as strings puts "9" after
         * "10".
         */
        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * May return null if setCollectCount(null) was called, despite the 0 initialiser.
         */
        public Integer getCollectCount() {
            return collectCount;
        }

        /**
         * Stores the argument without checks; negative or null values are accepted as given.
         */
        public void setCollectCount(Integer collectCount) {
            this.collectCount = collectCount;
        }

        public String getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(String collectStatus) {
            this.collectStatus = collectStatus;
        }

        /**
         * Returns the stored Double directly, which may be null when no distance was supplied.
         */
        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHasExposure() {
            return hasExposure;
        }

        public void setHasExposure(String hasExposure) {
            this.hasExposure = hasExposure;
        }

        public String getHasQualified() {
            return hasQualified;
        }

        public void setHasQualified(String hasQualified) {
            this.hasQualified = hasQualified;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        /**
         * Shares the rule of getCollectCount: 0 by default, null only if explicitly set to null.
         */
        public Integer getMatchFriendCount() {
            return matchFriendCount;
        }

        public void setMatchFriendCount(Integer matchFriendCount) {
            this.matchFriendCount = matchFriendCount;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns null until setUserId has been called.
         */
        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public String getUserJob() {
            return userJob;
        }

        public void setUserJob(String userJob) {
            this.userJob = userJob;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getWechartOpenid() {
            return wechartOpenid;
        }

        public void setWechartOpenid(String wechartOpenid) {
            this.wechartOpenid = wechartOpenid;
        }

        public String getWechartUnionid() {
            return wechartUnionid;
        }

        public void setWechartUnionid(String wechartUnionid) {
            this.wechartUnionid = wechartUnionid;
        }

        /**
         * Returns the live list, so adding or removing elements through it changes this bean's
         * contents.
         */
        public List<UserBaseDatasBean> getUserBaseDatas() {
            return userBaseDatas;
        }

        /**
         * Keeps the given reference; later changes the caller makes to that list show up in this
         * bean.
         */
        public void setUserBaseDatas(List<UserBaseDatasBean> userBaseDatas) {
            this.userBaseDatas = userBaseDatas;
        }

        /**
         * Each element is a plain string; the bean does not check its format.
         */
        public List<String> getUserDetailPhotoes() {
            return userDetailPhotoes;
        }

        public void setUserDetailPhotoes(List<String> userDetailPhotoes) {
            this.userDetailPhotoes = userDetailPhotoes;
        }

        public List<Integer> getUserGoalIds() {
            return userGoalIds;
        }

        public void setUserGoalIds(List<Integer> userGoalIds) {
            this.userGoalIds = userGoalIds;
        }

        public List<UserSkillsBean> getUserSkills() {
            return userSkills;
        }

        public void setUserSkills(List<UserSkillsBean> userSkills) {
            this.userSkills = userSkills;
        }

        /**
         * A pair of a content string and a numeric type id; kept Serializable so entries in
         * userBaseDatas can be serialized with DataBean.
         */
        public static class UserBaseDatasBean implements Serializable {

            private String favoriteContent;
            /**
             * Boxed Integer, so it can be null; unboxing to int in a switch or comparison throws
             * NullPointerException in that case.
             */
            private Integer favoriteTypeId;

            public String getFavoriteContent() {
                return favoriteContent;
            }

            public void setFavoriteContent(String favoriteContent) {
                this.favoriteContent = favoriteContent;
            }

            public Integer getFavoriteTypeId() {
                return favoriteTypeId;
            }

            public void setFavoriteTypeId(Integer favoriteTypeId) {
                this.favoriteTypeId = favoriteTypeId;
            }
        }

        /**
         * One skill entry; two integer identifiers, id and skillId, are held separately and
         * neither getter derives one from the other.
         */
        public static class UserSkillsBean implements Serializable {
            private Integer id;
            private String skillExplian;
            private String skillHeadPhoto;
            private String skillName;
            /**
             * Price held as a Double, so decimal sums carry binary rounding error: 0.1 plus 0.2
             * gives 0.30000000000000004, and formatting or rounding is needed before display.
             */
            private Double skillPrice;
            /**
             * Also a Double and may be null independently of skillPrice; no link between the two
             * is enforced.
             */
            private Double skillPriceTime;
            private Integer skillId;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getSkillExplian() {
                return skillExplian;
            }

            public void setSkillExplian(String skillExplian) {
                this.skillExplian = skillExplian;
            }

            public String getSkillHeadPhoto() {
                return skillHeadPhoto;
            }

            public void setSkillHeadPhoto(String skillHeadPhoto) {
                this.skillHeadPhoto = skillHeadPhoto;
            }

            public String getSkillName() {
                return skillName;
            }

            public void setSkillName(String skillName) {
                this.skillName = skillName;
            }

            /**
             * Returns the stored price unchanged, null if never set.
             */
            public Double getSkillPrice() {
                return skillPrice;
            }

            public void setSkillPrice(Double skillPrice) {
                this.skillPrice = skillPrice;
            }

            public Double getSkillPriceTime() {
                return skillPriceTime;
            }

            public void setSkillPriceTime(Double skillPriceTime) {
                this.skillPriceTime = skillPriceTime;
            }

            /**
             * Distinct from getId; callers must choose the identifier they need, as this class
             * treats them as unrelated values.
             */
            public Integer getSkillId() {
                return skillId;
            }

            /**
             * Stores the value without checking it against id.
             */
            public void setSkillId(Integer skillId) {
                this.skillId = skillId;
            }
        }
    }
}
