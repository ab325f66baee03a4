/*
 * Declares the Realm accessor pairs for a contact record: a long id and four string fields, with
 * no links to other objects.
 */
package io.realm;

public interface ContactRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
