/*
 * Declares the String accessor pairs for a contact's name, job, phone and email, plus a long id.
 * None of the String values is checked or formatted at this layer.
 */
package io.realm;

public interface StoreContactRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$job();
    public void realmSet$job(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
