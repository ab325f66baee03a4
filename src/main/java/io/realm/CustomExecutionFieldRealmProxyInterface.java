/*
 * Declares the Realm accessor pairs for a custom execution field. It pairs an int executionType
 * with an executionName string, and refers to its owner by an executableType string and an
 * executableId long rather than through a Realm link.
 */
package io.realm;

public interface CustomExecutionFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$executionType();
    public void realmSet$executionType(int value);
    public String realmGet$executionName();
    public void realmSet$executionName(String value);
    public String realmGet$executedSlug();
    public void realmSet$executedSlug(String value);
    public int realmGet$required();
    public void realmSet$required(int value);
    public String realmGet$executableType();
    public void realmSet$executableType(String value);
    public long realmGet$executableId();
    public void realmSet$executableId(long value);
}
