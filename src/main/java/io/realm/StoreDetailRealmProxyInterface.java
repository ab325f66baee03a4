/*
 * Declares Realm accessors for the detail record of a store. It combines many scalar contract and
 * premises fields with lists of linked financial and operational records. Every scalar besides id
 * and storeId is a String, including dates, day counts, fees, surface and yes/no-style flags.
 * Parsing, validation and arithmetic on those values therefore happen wherever they are read, and
 * each may be null. The list accessors return RealmList collections of other model types, which
 * come from the models package and its authorization subpackage. A getter/setter pair exists for
 * every field, and each setter takes the same type its getter returns.
 */
package io.realm;

import cl.bribetor.aim_manager.models.Adjustment;
import cl.bribetor.aim_manager.models.CommonExpense;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.MonthlyCommonExpense;
import cl.bribetor.aim_manager.models.MonthlyPromotionalFund;
import cl.bribetor.aim_manager.models.MonthlyRent;
import cl.bribetor.aim_manager.models.MonthlySale;
import cl.bribetor.aim_manager.models.OtherExpense;
import cl.bribetor.aim_manager.models.PromotionalFund;
import cl.bribetor.aim_manager.models.Rent;
import cl.bribetor.aim_manager.models.Warranty;
import cl.bribetor.aim_manager.models.authorization.Authorization;

public interface StoreDetailRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    /**
     * storeId is a plain long, not a link to a store object, so nothing here checks that a store
     * with that id exists.
     */
    public long realmGet$storeId();
    public void realmSet$storeId(long value);
    public String realmGet$turn();
    public void realmSet$turn(String value);
    public String realmGet$contractFirstSignst();
    public void realmSet$contractFirstSignst(String value);
    public String realmGet$contractDenomination();
    public void realmSet$contractDenomination(String value);
    public String realmGet$contractNumber();
    public void realmSet$contractNumber(String value);
    /**
     * The notice days are kept as a String, so code comparing or adding day counts must convert
     * them first and handle null or non-numeric text.
     */
    public String realmGet$contractNoticeDays();
    public void realmSet$contractNoticeDays(String value);
    public String realmGet$contractEarlyDeparture();
    public void realmSet$contractEarlyDeparture(String value);
    /**
     * Every contract date field in this block is a String, so ordering dates such as start and end
     * needs parsing; a plain string comparison only works if the stored format sorts correctly.
     */
    public String realmGet$contractNoticeDate();
    public void realmSet$contractNoticeDate(String value);
    public String realmGet$contractStartDate();
    public void realmSet$contractStartDate(String value);
    public String realmGet$contractEndDate();
    public void realmSet$contractEndDate(String value);
    public String realmGet$contractAutomaticRenewal();
    public void realmSet$contractAutomaticRenewal(String value);
    public String realmGet$contractRenewalDate();
    public void realmSet$contractRenewalDate(String value);
    public String realmGet$enclosureCode();
    public void realmSet$enclosureCode(String value);
    public String realmGet$enclosureNumber();
    public void realmSet$enclosureNumber(String value);
    public String realmGet$fantasyName();
    public void realmSet$fantasyName(String value);
    public String realmGet$chain();
    public void realmSet$chain(String value);
    public String realmGet$CIPreferentialUse();
    public void realmSet$CIPreferentialUse(String value);
    public String realmGet$surface();
    public void realmSet$surface(String value);
    /**
     * initialFpFee and architectureFee are Strings, so summing fees requires numeric conversion
     * and a decision on how to treat null or empty values.
     */
    public String realmGet$initialFpFee();
    public void realmSet$initialFpFee(String value);
    /**
     * The three indicator fields are independent String slots with no shared structure or count
     * beyond these three accessor pairs.
     */
    public String realmGet$indicator1();
    public void realmSet$indicator1(String value);
    public String realmGet$indicator2();
    public void realmSet$indicator2(String value);
    public String realmGet$indicator3();
    public void realmSet$indicator3(String value);
    public String realmGet$inJudgment();
    public void realmSet$inJudgment(String value);
    public String realmGet$architectureFee();
    public void realmSet$architectureFee(String value);
    /**
     * The monthly lists and the non-monthly lists, such as rents and monthlyRents, are separate
     * collections; nothing in this interface ties one to the other or keeps their totals in step.
     */
    public RealmList<MonthlyRent> realmGet$monthlyRents();
    public void realmSet$monthlyRents(RealmList<MonthlyRent> value);
    public RealmList<MonthlySale> realmGet$monthlySales();
    public void realmSet$monthlySales(RealmList<MonthlySale> value);
    public RealmList<MonthlyCommonExpense> realmGet$monthlyCommonExpenses();
    public void realmSet$monthlyCommonExpenses(RealmList<MonthlyCommonExpense> value);
    public RealmList<Rent> realmGet$rents();
    public void realmSet$rents(RealmList<Rent> value);
    public RealmList<PromotionalFund> realmGet$promotionalFunds();
    public void realmSet$promotionalFunds(RealmList<PromotionalFund> value);
    public RealmList<OtherExpense> realmGet$otherExpenses();
    public void realmSet$otherExpenses(RealmList<OtherExpense> value);
    public RealmList<CommonExpense> realmGet$commonExpenses();
    public void realmSet$commonExpenses(RealmList<CommonExpense> value);
    public RealmList<MonthlyPromotionalFund> realmGet$monthlyPromotionalFunds();
    public void realmSet$monthlyPromotionalFunds(RealmList<MonthlyPromotionalFund> value);
    public RealmList<Warranty> realmGet$warranties();
    public void realmSet$warranties(RealmList<Warranty> value);
    public RealmList<Adjustment> realmGet$adjustments();
    public void realmSet$adjustments(RealmList<Adjustment> value);
    public RealmList<Incident> realmGet$incidents();
    public void realmSet$incidents(RealmList<Incident> value);
    /**
     * Authorization comes from its own authorization subpackage but is linked through the same
     * kind of RealmList as the other record types.
     */
    public RealmList<Authorization> realmGet$authorizations();
    public void realmSet$authorizations(RealmList<Authorization> value);
}
