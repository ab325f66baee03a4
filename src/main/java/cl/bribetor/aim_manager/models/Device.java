package cl.bribetor.aim_manager.models;

/**
 * The device registration the server answers when a push token is added.
 */
public class Device {
    private String token;

    public String getToken() {
        return token;
    }
}
