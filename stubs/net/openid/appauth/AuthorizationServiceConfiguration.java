/*
 * Stand-in for AppAuth's AuthorizationServiceConfiguration (net.openid:appauth): the served
 * AppAuth needs the pre-AndroidX support custom tabs, which this build does not carry. Holds the
 * endpoints of the sign-in service.
 */
package net.openid.appauth;

import android.net.Uri;

public class AuthorizationServiceConfiguration {
    final Uri authorizationEndpoint;
    final Uri tokenEndpoint;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, Uri registrationEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }
}
