/*
 * Declares the Realm accessor pairs for a comment record: a long id, a userEmail string and a body
 * string.
 */
package io.realm;

public interface CommentRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$userEmail();
    public void realmSet$userEmail(String value);
    public String realmGet$body();
    public void realmSet$body(String value);
}
