/*
 * Stand-in for AppAuth's AuthorizationRequest (net.openid:appauth): the browser sign-in request,
 * turned into the authorization endpoint's address with its query parameters.
 */
package net.openid.appauth;

import android.net.Uri;

public class AuthorizationRequest {
    private final Uri uri;

    private AuthorizationRequest(Uri uri) {
        this.uri = uri;
    }

    Uri toUri() {
        return uri;
    }

    public static class Builder {
        private final Uri.Builder uri;

        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            // Unlike AppAuth, whose Builder adds a random state and a PKCE code challenge by
            // default, this stub sends only the parameters set here.
            uri = configuration.authorizationEndpoint.buildUpon()
                    .appendQueryParameter("client_id", clientId)
                    .appendQueryParameter("response_type", responseType)
                    .appendQueryParameter("redirect_uri", redirectUri.toString());
        }

        public Builder setScope(String scope) {
            uri.appendQueryParameter("scope", scope);
            return this;
        }

        public Builder setLoginHint(String loginHint) {
            uri.appendQueryParameter("login_hint", loginHint);
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(uri.build());
        }
    }
}
