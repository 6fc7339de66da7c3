/*
 * Describes one app release: version text, build number, download address, app and terminal type,
 * update mode, release notes and size. It extends Item and only stores what its setters receive.
 */
package com.ixvitor.bean;

public class SoftwareApp extends Item {

   private String version;// 版本号
   /**
    * The build number is an int and defaults to 0 when not set. It is separate from the version
    * string, and nothing here compares the two.
    */
   private int build;//每次请求需要,传入版本标识
   private String appDownUrl;//app下载地址
   private String appType;
   private String mobileTerminalType;
   /**
    * The update mode is an int code whose values are not defined in this class. It defaults to 0.
    */
   private int updateMode;//更新方式
   private String releaseNotes;//版本更新信息
   /**
    * The size is held as text, so it is shown as given and not turned into a number.
    */
   private String appSize;//app大小
   public String getVersion() {
       return version;
   }
   public void setVersion(String version) {
       this.version = version;
   }
   public String getAppDownUrl() {
       return appDownUrl;
   }
   public void setAppDownUrl(String appDownUrl) {
       this.appDownUrl = appDownUrl;
   }
   public int getBuild() {
       return build;
   }
   public void setBuild(int build) {
       this.build = build;
   }
   public String getAppType() {
       return appType;
   }
   public void setAppType(String appType) {
       this.appType = appType;
   }
   public String getMobileTerminalType() {
       return mobileTerminalType;
   }
   public void setMobileTerminalType(String mobileTerminalType) {
       this.mobileTerminalType = mobileTerminalType;
   }
   public int getUpdateMode() {
       return updateMode;
   }
   public void setUpdateMode(int updateMode) {
       this.updateMode = updateMode;
   }
   public String getReleaseNotes() {
       return releaseNotes;
   }
   public void setReleaseNotes(String releaseNotes) {
       this.releaseNotes = releaseNotes;
   }
   public String getAppSize() {
       return appSize;
   }
   public void setAppSize(String appSize) {
       this.appSize = appSize;
   }



}
