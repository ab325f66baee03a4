/*
 * Shows one store's details, fetched by the id passed in the launching intent. In onCreate the
 * activity sets up the toolbar and finds its views, then starts an asynchronous API.store request,
 * but only if UserManager reports a logged-in user. When the response arrives, the callback keeps
 * the returned Store in selectedStore and fills an image gallery pager from it. If the store has a
 * detail record, it also builds four tabs of expandable section groups; each group's rows are read
 * from selectedStore when the tab adapter is constructed. A 401 failure logs the user out and
 * sends them back to the login screen.
 */
package cl.bribetor.aim_manager.activities.commercial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters.StoreDetailsAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ChildType;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentType;
import cl.bribetor.aim_manager.fragments.ImageFragment;
import cl.bribetor.aim_manager.models.Adjustment;
import cl.bribetor.aim_manager.models.CommonExpense;
import cl.bribetor.aim_manager.models.ImageGallery;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.MonthlyCommonExpense;
import cl.bribetor.aim_manager.models.MonthlyPromotionalFund;
import cl.bribetor.aim_manager.models.MonthlyRent;
import cl.bribetor.aim_manager.models.MonthlySale;
import cl.bribetor.aim_manager.models.OtherExpense;
import cl.bribetor.aim_manager.models.PromotionalFund;
import cl.bribetor.aim_manager.models.Rent;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.StoreContact;
import cl.bribetor.aim_manager.models.Warranty;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.utility.TitleUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.tabs.TabLayout;
import com.ice.restring.Restring;
import com.viewpagerindicator.CirclePageIndicator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreActivity extends AppCompatActivity {

    /**
     * Tab adapter with the four store sections; it stays null until a loaded store with a non-null
     * detail record is available.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Realm instance opened in onStart when needed and closed in onDestroy.
     */
    private Realm realm;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Id of the store to show, read once from the intent in onCreate and passed to API.store.
     */
    private long selectedStoreId;
    /**
     * Store returned by the API callback; every section builder in SectionsPagerAdapter reads from
     * it, so it must be assigned before that adapter is constructed.
     */
    private Store selectedStore;

    private ImageView storeIconImageView;

    /**
     * Dot indicator bound to the gallery pager once the store has loaded.
     */
    private CirclePageIndicator indicator;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through Restring, so resource lookups made through this
        // activity's context go through that library.
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored from saved state: the store tabs carry their rows only in
        // memory, so every pager is rebuilt from a fresh load instead.
        super.onCreate(null);
        setContentView(R.layout.activity_store);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(TitleUtility.getSpannableString(this, getString(R.string.store_title), 8));

        // get the ID of the selected store
        Intent intent = getIntent();
        // Falls back to 0 when the launching intent carries no "selectedStoreId" extra, and that 0
        // is then what gets requested from the API.
        selectedStoreId = intent.getLongExtra("selectedStoreId", 0);

        // get elements references
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.appbartabs);

        // load store details
        loadStoreDetails(getBaseContext());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Calls the default up-navigation, then finishes this activity and reports the navigation
        // as handled by returning true.
        super.onSupportNavigateUp();
        this.finish();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a fresh default Realm the first time and again after onDestroy has closed an
        // earlier one, so a restarted activity always holds an open instance.
        if (this.realm == null || this.realm.isClosed())
            this.realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm obtained in onStart; it must run after super.onDestroy so the
        // activity has finished tearing down first.
        this.realm.close();
    }

    /**
     * Runs the store request and wires both pagers in its callback. The context argument only
     * gates the login check; the request itself uses getBaseContext. Calling this a second time
     * would build new adapters from a second response.
     */
    private void loadStoreDetails(Context context) {
        // check if the user is authenticated
        if (UserManager.loggedIn(context)) {
            // On success the callback runs with the parsed object, and on error it runs onFailure
            // with the HTTP status and body.
            API.store(getBaseContext(), selectedStoreId, new ObjectResponseCallback() {
                @Override
                public void onObjectResponse(Object response) {
                    // The response is cast straight to Store; the section builders below read this
                    // field rather than a local variable.
                    selectedStore = (Store) response;
                    ViewPager mPager = (ViewPager) findViewById(R.id.gallery_viewpager);
                    GalleryAdapter mAdapter = new GalleryAdapter(getSupportFragmentManager());

                    // The store icon is always page 0 of the gallery; each gallery image follows
                    // in the order getGallery returns them. A store with two gallery images
                    // therefore gets three pages.
                    mAdapter.addImage(selectedStore.getIcon());

                    for (ImageGallery image : selectedStore.getGallery())
                        mAdapter.addImage(image.getUrl());

                    // The adapter is filled completely before it is attached, so the pager and
                    // indicator see the final page count from the start.
                    mPager.setAdapter(mAdapter);
                    indicator = (CirclePageIndicator) findViewById(R.id.gallery_indicator);
                    indicator.setViewPager(mPager);

                    // The tabs are only built when a detail record exists. Without one the gallery
                    // is still shown, but the section pager stays empty and no tabs appear.
                    if (selectedStore != null && selectedStore.getStoreDetail() != null) {
                        // 1 - create section pager adapter with the store sections
                        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

                        // 2 - set pager adapter
                        mViewPager.setAdapter(mSectionsPagerAdapter);

                        // 3 - set tabs
                        mTabLayout.setupWithViewPager(mViewPager);
                    }
                }

                @Override
                public void onFailure(int statusCode, String responseString) {
                    // Only 401 is handled: the session is cleared and the login screen opens with
                    // "invalid_session" set to true, and this activity finishes so back does not
                    // return to it. Any other status leaves the screen as it is.
                    if (statusCode == 401) {
                        UserManager.logout(getBaseContext());
                        Intent intent = new Intent(getBaseContext(), LoginEndpointActivity.class);
                        intent.putExtra("invalid_session", true);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * One tab page holding a vertical list of expandable groups. It is static and gets its rows
     * through a field rather than arguments, which is why onCreate passes null to super and does
     * not restore fragments.
     */
    public static class StoreSectionFragment extends Fragment {

        private RecyclerView recyclerView;

        /**
         * Groups shown by this page, set by getInstance; each one is a
         * StoreDetailsAdapter.SectionGroup whose children are the row objects built by
         * SectionsPagerAdapter.
         */
        public List<ParentListItem> sectionGroups;

        /**
         * Creates a page for the given groups. The list is stored by reference, not copied into a
         * Bundle.
         */
        public static StoreSectionFragment getInstance(List<ParentListItem> sectionGroups){
            StoreSectionFragment storeSectionFragment = new StoreSectionFragment();
            storeSectionFragment.sectionGroups = sectionGroups;

            return storeSectionFragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the shared list layout without attaching it, as a fragment view must be
            // returned to the system unattached.
            View v = inflater.inflate(R.layout.fragment, container, false);

            recyclerView = (RecyclerView) v.findViewById(R.id.fragment_list_rv);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            // The adapter receives the group list before the view types are registered below; both
            // registrations are done before the adapter is set on the RecyclerView.
            StoreDetailsAdapter storeDetailsAdapter = new StoreDetailsAdapter(getActivity().getBaseContext(), sectionGroups);

            // create parent types
            List<ParentType> parentTypes = new ArrayList<>();
            // SectionGroup is the only parent class and is paired with view type 2.
            parentTypes.add(new ParentType(2, StoreDetailsAdapter.SectionGroup.class));
            storeDetailsAdapter.addParentViewTypes(parentTypes);

            // create child types
            List<ChildType> childTypes = new ArrayList<>();
            // Every child class used by the four section builders has a type here:
            // SectionAttribute 3, SectionIndicator 4, two-, three- and four-column rows 5 to 7,
            // and StoreContact 8. A new row class put into a group would need its own entry.
            childTypes.add(new ChildType(3, StoreDetailsAdapter.SectionAttribute.class));
            childTypes.add(new ChildType(4, StoreDetailsAdapter.SectionIndicator.class));
            childTypes.add(new ChildType(5, StoreDetailsAdapter.Section2Columns.class));
            childTypes.add(new ChildType(6, StoreDetailsAdapter.Section3Columns.class));
            childTypes.add(new ChildType(7, StoreDetailsAdapter.Section4Columns.class));
            childTypes.add(new ChildType(8, StoreContact.class));
            storeDetailsAdapter.addChildViewTypes(childTypes);

            // Attaching the adapter last means the first layout pass already knows every parent
            // and child type.
            recyclerView.setAdapter(storeDetailsAdapter);

            return v;
        }
    }

    /**
     * Supplies the four store tabs. Being an inner class, it reads the activity's selectedStore
     * directly, and the constructor builds every tab's rows up front.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fragments and their tab titles live in two parallel lists that addFrag keeps aligned, so
         * index i of one belongs to index i of the other.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

            // All four row lists are built here, in tab order, before any tab is shown.
            StoreSectionFragment fragment1 = StoreSectionFragment.getInstance(getFragment1Params());
            StoreSectionFragment fragment2 = StoreSectionFragment.getInstance(getFragment2Params());
            StoreSectionFragment fragment3 = StoreSectionFragment.getInstance(getFragment3Params());
            StoreSectionFragment fragment4 = StoreSectionFragment.getInstance(getFragment4Params());

            // Tab order is information, contract, monthly records, operational; getItem and
            // getPageTitle both follow this insertion order.
            addFrag(fragment1, getString(R.string.store_section_information_title));
            addFrag(fragment2, getString(R.string.store_section_contract_title));
            addFrag(fragment3, getString(R.string.store_section_monthly_records_title));
            addFrag(fragment4, getString(R.string.store_section_operational_title));
        }

        /**
         * Builds the information tab with three groups: general attributes, contacts, and
         * indicators.
         */
        private List<ParentListItem> getFragment1Params() {
            // CREATE EXPAND/COLLAPSE VIEW ROWS

            // create first section group 1
            StoreDetailsAdapter.SectionAttribute phoneAttr = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_phone), selectedStore.getPhone());
            StoreDetailsAdapter.SectionAttribute scheduleAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_schedule), selectedStore.getSchedule());
            StoreDetailsAdapter.SectionAttribute storeTypeAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_type), selectedStore.getStoreType());
            StoreDetailsAdapter.SectionAttribute contactMailAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contact_email), selectedStore.getContactMail());
            StoreDetailsAdapter.SectionAttribute webPageAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_webpage), selectedStore.getWebPage());
            StoreDetailsAdapter.SectionAttribute descriptionAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_description), selectedStore.getDescription());
            // The six attribute rows are listed in this order within the details group.
            // Arrays.asList gives a fixed-size list.
            List<StoreDetailsAdapter.SectionAttribute> attList1 = Arrays.asList(phoneAttr, scheduleAtt, storeTypeAtt, contactMailAtt, webPageAtt, descriptionAtt);

            // create second section group 2
            List<StoreContact> attList2 = new ArrayList<>();
            // A null contact list from the store leaves this group with no children instead of
            // failing; non-null contacts are copied into a new list.
            if (selectedStore.getStoreContacts() != null) {
                attList2.addAll(selectedStore.getStoreContacts());
            }

            // create third section group 3
            StoreDetailsAdapter.SectionIndicator indicator1 = new StoreDetailsAdapter.SectionIndicator(getString(R.string.store_indicator1), (selectedStore.getStoreDetail() != null ? selectedStore.getStoreDetail().getIndicator1() : ""),
                    getResources().getColor(R.color.indicator1), Utility.getDrawableResource(getBaseContext(), R.drawable.indicator1));
            // Each indicator row gets a label, the value from the detail record or "" when there
            // is none, a color and a drawable. This tab is only built once a detail record exists,
            // so the "" fallback does not arise from onObjectResponse.
            StoreDetailsAdapter.SectionIndicator indicator2 = new StoreDetailsAdapter.SectionIndicator(getString(R.string.store_indicator2), (selectedStore.getStoreDetail() != null ? selectedStore.getStoreDetail().getIndicator2() : ""),
                    getResources().getColor(R.color.indicator2), Utility.getDrawableResource(getBaseContext(), R.drawable.indicator2));
            StoreDetailsAdapter.SectionIndicator indicator3 = new StoreDetailsAdapter.SectionIndicator(getString(R.string.store_indicator3), (selectedStore.getStoreDetail() != null ? selectedStore.getStoreDetail().getIndicator3() : ""),
                    getResources().getColor(R.color.indicator3), Utility.getDrawableResource(getBaseContext(), R.drawable.indicator3));


            // The three indicators appear in numeric order.
            List<StoreDetailsAdapter.SectionIndicator> attList3 = Arrays.asList(indicator1, indicator2, indicator3);

            // create groups
            StoreDetailsAdapter.SectionGroup attList1group = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_details_button), attList1);
            // The group titles are the labels shown on the expand/collapse headers, in the order
            // details, contacts, indicators.
            StoreDetailsAdapter.SectionGroup attList2group = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_contacts_button), attList2);
            StoreDetailsAdapter.SectionGroup attList3group = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_indicators_button), attList3);


            List<ParentListItem> listGroups = new ArrayList<>();
            listGroups.add(attList1group);
            listGroups.add(attList2group);
            listGroups.add(attList3group);

            return listGroups;
        }

        /**
         * Builds the contract tab with nine groups: three attribute groups, followed by tables for
         * rents, adjustments, promotional funds, common expenses, warranties and other expenses.
         */
        private List<ParentListItem> getFragment2Params() {
            // CREATE EXPAND/COLLAPSE VIEW ROWS

            StoreDetailsAdapter.SectionAttribute contractNumberAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_number), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractNumber() : "");
            // Each contract attribute falls back to "" when the store has no detail record.
            StoreDetailsAdapter.SectionAttribute contractDenominationAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_denomination), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractDenomination(): "");
            StoreDetailsAdapter.SectionAttribute turnAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_turn), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getTurn(): "");
            StoreDetailsAdapter.SectionAttribute chainAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_chain), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getChain() : "");
            StoreDetailsAdapter.SectionAttribute fantasyNameAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_fantasy_name), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getFantasyName() : "");

            StoreDetailsAdapter.SectionAttribute enclosureNumberAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_enclosure_number), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getEnclosureNumber() : "");
            // The surface value is followed by HTML-style markup for a superscript 2. For example,
            // a surface of 120 becomes "120 m<sup><small>2</small></sup>".
            StoreDetailsAdapter.SectionAttribute surfaceAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_surface), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getSurface() + " m<sup><small>2</small></sup>" : "");
            StoreDetailsAdapter.SectionAttribute enclosureCodeAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_enclosure_code), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getEnclosureCode() : "");
            StoreDetailsAdapter.SectionAttribute inJudgmentAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_in_judgment), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getInJudgment() : "");
            StoreDetailsAdapter.SectionAttribute ciPreferentialUseAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_ci_preferential_use), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getCIPreferentialUse() : "");

            // These eight dates and flags make up the contract details group, in this order.
            StoreDetailsAdapter.SectionAttribute contractStartDateAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_start_date), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractStartDate() : "");
            StoreDetailsAdapter.SectionAttribute contractEndDateAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_end_date), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractEndDate() : "");
            StoreDetailsAdapter.SectionAttribute contractNoticeDateAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_notice_date), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractNoticeDate() : "");
            StoreDetailsAdapter.SectionAttribute contractNoticeDaysAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_notice_days), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractNoticeDays() : "");
            StoreDetailsAdapter.SectionAttribute contractFirstSignatureAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_first_signst), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractFirstSignst() : "");
            StoreDetailsAdapter.SectionAttribute contractNextRenewalDateAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_next_renewal_date), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractRenewalDate() : "");
            StoreDetailsAdapter.SectionAttribute contractEarlyDepartureAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_early_departure), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractEarlyDeparture() : "");
            StoreDetailsAdapter.SectionAttribute contractAutomaticRenewalAtt = new StoreDetailsAdapter.SectionAttribute(getString(R.string.store_contract_automatic_renewal), (selectedStore.getStoreDetail() != null) ? selectedStore.getStoreDetail().getContractAutomaticRenewal() : "");

            List<StoreDetailsAdapter.Section3Columns> rents = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Every table starts with a header row with id 0 whose cells are column titles;
                // the data rows follow. With two rents, the group holds three rows: the header and
                // then one per rent.
                rents.add(new StoreDetailsAdapter.Section3Columns(0, getString(R.string.section_header_reason), getString(R.string.section_header_amount), getString(R.string.section_header_percentage)));

                // A null rent list still leaves the header row, so the group shows column titles
                // with no data.
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getRents() != null) {
                    for (Rent rent : selectedStore.getStoreDetail().getRents())
                        rents.add(new StoreDetailsAdapter.Section3Columns(rent.getId(), rent.getReason(), rent.getAmount(), rent.getPercentage()));
                }
            }

            List<StoreDetailsAdapter.Section4Columns> adjustments = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Adjustments use four columns: date, reason, amount and percentage.
                adjustments.add(new StoreDetailsAdapter.Section4Columns(0, getString(R.string.section_header_date), getString(R.string.section_header_reason), getString(R.string.section_header_amount), getString(R.string.section_header_percentage)));

                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getAdjustments() != null) {
                    for (Adjustment adjustment : selectedStore.getStoreDetail().getAdjustments())
                        adjustments.add(new StoreDetailsAdapter.Section4Columns(adjustment.getId(), adjustment.getDate(), adjustment.getReason(), adjustment.getAmount(), adjustment.getPercentage()));
                }
            }

            List<StoreDetailsAdapter.Section3Columns> promotionalFunds = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Promotional funds follow the same reason, amount and percentage layout as rents.
                promotionalFunds.add(new StoreDetailsAdapter.Section3Columns(0, getString(R.string.section_header_reason), getString(R.string.section_header_amount), getString(R.string.section_header_percentage)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getPromotionalFunds() != null) {
                    for (PromotionalFund promotionalFund : selectedStore.getStoreDetail().getPromotionalFunds()) {
                        promotionalFunds.add(new StoreDetailsAdapter.Section3Columns(promotionalFund.getId(), promotionalFund.getReason(), promotionalFund.getAmount(), promotionalFund.getPercentage()));
                    }
                }
            }

            List<StoreDetailsAdapter.Section3Columns> commonExpenses = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Common expenses use that same three-column layout.
                commonExpenses.add(new StoreDetailsAdapter.Section3Columns(0, getString(R.string.section_header_reason), getString(R.string.section_header_amount), getString(R.string.section_header_percentage)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getCommonExpenses() != null) {
                    for (CommonExpense commonExpense : selectedStore.getStoreDetail().getCommonExpenses()) {
                        commonExpenses.add(new StoreDetailsAdapter.Section3Columns(commonExpense.getId(), commonExpense.getReason(), commonExpense.getAmount(), commonExpense.getPercentage()));
                    }
                }
            }

            List<StoreDetailsAdapter.Section4Columns> warranties = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Under the headers start date, end date, kind and amount, each warranty row
                // places its start date, deadline, reason and amount.
                warranties.add(new StoreDetailsAdapter.Section4Columns(0, getString(R.string.section_header_start_date), getString(R.string.section_header_end_date), getString(R.string.section_header_kind), getString(R.string.section_header_amount)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getWarranties() != null) {
                    for (Warranty warranty : selectedStore.getStoreDetail().getWarranties()){
                        warranties.add(new StoreDetailsAdapter.Section4Columns(warranty.getId(), warranty.getStartDate(), warranty.getDeadline(), warranty.getReason(), warranty.getAmount()));
                    }
                }
            }

            List<StoreDetailsAdapter.Section3Columns> otherExpenses = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Two fixed fee rows with ids -1 and -2 come before the table header. They carry a
                // label and the fee amount, with an empty third cell.
                otherExpenses.add(new StoreDetailsAdapter.Section3Columns(-1, getString(R.string.section_header_initial_fp_fee), selectedStore.getStoreDetail().getInitialFpFee(),""));
                otherExpenses.add(new StoreDetailsAdapter.Section3Columns(-2, getString(R.string.section_header_architecture_fee), selectedStore.getStoreDetail().getArchitectureFee(),""));

                // The header row (id 0) sits after the fee rows, so a store with one other expense
                // yields four rows: initial fee, architecture fee, header, expense.
                otherExpenses.add(new StoreDetailsAdapter.Section3Columns(0, getString(R.string.section_header_reason), getString(R.string.section_header_amount), getString(R.string.section_header_percentage)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getOtherExpenses() != null) {
                    for (OtherExpense otherExpense : selectedStore.getStoreDetail().getOtherExpenses()) {
                        otherExpenses.add(new StoreDetailsAdapter.Section3Columns(otherExpense.getId(), otherExpense.getReason(), otherExpense.getAmount(), otherExpense.getPercentage()));
                    }
                }
            }

            // create groups
            StoreDetailsAdapter.SectionGroup contractAttListGroup1 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_general_button), Arrays.asList(contractNumberAtt, contractDenominationAtt, turnAtt, chainAtt, fantasyNameAtt));
            // The enclosure group lists number, surface, code, in-judgment and preferential-use
            // rows in this order.
            StoreDetailsAdapter.SectionGroup contractAttListGroup2 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_enclosure_button), Arrays.asList(enclosureNumberAtt, surfaceAtt, enclosureCodeAtt, inJudgmentAtt, ciPreferentialUseAtt));
            StoreDetailsAdapter.SectionGroup contractAttListGroup3 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_contract_details_button), Arrays.asList(contractStartDateAtt, contractEndDateAtt, contractNoticeDateAtt, contractNoticeDaysAtt, contractFirstSignatureAtt, contractNextRenewalDateAtt, contractEarlyDepartureAtt, contractAutomaticRenewalAtt));
            StoreDetailsAdapter.SectionGroup contractAttListGroup4 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_rents_button), rents);
            StoreDetailsAdapter.SectionGroup contractAttListGroup5 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_adjustments_button), adjustments);
            StoreDetailsAdapter.SectionGroup contractAttListGroup6 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_promotional_funds_button), promotionalFunds);
            StoreDetailsAdapter.SectionGroup contractAttListGroup7 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_common_expenses_button), commonExpenses);
            StoreDetailsAdapter.SectionGroup contractAttListGroup8 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_warranties_button), warranties);
            StoreDetailsAdapter.SectionGroup contractAttListGroup9 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_other_expenses_button), otherExpenses);

            List<ParentListItem> contractAttList = new ArrayList<>();
            contractAttList.add(contractAttListGroup1);
            contractAttList.add(contractAttListGroup2);
            contractAttList.add(contractAttListGroup3);
            contractAttList.add(contractAttListGroup4);
            contractAttList.add(contractAttListGroup5);
            contractAttList.add(contractAttListGroup6);
            contractAttList.add(contractAttListGroup7);
            contractAttList.add(contractAttListGroup8);
            contractAttList.add(contractAttListGroup9);

            return contractAttList;
        }

        /**
         * Builds the monthly records tab with four two-column tables of period and amount: rents,
         * sales, promotional funds and common expenses.
         */
        private List<ParentListItem> getFragment3Params() {
            // CREATE EXPAND/COLLAPSE VIEW ROWS
            List<StoreDetailsAdapter.Section2Columns> monthlyRents = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Each table starts with a period and amount header row with id 0, followed by one
                // row per monthly record in the order the detail returns them.
                monthlyRents.add(new StoreDetailsAdapter.Section2Columns(0, getString(R.string.section_header_period), getString(R.string.section_header_amount)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getMonthlyRents() != null) {
                    for (MonthlyRent monthlyRent : selectedStore.getStoreDetail().getMonthlyRents())
                        monthlyRents.add(new StoreDetailsAdapter.Section2Columns(monthlyRent.getId(), monthlyRent.getDate(), monthlyRent.getAmount()));
                }
            }

            List<StoreDetailsAdapter.Section2Columns> monthlySales = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Sales use the same header and row layout as monthly rents.
                monthlySales.add(new StoreDetailsAdapter.Section2Columns(0, getString(R.string.section_header_period), getString(R.string.section_header_amount)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getMonthlySales() != null) {
                    for (MonthlySale monthlySale : selectedStore.getStoreDetail().getMonthlySales())
                        monthlySales.add(new StoreDetailsAdapter.Section2Columns(monthlySale.getId(), monthlySale.getDate(), monthlySale.getAmount()));
                }
            }

            List<StoreDetailsAdapter.Section2Columns> monthlyPromotionalFunds = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Monthly promotional funds follow the same layout.
                monthlyPromotionalFunds.add(new StoreDetailsAdapter.Section2Columns(0, getString(R.string.section_header_period), getString(R.string.section_header_amount)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getMonthlyPromotionalFunds() != null) {
                    for (MonthlyPromotionalFund monthlyPromotionalFund : selectedStore.getStoreDetail().getMonthlyPromotionalFunds())
                        monthlyPromotionalFunds.add(new StoreDetailsAdapter.Section2Columns(monthlyPromotionalFund.getId(), monthlyPromotionalFund.getDate(), monthlyPromotionalFund.getAmount()));
                }
            }

            List<StoreDetailsAdapter.Section2Columns> monthlyCommonExpenses = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Monthly common expenses follow the same layout.
                monthlyCommonExpenses.add(new StoreDetailsAdapter.Section2Columns(0, getString(R.string.section_header_period), getString(R.string.section_header_amount)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getMonthlyCommonExpenses() != null) {
                    for (MonthlyCommonExpense monthlyCommonExpense : selectedStore.getStoreDetail().getMonthlyCommonExpenses())
                        monthlyCommonExpenses.add(new StoreDetailsAdapter.Section2Columns(monthlyCommonExpense.getId(), monthlyCommonExpense.getDate(), monthlyCommonExpense.getAmount()));
                }
            }

            // create groups
            StoreDetailsAdapter.SectionGroup contractAttListGroup1 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_monthly_rents_button), monthlyRents);
            StoreDetailsAdapter.SectionGroup contractAttListGroup2 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_monthly_sales_button), monthlySales);
            StoreDetailsAdapter.SectionGroup contractAttListGroup3 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_monthly_promotional_funds_button), monthlyPromotionalFunds);
            StoreDetailsAdapter.SectionGroup contractAttListGroup4 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_monthly_common_expenses_button), monthlyCommonExpenses);

            List<ParentListItem> contractAttList = new ArrayList<>();
            contractAttList.add(contractAttListGroup1);
            contractAttList.add(contractAttListGroup2);
            contractAttList.add(contractAttListGroup3);
            contractAttList.add(contractAttListGroup4);

            return contractAttList;
        }

        /**
         * Builds the operational tab with two groups: incidents and authorizations.
         */
        private List<ParentListItem> getFragment4Params() {
            // CREATE EXPAND/COLLAPSE VIEW ROWS

            List<StoreDetailsAdapter.Section3Columns> incidents = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // The incident table's columns are incident, interface and date, under a header
                // row with id 0.
                incidents.add(new StoreDetailsAdapter.Section3Columns(0, getString(R.string.section_header_incident), getString(R.string.section_header_incident_interface), getString(R.string.section_header_date)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getIncidents() != null) {
                    for (Incident incident : selectedStore.getStoreDetail().getIncidents()){
                        // The name is shown when it is non-null and non-empty; otherwise the
                        // description is used instead, which may itself be null.
                        String description = (incident.getName() != null && !incident.getName().isEmpty()) ? incident.getName() : incident.getDescription();
                        // A null occurrence date becomes an empty cell rather than the text "null"
                        // that concatenation elsewhere would produce.
                        String date = (incident.getOccurrenceDate() != null) ? incident.getOccurrenceDate() : "";
                        incidents.add(new StoreDetailsAdapter.Section3Columns(incident.getId(), description, incident.getIncidentInterfaceName(), date));
                    }
                }
            }

            List<StoreDetailsAdapter.Section4Columns> authorizations = new ArrayList<>();
            if (selectedStore.getStoreDetail() != null) {
                // Authorizations use four columns: requester, supplier, time range and state.
                authorizations.add(new StoreDetailsAdapter.Section4Columns(0, getString(R.string.section_header_requester), getString(R.string.section_header_supplier), getString(R.string.section_header_from_time),getString(R.string.section_header_state)));
                if (selectedStore != null && selectedStore.getStoreDetail() != null && selectedStore.getStoreDetail().getAuthorizations() != null) {
                    for (Authorization authorization : selectedStore.getStoreDetail().getAuthorizations()) {
                        // Start and end times share one cell, joined by a newline. For example,
                        // "09:00" and "18:00" give "09:00\n18:00", shown on two lines.
                        authorizations.add(new StoreDetailsAdapter.Section4Columns(authorization.getId(), authorization.getRequesterName(), authorization.getSupplier().getName(), authorization.getFromTime() + "\n" + authorization.getUntilTime(), authorization.getState()));
                    }
                }
            }

            // create groups
            StoreDetailsAdapter.SectionGroup contractAttListGroup1 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_incidents_button), incidents);
            StoreDetailsAdapter.SectionGroup contractAttListGroup2 = new StoreDetailsAdapter.SectionGroup(getString(R.string.store_subsecction_authorizations_button), authorizations);

            List<ParentListItem> contractAttList = new ArrayList<>();
            contractAttList.add(contractAttListGroup1);
            contractAttList.add(contractAttListGroup2);

            return contractAttList;
        }


        /**
         * Appends to both lists together, which keeps fragments and titles index-aligned.
         */
        private void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is returned from the prebuilt list rather than created here.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Always four in practice, since the constructor adds exactly four pages.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from the list addFrag filled in parallel with the fragments, at the
            // same index.
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * Gallery pager with one ImageFragment per image URL. Pages are added with addImage before the
     * adapter is attached to the pager.
     */
    private class GalleryAdapter extends FragmentPagerAdapter {

        private ArrayList<PageDesc> fragments = new ArrayList<>();

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The URL is passed to ImageFragment in its arguments under the key "img", so it survives
         * fragment recreation, unlike the section pages' field.
         */
        public void addImage(String imgUrl) {
            Bundle args = new Bundle();
            args.putString("img", imgUrl);
            ImageFragment imgFragment = new ImageFragment();
            imgFragment.setArguments(args);
            this.fragments.add(new PageDesc(imgFragment));
        }

        @Override
        public Fragment getItem(int item) {
            // Unwraps the fragment held by the page descriptor at the given position.
            return this.fragments.get(item).fragment;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Holder that wraps a single gallery fragment for GalleryAdapter's page list.
     */
    static class PageDesc {

        Fragment fragment;

        PageDesc(Fragment fragment) {
            this.fragment = fragment;
        }
    }

}
