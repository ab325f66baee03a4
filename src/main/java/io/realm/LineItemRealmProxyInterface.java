/*
 * Declares the getter and setter pairs Realm uses for a line item: its id, name, a price held as a
 * string, and a long quantity.
 */
package io.realm;

public interface LineItemRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$price();
    public void realmSet$price(String value);
    public long realmGet$quantity();
    public void realmSet$quantity(long value);
}
