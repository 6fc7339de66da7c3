// Stand-in for the Baidu location SDK (com.baidu.location): request options (taken, not acted on).
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) { }
    public void setCoorType(String coorType) { }
    public void setIsNeedAddress(boolean needAddress) { }
    public void setIsNeedLocationDescribe(boolean needLocationDescribe) { }
    public void setScanSpan(int scanSpan) { }
}
