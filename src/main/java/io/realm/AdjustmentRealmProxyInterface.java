/*
 * Getter and setter pairs for an adjustment record: a numeric id, store and store-detail ids as
 * longs, and reason, date, percentage and amount kept as strings rather than numbers.
 */
package io.realm;

public interface AdjustmentRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public long realmGet$storeDetailId();
    public void realmSet$storeDetailId(long value);
    public String realmGet$reason();
    public void realmSet$reason(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$percentage();
    public void realmSet$percentage(String value);
    public String realmGet$amount();
    public void realmSet$amount(String value);
}
