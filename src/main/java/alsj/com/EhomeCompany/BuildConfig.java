package alsj.com.EhomeCompany;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "alsj.com.EhomeCompany";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 710;
  public static final String VERSION_NAME = "4.0.1";
}
