/*
 * String keys for the registration-complete and token-sent flags.
 */
package cl.bribetor.aim_manager.gcm;

public class GcmPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
