/*
 * Stand-in for AppAuth's AuthorizationResponse (net.openid:appauth): reads the token from the
 * redirect address that the browser hands back (…/oauth2callback?access_token=…).
 */
package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

public class AuthorizationResponse {
    public final String accessToken;

    private AuthorizationResponse(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Null when the result carries no redirect with a token. */
    public static AuthorizationResponse fromIntent(Intent data) {
        Uri redirect = data == null ? null : data.getData();
        String token = redirect == null ? null : redirect.getQueryParameter("access_token");
        return token == null ? null : new AuthorizationResponse(token);
    }
}
