/*
 * Stand-in for AppAuth's AuthorizationService (net.openid:appauth): the sign-in service itself is
 * the organisation's browser page. The request intent opens its address in the browser; the
 * browser's redirect comes back as the activity result that AuthorizationResponse reads.
 */
package net.openid.appauth;

import android.content.Context;
import android.content.Intent;

public class AuthorizationService {

    public AuthorizationService(Context context) {
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        return new Intent(Intent.ACTION_VIEW, request.toUri());
    }
}
