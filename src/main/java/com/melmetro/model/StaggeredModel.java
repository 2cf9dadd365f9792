/*
 * Serializable plain holder for one item's image url, a cached image url, a frame type string with
 * a count, and a frame index, exposed only through getters and setters with no checks or derived
 * values.
 */
package com.melmetro.model;

import java.io.Serializable;

public class StaggeredModel implements Serializable {
    private String mImgurl;
    private String mFrametype;
    private int mFrametypeCount;
    private int mFrameindex;
    /**
     * Stays null until its setter stores a value, so readers must handle a missing cached url.
     */
    private String mImgCacheurl = null;

    public int getmFrameindex() {
        return mFrameindex;
    }

    public void setmFrameindex(int mFrameindex) {
        this.mFrameindex = mFrameindex;
    }

    public String getmImgCacheurl() {
        return mImgCacheurl;
    }

    public void setmImgCacheurl(String mImgCacheurl) {
        this.mImgCacheurl = mImgCacheurl;
    }

    public int getmFrametypeCount() {
        return mFrametypeCount;
    }

    public void setmFrametypeCount(int mFrametypeCount) {
        this.mFrametypeCount = mFrametypeCount;
    }

    public String getmFrametype() {
        return mFrametype;
    }

    public void setmFrametype(String mFrametype) {
        this.mFrametype = mFrametype;
    }

    public String getmImgurl() {
        return mImgurl;
    }

    public void setmImgurl(String mImgurl) {
        this.mImgurl = mImgurl;
    }
}
