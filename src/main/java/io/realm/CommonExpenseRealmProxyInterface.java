/*
 * Declares the Realm accessor pairs for a common expense entry. The store and store detail
 * references are plain long ids, while percentage and amount are kept as strings, so these
 * accessors do no number conversion.
 */
package io.realm;

public interface CommonExpenseRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public long realmGet$storeDetailId();
    public void realmSet$storeDetailId(long value);
    public String realmGet$reason();
    public void realmSet$reason(String value);
    public String realmGet$percentage();
    public void realmSet$percentage(String value);
    public String realmGet$amount();
    public void realmSet$amount(String value);
}
