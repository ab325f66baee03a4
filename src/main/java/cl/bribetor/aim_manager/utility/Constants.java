/*
 * Gathers constants shared across the app as public static fields. They cover broadcast action
 * names, integer request codes for permissions, activity results and dialogs, server type names,
 * and user availability states. ActiveTrackingUtility reads the agent class name, the
 * not-available state and the user-status code from here.
 */
package cl.bribetor.aim_manager.utility;

public class Constants {

    /**
     * Broadcast action names, each prefixed with the app package so they stay apart from other
     * apps' actions.
     */
    public final static String CONTENT_DOWNLOADED = "cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED";
    public final static String CONTENT_DOWNLOAD_FAILED = "cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED";
    public final static String CONTENT_DOWNLOAD_FAILED_LOGOUT = "cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_FAILED_LOGOUT";
    public final static String CONTENT_DOWNLOADED_PAGINATED = "cl.bribetor.aim_manager.actions.CONTENT_DOWNLOADED_PAGINATED";
    public final static String CONTENT_DOWNLOAD_COMPLETED = "cl.bribetor.aim_manager.actions.CONTENT_DOWNLOAD_COMPLETED";
    public final static String UPLOAD_PROGRESS = "cl.bribetor.aim_manager.actions.UPLOAD_PROGRESS";
    public final static String TASKS_UPLOAD_PROGRESS = "cl.bribetor.aim_manager.actions.TASKS_UPLOAD_PROGRESS";
    public final static String INCIDENT_STATE_UPLOADED = "cl.bribetor.aim_manager.actions.INCIDENT_STATE_UPLOADED";
    public final static String INFRASTRUCTURE_UPLOADED = "cl.bribetor.aim_manager.actions.INFRASTRUCTURE_UPLOADED";
    public final static String CHECKLIST_UPLOADED = "cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED";
    public final static String CHECKLIST_UPLOADED_FAILED = "cl.bribetor.aim_manager.actions.CHECKLIST_UPLOADED_FAILED";
    public final static String EVENT_UPLOADED_SUCCESSFULLY = "cl.bribetor.aim_manager.actions.EVENT_UPLOADED_SUCCESSFULLY";
    public final static String EVENT_UPLOADED_FAILED = "cl.bribetor.aim_manager.actions.EVENT_UPLOADED_FAILED";


    /**
     * A result is matched to its request only by this number, so a new code needs a value that no
     * other request in the same handler uses.
     */
    public final static int REQUEST_TAKE_PHOTO = 6;
    public final static int REQUEST_WRITE_EXTERNAL_STORAGE = 7;
    public final static int REQUEST_CHOOSE_FILE = 8;
    public final static int REQUEST_MANAGE_DOCUMENTS = 9;
    public final static int REQUEST_CHOOSE_PHOTO = 20;
    public final static int REQUEST_GPS = 28;
    public final static int REQUEST_CALL = 48;

