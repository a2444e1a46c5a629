package com.zx.wzdsb.baiduMap;

/** Type of BaiduMapSearchUsersActivity's helper field, which the screen leaves null. */
public class ActivityHelper {
}
