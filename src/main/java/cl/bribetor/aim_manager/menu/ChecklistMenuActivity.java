/*
 * Builds the checklist submenu from the current user's permissions and reads from Realm the
 * creatable checklist categories and interfaces for the user's map. Tapping "new checklist" picks
 * one of three paths from those two result sets: a category picker, an interface picker, or an
 * information dialog. Both pickers are started for a result, and a successful result opens the
 * checklist screen on the returned checklist id. The Realm instance is opened in onCreate,
 * reopened in onStart if it was closed, and closed in onDestroy; the stored query results belong
 * to the instance that ran them.
 */
package cl.bribetor.aim_manager.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistCategoriesActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistHistoryActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistInterfacesActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistsActivity;
import cl.bribetor.aim_manager.activities.checklists.PendingChecklistsActivity;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.MenuAdapter;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.UserManager;
import cl.bribetor.aim_manager.utility.Utility;

import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ChecklistMenuActivity extends SignOutableActivity
{
    private Realm realm;
    /**
     * After onCreate this holds the creatable categories for the map that at least one creatable
     * interface refers to, and the click listener reads its size.
     */
    private RealmResults<ChecklistCategory> checklistCategories;
    /**
     * Creatable interfaces for the current map; the click listener reads its size to decide
     * between the interface picker and the dialog.
     */
    private RealmResults<ChecklistInterface> checklistInterfaces;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist_menu);
        this.enableConnectivityStatusMonitor();

        this.user = UserManager.getCurrentUser(getBaseContext());

        this.setToolbar(getString(R.string.checklists_menu_title));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final GridView gridView = findViewById(R.id.menu_list);
        ArrayList<MenuAdapter.AimMenu> items = new ArrayList<MenuAdapter.AimMenu>();

        // Tiles are added in the order current, new, history, pending. The create permission adds
        // three of them and the read permission adds only history, so a user with only read access
        // sees a single tile, and a user with neither permission sees an empty grid.
        if (user.isEnclosureChecklistCreate())
        {
            items.add(new MenuAdapter.AimMenu(getString(R.string.current_checklists_button),
                    R.drawable.aim_menu_checklist_check, 0L,
                    ContextCompat.getColor(getBaseContext(), R.color.checklists_text_menu_color)));

            items.add(new MenuAdapter.AimMenu(getString(R.string.new_checklists_button),
                    R.drawable.aim_menu_new_checklists_check, 0L,
                    ContextCompat.getColor(getBaseContext(), R.color.checklists_text_menu_color)));
        }

        if (user.isEnclosureChecklistRead())
        {
            items.add(new MenuAdapter.AimMenu(getString(R.string.checklists_history_button),
                    R.drawable.aim_menu_checklist_history, 0L,
                    ContextCompat.getColor(getBaseContext(), R.color.checklists_text_menu_color)));
        }

        if(user.isEnclosureChecklistCreate())
        {
            items.add(new MenuAdapter.AimMenu(getString(R.string.pending_checklists_button),
                    R.drawable.aim_menu_pending_check, 0L,
                    ContextCompat.getColor(getBaseContext(), R.color.checklists_text_menu_color)));
        }

        final MenuAdapter menuAdapter = new MenuAdapter(getBaseContext(), items, R.layout.listitem_submenu);
        gridView.setAdapter(menuAdapter);

        // The same map id filters the queries below and gates the "new checklist" action in the
        // click listener.
        final long mapId = UserManager.getMapId(getBaseContext());

        this.realm = Realm.getDefaultInstance();

        // Selects categories with create set to true whose mapId is either the current map or 0.
        this.checklistCategories = this.realm
                .where(ChecklistCategory.class)
                .equalTo("mapId", mapId)
                .equalTo("create", true)
                .or()
                .equalTo("mapId", 0)
                .equalTo("create", true)
                .findAll();

        // Keeps interfaces with create set to true whose mapIds list contains the current map.
        this.checklistInterfaces = this.realm
                .where(ChecklistInterface.class)
                .equalTo("mapIds.val", mapId)
                .equalTo("create", true)
                .findAll();

        // One id is collected per interface, so two interfaces sharing a category give a duplicate
        // id, which the in() filter below accepts without changing the result.
        List<Long> interfaceChecklistCategoryIds = new ArrayList<>();
        for(ChecklistInterface interfaceChecklist : this.checklistInterfaces)
        {
            interfaceChecklistCategoryIds.add(interfaceChecklist.getChecklistCategoryId());
        }
        Long[] interfacecheckListCategoryIdsArray = new Long[interfaceChecklistCategoryIds.size()];

        // With ids present, the categories are narrowed to those the interfaces refer to. For
        // example, categories {3, 4, 5} with interfaces on categories 3 and 5 leave {3, 5}. With
        // no interfaces, the results are replaced by a query on id 0, which holds only a category
        // stored with that id, if one exists.
        if (interfaceChecklistCategoryIds.size() > 0)
        {
            this.checklistCategories = this.checklistCategories
                .where()
                .in("id", interfaceChecklistCategoryIds.toArray(interfacecheckListCategoryIdsArray))
                .findAll();
        }
        else
        {
            this.checklistCategories = this.realm
                    .where(ChecklistCategory.class)
                    .equalTo("id", 0)
                    .findAll();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {

                final MenuAdapter.AimMenu item = (MenuAdapter.AimMenu)parent.getItemAtPosition(position);
                Intent intent;

                // Tiles are matched by label against the same string resources used to build them,
                // so their order in the grid does not matter.
                if (item.getName().equals(getString(R.string.current_checklists_button))) {
                    intent = new Intent(getBaseContext(), ChecklistsActivity.class);
                    startActivity(intent);
                } else if (item.getName().equals(getString(R.string.new_checklists_button))) {
                    // When the map id is 0 or negative, tapping "new checklist" does nothing.
                    if (mapId > 0) {
                        final MapSynchronizerTask mapSynchronizerTask
                                = MapSynchronizerTask.getInstance(getApplicationContext(), mapId);

                        // While the synchronizer task for this map reports RUNNING, a snackbar is
                        // shown and no picker is opened.
                        if (mapSynchronizerTask.getStatus() == AsyncTask.Status.RUNNING) {
                            Snackbar.make(findViewById(R.id.coordinator),
                                    getString(R.string.sync_in_progress), Snackbar.LENGTH_LONG).show();
                        } else {
                            // With more than one category, the category picker is used and the
                            // method returns. Otherwise, if interfaces exist, the interface picker
                            // opens, and it receives checklistCategoryId only when exactly one
                            // category remains. With no interfaces at all, the dialog is shown
                            // instead.
                            if (checklistCategories.size() > 1) {
                                intent = new Intent(getBaseContext(), ChecklistCategoriesActivity.class);
                                startActivityForResult(intent, Constants.NEW_CHECKLIST_CATEGORY_CODE);
                                return;
                            }

                            if(checklistInterfaces.size() > 0)
                            {
                                intent = new Intent(getBaseContext(), ChecklistInterfacesActivity.class);
                                if (checklistCategories.size() == 1) {
                                    intent.putExtra("checklistCategoryId", checklistCategories.first().getId());
                                }
                                startActivityForResult(intent, Constants.NEW_CHECKLIST_INTERFACE_CODE);
                            }
                            else
                            {
                                new AlertDialog.Builder(ChecklistMenuActivity.this)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setTitle(getString(R.string.no_checklist_info_title))
                                    .setMessage(getString(R.string.no_checklist_info_message))
                                    .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener()
                                    {
                                        // The OK handler is empty, so the button only dismisses
                                        // the dialog.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                            }
                        }
                    }
                } else if (item.getName().equals(getString(R.string.pending_checklists_button))) {
                    intent = new Intent(getBaseContext(), PendingChecklistsActivity.class);
                    startActivity(intent);
                } else if (item.getName().equals(getString(R.string.checklists_history_button))) {
                    intent = new Intent(getBaseContext(), ChecklistHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The resize is skipped for an empty grid, as happens when the user has neither checklist
        // permission.
        if (items.size() > 0) {
            Utility.setGridViewHeightBasedOnChildren(gridView, 2);
        }
    }

    /**
     * This reopens the default Realm only when there is none or it is closed. The results stored
     * in onCreate are not queried again here.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if (this.realm == null || this.realm.isClosed())
        {
            this.realm = Realm.getDefaultInstance();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The null and closed checks keep close() from running on an instance that was never
        // opened or is already closed.
        if (this.realm != null
                && !this.realm.isClosed())
        {
            this.realm.close();
        }
    }

    /**
     * Only RESULT_OK from the category picker or the interface picker is handled. It opens the
     * checklist screen with the checklistId extra, so both pickers must return an intent carrying
     * that extra. Cancelled results and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK)
        {
            Bundle bundle = data.getExtras();

            if(requestCode == Constants.NEW_CHECKLIST_CATEGORY_CODE
                    || requestCode == Constants.NEW_CHECKLIST_INTERFACE_CODE)
            {
                Intent intent = new Intent(this, ChecklistsActivity.class);
                intent.putExtra("checklistId", bundle.getLong("checklistId"));
                startActivity(intent);
            }
        }
    }
}
