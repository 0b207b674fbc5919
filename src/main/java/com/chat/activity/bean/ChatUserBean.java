/*
 * Models a user-list payload: the outer object holds a list of DataBean user records, and each
 * DataBean is a plain holder with one private field and a getter/setter pair per attribute. No
 * method validates, converts or copies anything; setters store the argument and getters return the
 * field. Most attributes are Strings, a few are numeric primitives that default to zero, and many
 * are typed as Object, so their runtime type depends on whatever code fills them. Both classes
 * implement Serializable, so every field value reachable from them must itself be serializable for
 * Java serialization to succeed.
 */
package com.chat.activity.bean;

import com.selvatro.sample.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ChatUserBean extends BaseBean implements Serializable {


    /**
     * Null until setData is called; the list is held by reference, so changes the caller later
     * makes to it show through getData.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, and may return null, so callers should check for
     * null before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Accepts null and replaces any earlier list without merging.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ChatUserBean
     * instance; each element of data is one of these.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive long, so a record whose id was never set reports 0 rather than null, and that
         * cannot be told apart from a real id of 0.
         */
        private long userId;
        private String mobile;
        private String userName;
        private String idNo;
        private String nickName;
        /**
         * Kept as raw text; no date parsing happens here, so format checks belong to whoever reads
         * it.
         */
        private String birthday;
        private String gender;
        /**
         * Stored as text, not a number; callers that compare ages must parse it and handle null or
         * non-numeric text themselves.
         */
        private String age;
        private String userJob;
        private String education;
        private String isVip;
        private String vipLevel;
        private String hasQualified;
        private String hasExposure;
        private String status;
        private String loginStatus;
        private String headPhoto;
        private String email;
        private String constellation;
        /**
         * Fields typed as Object accept any value through their setters; callers must check for
         * null and the runtime type before casting.
         */
        private Object signature;
        private Object favoriteCount;
        /**
         * Timestamps are Strings, not dates, so ordering records by them requires parsing by the
         * caller.
         */
        private String createTime;
        private String lastUpdateTime;
        private String remark;
        private Object wechartOpenid;
        private Object wechartUnionid;
        private String city;
        private Object userSkills;
        private Object userDetailPhotoes;
        /**
         * Primitive double defaulting to 0.0 when never set, so a distance of 0.0 may mean either
         * unset or zero.
         */
        private double distance;
        private Object userGoalIds;
        private Object userBaseDatas;
        private Object favoriteStatus;
        private Object collectStatus;
        /**
         * These three counters are primitive ints and default to 0; unlike Object-typed counters
         * such as favoriteCount, they can never be null.
         */
        private int collectCount;
        private int matchFriendCount;
        private int vipDays;
        private Object locationAddr;
        private String locationStatus;
        private Object userSig;
        private Object language;
        private String friendsGender;
        private String isSmokerorDrinker;
        private Object likeCounts;
        private String hasPerfect;
        private String picIsQualified;
        /**
         * Coordinates are Object-typed, unlike distance which is a double, so numeric use needs a
         * cast or parse of whatever type was stored.
         */
        private Object latitude;
        private Object longitude;
        private String picTips;
        private String userInfoTips;
        private String loginTime;
        private Object visitCount;
        private Object yesterdayAmount;
        private String hiddenStatus;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Declared to return Object although the field and setter are String, so the result is
         * null or a String and callers need a cast to use String methods.
         */
        public Object getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Same shape as getUserName: Object return over a String field, so a cast to String cannot
         * fail on a non-null result.
         */
        public Object getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getUserJob() {
            return userJob;
        }

        public void setUserJob(String userJob) {
            this.userJob = userJob;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getIsVip() {
            return isVip;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        /**
         * Returns Object over a String field; the value is text, not a numeric level, so compare
         * it as a String after casting.
         */
        public Object getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getHasQualified() {
            return hasQualified;
        }

        public void setHasQualified(String hasQualified) {
            this.hasQualified = hasQualified;
        }

        public String getHasExposure() {
            return hasExposure;
        }

        public void setHasExposure(String hasExposure) {
            this.hasExposure = hasExposure;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Object return type over a String field; any non-null result is a String.
         */
        public Object getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(String loginStatus) {
            this.loginStatus = loginStatus;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        /**
         * Object return type over a String field; setEmail only accepts String, so the result is
         * null or a String.
         */
        public Object getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        /**
         * Unlike the String-backed getters above, signature is Object in both getter and setter,
         * so its result may be any type.
         */
        public Object getSignature() {
            return signature;
        }

        /**
         * Stores the reference as given, without checking its type.
         */
        public void setSignature(Object signature) {
            this.signature = signature;
        }

        public Object getFavoriteCount() {
            return favoriteCount;
        }

        public void setFavoriteCount(Object favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(String lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getWechartOpenid() {
            return wechartOpenid;
        }

        public void setWechartOpenid(Object wechartOpenid) {
            this.wechartOpenid = wechartOpenid;
        }

        public Object getWechartUnionid() {
            return wechartUnionid;
        }

        public void setWechartUnionid(Object wechartUnionid) {
            this.wechartUnionid = wechartUnionid;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Object getUserSkills() {
            return userSkills;
        }

        public void setUserSkills(Object userSkills) {
            this.userSkills = userSkills;
        }

        public Object getUserDetailPhotoes() {
            return userDetailPhotoes;
        }

        public void setUserDetailPhotoes(Object userDetailPhotoes) {
            this.userDetailPhotoes = userDetailPhotoes;
        }

        /**
         * Returns 0.0 for a record whose distance was never set.
         */
        public double getDistance() {
            return distance;
        }

        /**
         * Accepts any double, including negative, NaN or infinity; no range check is made.
         */
        public void setDistance(double distance) {
            this.distance = distance;
        }

        public Object getUserGoalIds() {
            return userGoalIds;
        }

        public void setUserGoalIds(Object userGoalIds) {
            this.userGoalIds = userGoalIds;
        }

        public Object getUserBaseDatas() {
            return userBaseDatas;
        }

        public void setUserBaseDatas(Object userBaseDatas) {
            this.userBaseDatas = userBaseDatas;
        }

        public Object getFavoriteStatus() {
            return favoriteStatus;
        }

        public void setFavoriteStatus(Object favoriteStatus) {
            this.favoriteStatus = favoriteStatus;
        }

        public Object getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(Object collectStatus) {
            this.collectStatus = collectStatus;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public int getMatchFriendCount() {
            return matchFriendCount;
        }

        public void setMatchFriendCount(int matchFriendCount) {
            this.matchFriendCount = matchFriendCount;
        }

        /**
         * Primitive int; a record without this value reports 0 days.
         */
        public int getVipDays() {
            return vipDays;
        }

        public void setVipDays(int vipDays) {
            this.vipDays = vipDays;
        }

        public Object getLocationAddr() {
            return locationAddr;
        }

        public void setLocationAddr(Object locationAddr) {
            this.locationAddr = locationAddr;
        }

        public String getLocationStatus() {
            return locationStatus;
        }

        public void setLocationStatus(String locationStatus) {
            this.locationStatus = locationStatus;
        }

        public Object getUserSig() {
            return userSig;
        }

        public void setUserSig(Object userSig) {
            this.userSig = userSig;
        }

        public Object getLanguage() {
            return language;
        }

        public void setLanguage(Object language) {
            this.language = language;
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

        public Object getLikeCounts() {
            return likeCounts;
        }

        public void setLikeCounts(Object likeCounts) {
            this.likeCounts = likeCounts;
        }

        public String getHasPerfect() {
            return hasPerfect;
        }

        public void setHasPerfect(String hasPerfect) {
            this.hasPerfect = hasPerfect;
        }

        public String getPicIsQualified() {
            return picIsQualified;
        }

        public void setPicIsQualified(String picIsQualified) {
            this.picIsQualified = picIsQualified;
        }

        /**
         * Returns whatever object was stored, possibly null; no conversion to a number happens
         * here.
         */
        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public String getPicTips() {
            return picTips;
        }

        public void setPicTips(String picTips) {
            this.picTips = picTips;
        }

        public String getUserInfoTips() {
            return userInfoTips;
        }

        public void setUserInfoTips(String userInfoTips) {
            this.userInfoTips = userInfoTips;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        /**
         * Object-typed counter that may be null or any boxed type depending on how the record was
         * filled, so it is not interchangeable with the int counters.
         */
        public Object getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(Object visitCount) {
            this.visitCount = visitCount;
        }

        public Object getYesterdayAmount() {
            return yesterdayAmount;
        }

        public void setYesterdayAmount(Object yesterdayAmount) {
            this.yesterdayAmount = yesterdayAmount;
        }

        /**
         * Like the other status fields, this is raw text; no method here interprets or validates
         * it.
         */
        public String getHiddenStatus() {
            return hiddenStatus;
        }

        public void setHiddenStatus(String hiddenStatus) {
            this.hiddenStatus = hiddenStatus;
        }
    }
}
