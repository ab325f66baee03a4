/*
 * Holds the full record of one store as a Realm row that Gson can also fill straight from the
 * server's JSON. Each scalar field has a plain getter and setter pair. Contract dates, fees and
 * day counts are all kept as strings, and nothing here parses them. Related records hang off the
 * row as RealmList relations: contract items such as rents and adjustments, authorizations and
 * incidents, and the monthly series. Many field names differ from their JSON keys, so the
 * @SerializedName annotations, not the Java names, decide which key fills each field.
 */
package cl.bribetor.aim_manager.models;

import cl.bribetor.aim_manager.models.authorization.Authorization;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extending RealmObject lets Realm generate a proxy that stores these fields. Realm builds
 * instances through the implicit public no-argument constructor the class gets from declaring
 * none.
 */
public class StoreDetail extends RealmObject {

    /**
     * Realm keeps one row per id. Saving an object whose id is already stored either throws or
     * overwrites the stored row, depending on whether the caller inserts or uses an
     * insert-or-update call.
     */
    @PrimaryKey private long                            id;
    /**
     * Kept apart from id: the row is keyed by id, while storeId is a plain field that Realm does
     * not require to be unique.
     */
    @SerializedName("store_id") private long            storeId;
    /**
     * The three indicator fields carry no annotation, so under Gson's default naming they are
     * filled from JSON keys identical to their field names.
     */
    private String                                      indicator1;
    private String                                      indicator2;
    private String                                      indicator3;
    @SerializedName("contract_number") private String contractNumber;
    @SerializedName("contract_designation") private String  contractDenomination;
    /**
     * The JSON key and the field name differ here: business_type lands in turn, and
     * location_number, location_area and in_trial below land in enclosureNumber, surface and
     * inJudgment. Renaming a Java field changes the Realm schema and needs a migration, but it
     * does not change which key fills the field; only the annotation does.
     */
    @SerializedName("business_type") private String     turn;
    private String                                      chain;
    @SerializedName("fantasy_name") private String      fantasyName;
    @SerializedName("location_number") private String   enclosureNumber;
    @SerializedName("location_area") private String     surface;
    @SerializedName("location_enclosure_code") private String enclosureCode;
    @SerializedName("in_trial") private String          inJudgment;
    /**
     * The annotation must match the JSON key letter for letter, so editing its spelling changes
     * which key fills this field.
     */
    @SerializedName("prefered_ci") private String       CIPreferentialUse;

    /**
     * Every contract date is kept as the raw string from the JSON, with no format enforced. Any
     * comparison or date arithmetic must parse the value where it is used.
     */
    @SerializedName("contract_start_date") private String               contractStartDate;
    @SerializedName("contract_end_date") private String                 contractEndDate;
    @SerializedName("contract_end_notification_date") private String    contractNoticeDate;
    /**
     * Stored as text even when the JSON sends a number: Gson reads a JSON number 30 into a String
     * field as the text "30".
     */
    @SerializedName("contract_end_notification_days") private String    contractNoticeDays;
    @SerializedName("contract_first_signature_date") private String     contractFirstSignst;
    @SerializedName("contract_next_renovation_date") private String     contractRenewalDate;
    @SerializedName("contract_early_ending") private String             contractEarlyDeparture;
    @SerializedName("contract_automatic_renewal") private String        contractAutomaticRenewal;

    /**
     * The fees are strings too, so any sum needs parsing first. A null means the JSON left the key
     * out or sent null, because Gson then leaves the field untouched.
     */
    @SerializedName("initial_fp_fee") private String       initialFpFee;
    @SerializedName("architecture_fee") private String     architectureFee   ;

