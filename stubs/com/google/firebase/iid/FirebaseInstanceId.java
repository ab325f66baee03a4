// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, the push
// service's device token). The push service is not to be had here: no token exists unless one is
// handed in with setToken.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The device token, or null while none was handed in.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
