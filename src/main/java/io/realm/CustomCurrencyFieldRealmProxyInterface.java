/*
 * Declares the Realm accessor pairs for one custom currency field: a name, a field reference, a
 * string value and a priority. The currency is held by value, as currencyId, currencyName and
 * currencyType, rather than as a linked Currency object, so a later change to a Currency record
 * does not reach this one.
 */
package io.realm;

public interface CustomCurrencyFieldRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$fieldRef();
    public void realmSet$fieldRef(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    public long realmGet$currencyId();
    public void realmSet$currencyId(long value);
    /**
     * required is an int, not a boolean, so its meaning rests on the integer values callers store.
     */
    public int realmGet$required();
    public void realmSet$required(int value);
    public String realmGet$currencyName();
    public void realmSet$currencyName(String value);
    public int realmGet$currencyType();
    public void realmSet$currencyType(int value);
    public long realmGet$priority();
    public void realmSet$priority(long value);
    public long realmGet$customCurrencyConfigId();
    public void realmSet$customCurrencyConfigId(long value);
}
