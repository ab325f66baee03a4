/*
 * Stand-in for AppAuth's ResponseTypeValues (net.openid:appauth).
 */
package net.openid.appauth;

public final class ResponseTypeValues {
    public static final String CODE = "code";

    private ResponseTypeValues() {
    }
}
