/*
 * Declares the getter and setter pairs Realm uses for an involved interface. It holds a long id
 * and map id, plus seven strings: involved name, name, rut, birthdate, address, email and phone.
 */
package io.realm;

public interface InvolvedInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$mapId();
    public void realmSet$mapId(long value);
    public String realmGet$involvedName();
    public void realmSet$involvedName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$rut();
    public void realmSet$rut(String value);
    /**
     * The birthdate is stored as a string, not a date type, so date comparisons need parsing
     * first.
     */
    public String realmGet$birthdate();
    public void realmSet$birthdate(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