    /**
     * Each list is a Realm relation to rows of another RealmObject class. On an object built in
     * memory or by Gson, the list stays null until it is set or present in the JSON. Copying this
     * detail into Realm also copies the objects its lists point to.
     */
    private RealmList<Rent>                     rents;
    private RealmList<Adjustment>         adjustments;
    /**
     * Lists with two-word names take snake_case JSON keys, while rents, adjustments, warranties,
     * authorizations and incidents are filled from keys equal to their own names.
     */
    @SerializedName("promotional_funds") private RealmList<PromotionalFund>             promotionalFunds;
    @SerializedName("common_expenses") private RealmList<CommonExpense>         commonExpenses;
    private RealmList<Warranty>             warranties;
    @SerializedName("other_expenses") private RealmList<OtherExpense>         otherExpenses;

    /**
     * Authorization is the only related type imported from outside this package, from its
     * authorization subpackage.
     */
    private RealmList<Authorization>        authorizations;
    private RealmList<Incident>             incidents;


    /**
     * The monthly series are separate relations from the contract items above. For example, rents
     * and monthlyRents are filled independently from their own JSON keys.
     */
    @SerializedName("monthly_rents") private RealmList<MonthlyRent> monthlyRents;
    @SerializedName("monthly_sales") private RealmList<MonthlySale> monthlySales;
    @SerializedName("monthly_promotional_funds") private RealmList<MonthlyPromotionalFund> monthlyPromotionalFunds;
    @SerializedName("monthly_common_expenses") private RealmList<MonthlyCommonExpense> monthlyCommonExpenses;

