/*
 * Plain holder of one platform's ad settings as built by Configure.getIdModel, with one field per
 * "<platform>.xxx" key. A key missing from the file holds "" rather than null.
 */
package com.callevex.sdk;

/**
 * 某个平台的广告 id（来自 config.properties 的 "<平台>.xxx"）
 */
public class IdModel {
    /**
     * The field order matches the constructor and the argument order in Configure.getIdModel;
     * swapping two would silently mix up the ids.
     */
    private String appid, nativeid, nat1280id, spsid, awardid, floaticon, ly1280x720;

    public IdModel(String appid, String nativeid, String nat1280id, String spsid,
                   String awardid, String floaticon, String ly1280x720) {
        this.appid = appid;
        this.nativeid = nativeid;
        this.nat1280id = nat1280id;
        this.spsid = spsid;
        this.awardid = awardid;
        this.floaticon = floaticon;
        this.ly1280x720 = ly1280x720;
    }

    public String getAppid() {
        return appid;
    }

    public String getNativeid() {
        return nativeid;
    }

    public String getNat1280id() {
        return nat1280id;
    }

    public String getSpsid() {
        return spsid;
    }

    public String getAwardid() {
        return awardid;
    }

    public String getFloaticon() {
        return floaticon;
    }

    /** 自家 1280x720 图片地址 */
    public String getLy1280x720() {
        return ly1280x720;
    }
}
