/*
 * The fields are public and the getters return them unchanged; type has no getter, and nothing is
 * checked here.
 */
package com.pritatec.sdk.base;

import com.pritatec.sdk.open.control.OptionType;

/** 一次广告调用的参数，由调用方填写 */
public class AdParams {
    public String slotId;
    public boolean small;
    public boolean top;
    public boolean skipped;
    public OptionType type;
    /**
     * Empty rather than null, so readers of the layout name always get a string even when the
     * caller sets none.
     */
    public String layoutName = "";
    public String targetUrl;

    public String getSlotId() {
        return slotId;
    }

    public boolean isSmall() {
        return small;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
