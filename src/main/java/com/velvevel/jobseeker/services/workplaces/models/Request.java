package com.velvevel.jobseeker.services.workplaces.models;

import com.google.gson.annotations.Expose;

/**
 * Query of a workplace search: keyword, page (start, num), the map box to search in, and whether
 * the server may widen the box when it finds nothing. Fields left null are not sent.
 */
public class Request {

    @Expose private String keyword;
    @Expose private Integer num;
    @Expose private Integer start;
    @Expose private Boolean autoExpand;
    @Expose private Double bottomLeftLatitude;
    @Expose private Double bottomLeftLongitude;
    @Expose private Double topRightLatitude;
    @Expose private Double topRightLongitude;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public void setAutoExpand(Boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void setBottomLeftLatitude(Double bottomLeftLatitude) {
        this.bottomLeftLatitude = bottomLeftLatitude;
    }

    public void setBottomLeftLongitude(Double bottomLeftLongitude) {
        this.bottomLeftLongitude = bottomLeftLongitude;
    }

    public void setTopRightLatitude(Double topRightLatitude) {
        this.topRightLatitude = topRightLatitude;
    }

    public void setTopRightLongitude(Double topRightLongitude) {
        this.topRightLongitude = topRightLongitude;
    }
}
