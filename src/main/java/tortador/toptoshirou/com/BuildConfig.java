package tortador.toptoshirou.com;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "app.intechvalue.kbs.com";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.32.0";
  public static final int VERSION_CODE = 106;
}
