/*
 * Lets the user pick a checklist category for their map, then passes a created checklist id back
 * to the caller. onStart builds the list from categories tied to the user's map id or to map id 0
 * and flagged create. It narrows them to those referenced by a create-flagged ChecklistInterface
 * on the same map. Picking a row starts ChecklistInterfacesActivity for a result; on success this
 * activity forwards the returned checklistId and finishes. A search field in the options menu
 * filters the adapter as the user types.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters_realm.ChecklistCategoryAdapter;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChecklistCategoriesActivity extends SignOutableActivity implements SearchView.OnQueryTextListener{

    private Realm realm;

    private ListView checklistCategoriesListView;
    private ChecklistCategoryAdapter checklistCategoryAdapter;
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checklist_categories);

        setToolbar(getString(R.string.checklist_categories_title), 10);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checklistCategoriesListView = (ListView) findViewById(R.id.checklist_categories_list);
        checklistCategoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so the position refers to the row as currently
                // shown after any filtering.
                ChecklistCategory category = (ChecklistCategory) parent.getItemAtPosition(position);

                Intent intent = new Intent(getBaseContext(), ChecklistInterfacesActivity.class);
                intent.putExtra("checklistCategoryId", category.getId());

                // The request code links the result back to the check in onActivityResult.
                startActivityForResult(intent, Constants.NEW_CHECKLIST_INTERFACE_CODE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Opened on the first start and kept; the adapter built below reads from this instance.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        populateChecklistCategories(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because realm is still null if onStart never ran.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == Constants.NEW_CHECKLIST_INTERFACE_CODE) {
            try {
                Intent returnIntent = new Intent();
                // A missing extra forwards 0. A null data intent throws here and the catch only
                // prints it, so no result is set and the activity stays open.
                returnIntent.putExtra("checklistId", data.getLongExtra("checklistId", 0));
                setResult(RESULT_OK, returnIntent);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        checklistCategoryAdapter.getFilter().filter(query);
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        checklistCategoryAdapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    private void populateChecklistCategories(Context context){

        RealmResults<ChecklistCategory> checklistCategoryResult;

        // Both queries below key on this map id.
        long mapId = UserManager.getMapId(context);

        RealmResults<ChecklistCategory> checklistCategoriesTemp =
                realm.where(ChecklistCategory.class).equalTo("mapId", mapId).equalTo("create", true)
                        .or().equalTo("mapId", 0).equalTo("create", true).findAllSorted("name");

        // The mapIds.val condition matches interfaces whose mapIds list holds the map id. Each
        // match adds its category id, and duplicates are kept.
        RealmResults<ChecklistInterface> checklistInterfaces =
                realm.where(ChecklistInterface.class).equalTo("mapIds.val", mapId).equalTo("create", true).findAll();

        List<Long> categoryIds = new ArrayList<>();

        for (ChecklistInterface checklistInterface : checklistInterfaces){
            categoryIds.add(checklistInterface.getChecklistCategoryId());
        }

        // When no interface matched, the list comes from a query on id 0 instead of an in() with
        // an empty array.
        if (categoryIds.size() > 0) {

            // The first results are narrowed with a sub-query. For interfaces with category ids 3,
            // 3 and 7, only categories 3 and 7 from the first query remain.
            checklistCategoryResult =
                    checklistCategoriesTemp.where()
                            .in("id", categoryIds.toArray(new Long[categoryIds.size()]))
                            .findAll();

        }else {

            checklistCategoryResult = realm.where(ChecklistCategory.class).equalTo("id", 0).findAll();
        }

        checklistCategoryAdapter = new ChecklistCategoryAdapter(context, checklistCategoryResult);

        // A query already in the search field, for example after a return from the interfaces
        // screen, is applied again to the new adapter so the list stays filtered.
        if (mSearchView != null && mSearchView.getQuery() != null && !mSearchView.getQuery().equals("")){
            checklistCategoryAdapter.getFilter().filter(mSearchView.getQuery());
        }
        checklistCategoriesListView.setAdapter(checklistCategoryAdapter);
    }
}