    /**
     * On an object Realm manages, setters must run inside a write transaction or Realm throws. On
     * an unmanaged object they simply assign the field.
     */
    public void setId(long id){
        this.id = id;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setIndicator1(String indicator1) {
        this.indicator1 = indicator1;
    }

    public void setIndicator2(String indicator2) {
        this.indicator2 = indicator2;
    }

    public void setIndicator3(String indicator3) {
        this.indicator3 = indicator3;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public void setContractDenomination(String contractDenomination) {
        this.contractDenomination = contractDenomination;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    public void setChain(String chain) {
        this.chain = chain;
    }

    public void setFantasyName(String fantasyName) {
        this.fantasyName = fantasyName;
    }

    public void setEnclosureNumber(String enclosureNumber) {
        this.enclosureNumber = enclosureNumber;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public void setEnclosureCode(String enclosureCode) {
        this.enclosureCode = enclosureCode;
    }

    public void setInJudgment(String inJudgment) {
        this.inJudgment = inJudgment;
    }

    public void setCIPreferentialUse(String CIPreferentialUse) {
        this.CIPreferentialUse = CIPreferentialUse;
    }

    /**
     * The text is stored unchanged. Nothing here checks that it is a date or that it comes before
     * the end date.
     */
    public void setContractStartDate(String contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }

    public void setContractNoticeDate(String contractNoticeDate) {
        this.contractNoticeDate = contractNoticeDate;
    }

    public void setContractNoticeDays(String contractNoticeDays) {
        this.contractNoticeDays = contractNoticeDays;
    }

    public void setContractFirstSignst(String contractFirstSignst) {
        this.contractFirstSignst = contractFirstSignst;
    }

    public void setContractRenewalDate(String contractRenewalDate) {
        this.contractRenewalDate = contractRenewalDate;
    }

    public void setContractEarlyDeparture(String contractEarlyDeparture) {
        this.contractEarlyDeparture = contractEarlyDeparture;
    }

    public void setContractAutomaticRenewal(String contractAutomaticRenewal) {
        this.contractAutomaticRenewal = contractAutomaticRenewal;
    }

    /**
     * On a managed object, getters read through to the database, so they may reflect later writes
     * to the same row. On an unmanaged instance they return what was last assigned.
     */
    public long getId(){
        return this.id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getIndicator1() {
        return indicator1;
    }

    public String getIndicator2() {
        return indicator2;
    }

    public String getIndicator3() {
        return indicator3;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getContractDenomination() {
        return contractDenomination;
    }

    public String getTurn() {
        return turn;
    }

    public String getChain() {
        return chain;
    }

    public String getFantasyName() {
        return fantasyName;
    }

    public String getEnclosureNumber() {
        return enclosureNumber;
    }

    public String getSurface() {
        return surface;
    }

    public String getEnclosureCode() {
        return enclosureCode;
    }

    public String getInJudgment() {
        return inJudgment;
    }

    public String getCIPreferentialUse() {
        return CIPreferentialUse;
    }

    public String getContractStartDate() {
        return contractStartDate;
    }

    public String getContractEndDate() {
        return contractEndDate;
    }

    public String getContractNoticeDate() {
        return contractNoticeDate;
    }

    public String getContractNoticeDays() {
        return contractNoticeDays;
    }

    public String getContractFirstSignst() {
        return contractFirstSignst;
    }

    public String getContractRenewalDate() {
        return contractRenewalDate;
    }

    public String getContractEarlyDeparture() {
        return contractEarlyDeparture;
    }

    public String getContractAutomaticRenewal() {
        return contractAutomaticRenewal;
    }

    public String getInitialFpFee() {
        return initialFpFee;
    }

    public void setInitialFpFee(String initialFpFee) {
        this.initialFpFee = initialFpFee;
    }

    public String getArchitectureFee() {
        return architectureFee;
    }

    public void setArchitectureFee(String architectureFee) {
        this.architectureFee = architectureFee;
    }

    /**
     * On an unmanaged object this returns the same list reference that was set or deserialized, so
     * editing it edits this object's relation.
     */
    public RealmList<Rent> getRents() {
        return rents;
    }

    /**
     * Replaces the whole relation instead of merging into it. On a managed object, Realm swaps the
     * stored links for the given items within the current write transaction.
     */
    public void setRents(RealmList<Rent> rents) {
        this.rents = rents;
    }

    public RealmList<Adjustment> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(RealmList<Adjustment> adjustments) {
        this.adjustments = adjustments;
    }

    public RealmList<PromotionalFund> getPromotionalFunds() {
        return promotionalFunds;
    }

    public void setPromotionalFunds(RealmList<PromotionalFund> promotionalFunds) {
        this.promotionalFunds = promotionalFunds;
    }

    public RealmList<CommonExpense> getCommonExpenses() {
        return commonExpenses;
    }

    public void setCommonExpenses(RealmList<CommonExpense> commonExpenses) {
        this.commonExpenses = commonExpenses;
    }

    public RealmList<Warranty> getWarranties() {
        return warranties;
    }

    public void setWarranties(RealmList<Warranty> warranties) {
        this.warranties = warranties;
    }

    public RealmList<OtherExpense> getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(RealmList<OtherExpense> otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public RealmList<Authorization> getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(RealmList<Authorization> authorizations) {
        this.authorizations = authorizations;
    }

    public RealmList<Incident> getIncidents() {
        return incidents;
    }

    public void setIncidents(RealmList<Incident> incidents) {
        this.incidents = incidents;
    }

    public RealmList<MonthlyRent> getMonthlyRents() {
        return monthlyRents;
    }

    public void setMonthlyRents(RealmList<MonthlyRent> monthlyRents) {
        this.monthlyRents = monthlyRents;
    }

    public RealmList<MonthlySale> getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(RealmList<MonthlySale> monthlySales) {
        this.monthlySales = monthlySales;
    }

    public RealmList<MonthlyPromotionalFund> getMonthlyPromotionalFunds() {
        return monthlyPromotionalFunds;
    }

    public void setMonthlyPromotionalFunds(RealmList<MonthlyPromotionalFund> monthlyPromotionalFunds) {
        this.monthlyPromotionalFunds = monthlyPromotionalFunds;
    }

    public RealmList<MonthlyCommonExpense> getMonthlyCommonExpenses() {
        return monthlyCommonExpenses;
    }

    public void setMonthlyCommonExpenses(RealmList<MonthlyCommonExpense> monthlyCommonExpenses) {
        this.monthlyCommonExpenses = monthlyCommonExpenses;
    }
}
