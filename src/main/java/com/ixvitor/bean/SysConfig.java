package com.ixvitor.bean;

import org.litepal.crud.DataSupport;

/**
 * Server config entry (module + name -> value, mostly page URLs); LitePal-stored.
 */
public class SysConfig extends DataSupport {

    private String moduleName;
    private String configName;
    private String configValue;

    /**
     * The stored value, or "" when there is none.
     */
    public static String getUrl(String moduleName, String configName) {
        SysConfig config = DataSupport.where("moduleName = ? and configName = ?", moduleName, configName).findFirst(SysConfig.class);
        return config == null || config.configValue == null ? "" : config.configValue;
    }
}
