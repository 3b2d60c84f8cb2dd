package app.redpacket.view;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorradex.turnable";
  public static final String BUILD_TYPE = "release";
}
