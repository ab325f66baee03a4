package cl.bribetor.aim_manager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cl.bribetor.aim_manager";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3929;
  public static final String VERSION_NAME = "25.5.1";
  public static final boolean localActive = false;
  public static final Integer CONNECT_TIMEOUT = 100;
  public static final String ERROR_PAGE = "file:///android_asset/errors/error.html";
  public static final String ERROR_REPORT_PAGE = "file:///android_asset/errors/report_error.html";
  public static final String GMAP_FIXED_VIEWER_FILE = "gmap_viewer/fixed.html";
  public static final String GMAP_VIEWER_FILE = "gmap_viewer/index.html";
  public static final String LOADER_FILE = "viewer/loader.js";
  public static final String VIEWER_FILE = "viewer/index.html";
}
