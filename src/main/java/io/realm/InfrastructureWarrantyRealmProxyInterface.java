/*
 * Declares the getter and setter pairs Realm uses for an infrastructure warranty: its id, name, a
 * deadline held as a string, and the long id of its infrastructure.
 */
package io.realm;

public interface InfrastructureWarrantyRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$deadline();
    public void realmSet$deadline(String value);
    public long realmGet$infrastructureId();
    public void realmSet$infrastructureId(long value);
}
