// Stands for Baidu location SDK's LocationClientOption: request settings (kept; the stand-in has one source).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType, addrType;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setAddrType(String type) {
        addrType = type;
    }
}
