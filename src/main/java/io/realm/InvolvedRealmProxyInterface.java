/*
 * Declares the getter and setter pairs Realm uses for an involved record. It holds an id, six
 * personal strings, the long id and name of its involved interface, and a search flag.
 */
package io.realm;

public interface InvolvedRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$rut();
    public void realmSet$rut(String value);
    public String realmGet$birthdate();
    public void realmSet$birthdate(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    /**
     * The involved interface is referenced by id and by name as two separate fields, not by a
     * link. Renaming the interface therefore leaves the name stored here unchanged.
     */
    public long realmGet$involvedInterfaceId();
    public void realmSet$involvedInterfaceId(long value);
    public boolean realmGet$search();
    public void realmSet$search(boolean value);
    public String realmGet$involvedInterfaceName();
    public void realmSet$involvedInterfaceName(String value);
}
