/*
 * Declares the getter and setter pairs Realm uses for an infrastructure text field interface. It
 * holds its id, the long id of its parent infrastructure interface, a name and a required flag.
 */
package io.realm;

public interface InfrastructureTextFieldInterfaceRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$infrastructureInterfaceId();
    public void realmSet$infrastructureInterfaceId(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$required();
    public void realmSet$required(boolean value);
}
