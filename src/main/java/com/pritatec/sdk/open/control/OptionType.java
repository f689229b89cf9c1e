/*
 * Kind of ad call, carried in AdParams.type and written in tracking logs.
 */
package com.pritatec.sdk.open.control;

/** 广告调用类型 */
public enum OptionType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO, COMMENT
}
