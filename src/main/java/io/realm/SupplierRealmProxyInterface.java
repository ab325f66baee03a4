/*
 * Declares Realm accessors for a supplier's long id and its String fields for name, rut, business
 * activity, email, phone and address. The String fields may each be null, and no format is checked
 * here.
 */
package io.realm;

public interface SupplierRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$rut();
    public void realmSet$rut(String value);
    public String realmGet$businessActivity();
    public void realmSet$businessActivity(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
}