    /**
     * Dialog and picker codes, numbered mostly in sequence and interleaved with the request codes
     * above, which take 6 to 9, 20, 28 and 48.
     */
    public final static int INVOLVED_DIALOG_CODE = 1;
    public final static int DOCUMENT_DIALOG_CODE = 2;
    public final static int ADD_PICTURE_DIALOG_CODE = 3;
    public final static int MAP_DIALOG_CODE = 4;
    public final static int GMAP_DIALOG_CODE = 5;
    public final static int INCIDENT_INTERFACES_DIALOG_CODE = 10;
    public final static int ADD_COMMENT_DIALOG_CODE = 11;
    public final static int PICTURES_LIST_CODE = 12;
    public final static int COMMENTS_LIST_DIALOG_CODE = 13;
    public final static int ADD_DOCUMENT_DIALOG_CODE = 14;
    public final static int DOCUMENTS_LIST_CODE = 15;
    public final static int ADD_INVOLVED_DIALOG_CODE = 16;
    public final static int INVOLVEDS_LIST_CODE = 17;
    public final static int INVOLVED_INTERFACES_DIALOG_CODE = 18;
    public final static int INCIDENTE_STATE_UPDATED_DIALOG_CODE = 19;
    public final static int SELECT_INVOLVED_DIALOG_CODE = 21;
    public final static int INVOLVED_SELECTED_CODE = 22;
    public final static int STORES_DIALOG_CODE = 23;
    public final static int PICTURE_DIALOG_CODE = 24;
    public final static int INCIDENT_CATEGORIES_DIALOG_CODE = 25;
    public final static int SELECT_MAP_FOR_FORM_CODE = 26;
    public final static int SELECT_MAP_FOR_MAP_CODE = 27;
    public final static int TAGS_DIALOG_CODE = 29;
    public final static int INFRASTRUCTURE_QR_PICKER_CODE = 30;
    public final static int INFRASTRUCTURE_PICKER_CODE = 31;
    public final static int REJECT_AUTHORIZATION_DIALOG_CODE = 33;
    public final static int CREATE_INFRASTRUCTURE_CODE = 34;
    public final static int SELECT_INFRASTRUCTURE_INTERFACE_CODE = 35;
    public final static int FILTERS_CODE = 36;
    public final static int ADD_WARRANTY_DIALOG_CODE = 37;
    public final static int WARRANTIES_LIST_CODE = 38;
    public final static int NEW_CHECKLIST_INTERFACE_CODE = 39;
    public final static int MAP_PICKER_CODE = 40;
    public final static int NEW_CHECKLIST_CODE = 41;
    public final static int NEW_INCIDENT_CHECKLIST_CODE = 42;
    public final static int DOWNLOAD_CODE = 43;
    public final static int UPDATE_INFRASTRUCTURE_CODE = 44;
    public final static int INFRASTRUCTURE_BY_QR_PICKER_CODE = 45;
    public final static int INCIDENT_SUCCESSFULLY_CREATED_CODE = 46;
    public final static int INCIDENT_PRIORITY_DIALOG_CODE = 46;
    public final static int REJECT_DIALOG_CODE = 47;
    public final static int TRACKINGS_CODE = 49;
    public final static int TRACKING_PUSH_CODE = 50;
    /**
     * Placed out of order; 32 fills the gap between 31 and 33 above.
     */
    public final static int CAMERA_PERMISSIONS_CODE = 32;
    public final static int DISABLE_AGENT_ORDERS_CODE = 51;
    /**
     * Request code of the availability notification's PendingIntent in ActiveTrackingUtility.
     */
    public final static int UPDATE_USER_STATUS_CODE = 52;
    public final static int PENDING_ORDER_CODE = 53;
    public final static int CONFIG_REQUEST_LOCATION_CODE = 54;
    public final static int NEW_CHECKLIST_CATEGORY_CODE = 55;
    public final static int STORE_PICKER_CODE = 56;
    public final static int SERVICE_PICKER_CODE = 57;
    public final static int PICK_SERVICE_STATE_INTERFACE_DIALOG_CODE = 58;
    public final static int UPDATE_SERVICE_ITEM_DIALOG_CODE = 59;
    public final static int EVALUATE_CHECKLIS_STEP_CODE = 60;
    public final static int UPDATE_AUTHORIZATION_DIALOG_CODE = 61;
    public final static int EVENT_UPDATED_CODE = 62;
    public final static int ADD_EXTERNAL_LINK_DIALOG_CODE = 63;
    public final static int CHOOSE_USERS_CODE = 64;
    public final static int CHOOSE_AREAS_CODE = 65;
    public final static int CHOOSE_TITLES_CODE = 66;
    public final static int CHOOSE_MAPS_CODE = 67;
    public final static int CHOOSE_RECURRENCY_CODE = 68;

    public final static int EDIT_DATE_AUTHORIZATION_DIALOG_CODE = 69;
    public final static int ASSING_QR_CODE = 31;
    public final static int FILTER_CODE = 36;

    /**
     * Server class names compared by exact string, so their spelling must match the server's,
     * including the "::" separators.
     */
    public static final String AIM_INCIDENT_CLASS_NAME = "Aim::Incident";
    public static final String AIM_INFRASTRUCTURE_CLASS_NAME = "AimMaintenance::Infrastructure";
    public static final String AIM_STORE_CLASS_NAME = "Aim::Store";
    public static final String QR_CODE_TYPE = "qr";


    /**
     * These codes lie outside the 1 to 69 range used above.
     */
    public final static int PRODUCT_QR_PICKER_CODE = 231;
    public final static int PRODUCT_ADD_DIALOG_CODE = 232;
    public final static int ADD_MATERIAL_DIALOG_CODE = 88;


    /**
     * Values of User.getCurrentState; ActiveTrackingUtility compares them with equals, so case
     * matters.
     */
    public static final String NOT_AVAILABLE_STATE_NAME = "not_available";
    public static final String AVAILABLE_STATE_NAME = "available";
    public static final String OFFLINE_STATE_NAME = "offline";
    /**
     * The User.getType value the availability notification requires.
     */
    public final static String AIM_AGENT_CLASS_NAME = "Aim::ActiveTracking::Agent";
    public final static String AIM_GUARD_CLASS_NAME = "Aim::Guard";

    public final static String JOB_AREA = "job_area";
    public final static String JOB_TITLE = "job_title";

    public static final int GPS_TIMEOUT = 30000;

    /**
     * Placed far from the other request codes.
     */
    public static final int REQUEST_READ_MEDIA = 1001;



}
