/*
 * Declares the Realm accessor pairs for a retrieved credential. Every non-string field here is
 * boxed, so id, isValid and contactId can each be null, and unboxing any of them into a primitive
 * without a check throws a NullPointerException.
 */
package io.realm;

public interface CredentialRetrieveRealmProxyInterface {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$credential();
    public void realmSet$credential(String value);
    public String realmGet$formattedValue();
    public void realmSet$formattedValue(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Boolean realmGet$isValid();
    public void realmSet$isValid(Boolean value);
    public Long realmGet$contactId();
    public void realmSet$contactId(Long value);
}
