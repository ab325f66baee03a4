/*
 * Tests the authorization menus, the pending, history, daily and all lists, and the details screen
 * with group approval, rejection and date editing. It also covers reports, stores and the push
 * message that opens an authorization. Each test logs in through AuthorizationsTestSupport and
 * stops it afterwards. Server state is read back with authorization(id) or http. The helpers chain
 * together: tap clicks a list row and returns the intent it started, details builds the details
 * screen from that intent and waits until its #id label matches, and openEditDates and dialog wait
 * for tagged dialog fragments. Authorization 291 starts pending and 292 starts accepted; 293 is
 * reached only through the push message.
 */
package cl.bribetor.aim_manager.authorizations;

import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.authorization;
import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.layout;
import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cl.bribetor.aim_manager.AimManagerApplication;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.AllAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.authorizations.DailyAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.authorizations.UserAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.commercial.StoreActivity;
import cl.bribetor.aim_manager.activities.commercial.StoresActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationDetailsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationsHistoryActivity;
import cl.bribetor.aim_manager.activities.global.ReportsActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.gcm.GcmAPIV2;
import cl.bribetor.aim_manager.menu.AuthorizationsMenuActivity;
import cl.bribetor.aim_manager.menu.MapAuthorizationsMenuActivity;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.UserManager;

/** Authorization menus, lists, details with approval and dates, reports, stores, push. */
@RunWith(RobolectricTestRunner.class)
public class AuthorizationsTest {

    /**
     * Every test starts logged in; the lists, details and stores below rely on that session and
     * its map.
     */
    @Before
    public void setUp() throws Exception {
        AuthorizationsTestSupport.login();
    }

    /**
     * Runs after every test, failed ones included, so each test starts from its own login.
     */
    @After
    public void tearDown() {
        AuthorizationsTestSupport.stop();
    }

    /** Both menus open their screens. */
    @Test
    public void menusOpenTheirScreens() {
        AuthorizationsMenuActivity global = Robolectric.buildActivity(AuthorizationsMenuActivity.class).setup().get();
        GridView grid = global.findViewById(R.id.menu_list);
        // The global menu has two entries, and the map menu below has five.
        assertEquals(2, grid.getAdapter().getCount());
        // assertOpens consumes the activity started by each click, so every position is checked
        // against its own intent.
        assertOpens(global, grid, 0, AuthorizationsActivity.class);
        assertOpens(global, grid, 1, AuthorizationsHistoryActivity.class);

        MapAuthorizationsMenuActivity map = Robolectric.buildActivity(MapAuthorizationsMenuActivity.class).setup().get();
        grid = map.findViewById(R.id.menu_list);
        assertEquals(5, grid.getAdapter().getCount());
        assertOpens(map, grid, 0, DailyAuthorizationsActivity.class);
        assertOpens(map, grid, 1, UserAuthorizationsActivity.class);
        assertOpens(map, grid, 2, AuthorizationsActivity.class);
        assertOpens(map, grid, 3, AuthorizationsHistoryActivity.class);
        assertOpens(map, grid, 4, AllAuthorizationsActivity.class);
    }

    /** The pending list loads, a tap opens the details, accept-all from a row reaches the server. */
    @Test
    public void pendingListOpensDetailsAndAcceptsAll() throws Exception {
        // The pending list starts with two authorizations, 291 first.
        AuthorizationsActivity list = Robolectric.buildActivity(AuthorizationsActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.authorizations_list);
        waitFor(() -> listView.getAdapter().getCount() == 2);

        Intent details = tap(list, listView, 0);
        assertEquals(AuthorizationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(291L, details.getLongExtra("authorization_id", 0));
        // The default of true makes the check fail when the historical extra is missing, not only
        // when it is true.
        assertTrue(!details.getBooleanExtra("historical", true));

        // The row is built straight from the adapter without a convertView, so no layout pass of
        // the ListView is needed before clicking its buttons.
        View row = listView.getAdapter().getView(0, null, listView);
        View acceptAll = row.findViewById(R.id.accept_all_authorization_button);
        assertEquals(View.VISIBLE, row.findViewById(R.id.approve_all_authorization_layout).getVisibility());
        acceptAll.performClick();
        // In the accept-all dialog the message goes into the reject_message field and the
        // confirming click is on cancel_button. The server then stores that message on the first
        // map group.
        Dialog dialog = dialog(list, "doAcceptAllAuthorizations");
        ((EditText) dialog.findViewById(R.id.reject_message)).setText("Conforme");
        dialog.findViewById(R.id.cancel_button).performClick();
        waitFor(() -> "accepted".equals(authorization(291).get("state").getAsString()));
        assertEquals("Conforme", authorization(291).getAsJsonArray("map_group_requests").get(0).getAsJsonObject().get("message").getAsString());
        // The list reloads without the authorization just accepted.
        waitFor(() -> listView.getAdapter().getCount() == 1);

        // After the accept, the history holds both 291 and 292.
        AuthorizationsHistoryActivity history = Robolectric.buildActivity(AuthorizationsHistoryActivity.class).setup().get();
        ListView historyList = history.findViewById(R.id.authorizations_list);
        waitFor(() -> historyList.getAdapter().getCount() == 2);
        Intent accepted = tap(history, historyList, 0);
        // Here the default is false, so a missing extra fails the check.
        assertTrue(accepted.getBooleanExtra("historical", false));
        // An accepted authorization (291 now, 292 from the start) is no longer "Solicitado": no answer-all buttons.
        for (Intent open : new Intent[]{accepted, tap(history, historyList, 1)}) {
            AuthorizationDetailsActivity shown = details(open);
            assertEquals("Aceptado", ((TextView) shown.findViewById(R.id.status_label)).getText().toString());
            assertEquals(View.GONE, shown.findViewById(R.id.accept_all_authorization_button).getVisibility());
        }
    }

    /** The map's daily list and the list of all its authorizations open the details. */
    @Test
    public void dailyAndAllListsOpenDetails() throws Exception {
        // The back office moves 291 to run today; 292 stays in November 2026.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        // The range runs from one hour before now (3600000 ms) to 24 hours after (86400000 ms), in
        // the default time zone, so 291 falls within today.
        long now = System.currentTimeMillis();
        AuthorizationsTestSupport.http("PATCH", "api/v5/authorization/requests/291.json", "{\"authorization_request\":{\"from_time\":\""
                + format.format(new Date(now - 3600000L)) + "\",\"until_time\":\"" + format.format(new Date(now + 86400000L)) + "\"}}");
        DailyAuthorizationsActivity daily = Robolectric.buildActivity(DailyAuthorizationsActivity.class).setup().get();
        ListView dailyList = daily.findViewById(R.id.authorizations_list);
        // Only a non-empty list is required, because it is the first row that must be 291.
        waitFor(() -> dailyList.getAdapter().getCount() > 0);
        assertEquals(291L, tap(daily, dailyList, 0).getLongExtra("authorization_id", 0));

        AllAuthorizationsActivity all = Robolectric.buildActivity(AllAuthorizationsActivity.class).setup().get();
        ListView allList = all.findViewById(R.id.authorizations_list);
        waitFor(() -> allList.getAdapter().getCount() == 2);
        // Position 1 of the all-authorizations list also opens the details screen.
        assertEquals(AuthorizationDetailsActivity.class.getName(), tap(all, allList, 1).getComponent().getClassName());
    }

    /** Accepting one group reaches the server and shows in the details; a reject needs its message. */
    @Test
    public void detailsAcceptOneGroupAndRejectNeedsMessage() throws Exception {
        AuthorizationDetailsActivity details = openDetails();
        // The workers tab shows the validity of each worker's documents.
        ListView workers = details.findViewById(R.id.workers_list);
        // The first worker's documents list is built from the adapters, and its first document
        // shows its validity as month and year.
        ListView documents = workers.getAdapter().getView(0, null, workers).findViewById(R.id.documents_listview);
        View document = documents.getAdapter().getView(0, null, documents);
        assertEquals("Jun 2027", ((TextView) document.findViewById(R.id.document_date_validity)).getText().toString());

        RecyclerView groups = details.findViewById(R.id.group_authorizations_list);
        // The group adapter is set only after loading, so the poll checks for null before it
        // counts the groups.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2);
        layout(groups);
        View first = groups.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.accept_authorization_button).getVisibility());

        first.findViewById(R.id.accept_authorization_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "accepted".equals(authorization(291).getAsJsonArray("map_group_requests").get(0).getAsJsonObject().get("state").getAsString()));
        // After the accept the list reloads and lays out again, until the first group's accept
        // button is no longer visible.
        waitFor(() -> {
            layout(groups);
            return groups.getChildAt(0).findViewById(R.id.accept_authorization_button).getVisibility() != View.VISIBLE;
        });

        // The second group's view comes from the layout done during the previous poll.
        View second = groups.getChildAt(1);
        second.findViewById(R.id.reject_authorization_button).performClick();
        Dialog reject = dialog(details, "RejectAuthorizationFragment");
        reject.findViewById(R.id.reject_button).performClick();
        // Rejecting with an empty message keeps the dialog open, sets the required-field error and
        // sends nothing, so the group is still pending.
        assertTrue(reject.isShowing());
        assertEquals(details.getString(R.string.error_field_required), ((EditText) reject.findViewById(R.id.reject_message)).getError().toString());
        assertEquals("pending", authorization(291).getAsJsonArray("map_group_requests").get(1).getAsJsonObject().get("state").getAsString());

        ((EditText) reject.findViewById(R.id.reject_message)).setText("Falta seguro");
        reject.findViewById(R.id.reject_button).performClick();
        // Once its second group is rejected, the whole of authorization 291 reads rejected on the
        // server.
        waitFor(() -> "rejected".equals(authorization(291).get("state").getAsString()));
        assertEquals("Falta seguro", authorization(291).getAsJsonArray("map_group_requests").get(1).getAsJsonObject().get("message").getAsString());
        waitFor(() -> {
            layout(groups);
            return "Rechazado".equals(((TextView) groups.getChildAt(1).findViewById(R.id.state_name)).getText().toString());
        });

        // Opened again from the history, the rejected authorization is no longer "Solicitado".
        AuthorizationsHistoryActivity history = Robolectric.buildActivity(AuthorizationsHistoryActivity.class).setup().get();
        ListView historyList = history.findViewById(R.id.authorizations_list);
        waitFor(() -> historyList.getAdapter().getCount() == 2);
        Intent open = tap(history, historyList, 0);
        // The order of the history list is not fixed, so the other row is opened when the first
        // one is not 291.
        if (open.getLongExtra("authorization_id", 0) != 291) open = tap(history, historyList, 1);
        AuthorizationDetailsActivity rejected = details(open);
        assertEquals("Rechazado", ((TextView) rejected.findViewById(R.id.status_label)).getText().toString());
        assertEquals(View.GONE, rejected.findViewById(R.id.accept_all_authorization_button).getVisibility());
    }

    /** A new working-hour range chosen in the picker reaches the server and shows in the details. */
    @Test
    public void detailsDateChangeReachesServer() throws Exception {
        AuthorizationDetailsActivity details = openDetails();
        // The date editor is a dialog fragment opened from the details' edit frame.
        Dialog edit = openEditDates(details);
        edit.findViewById(R.id.schedule_field).performClick();
        Dialog range = dialog(details, "TimeRangerPickerDialog");
        ((TimePicker) range.findViewById(R.id.start_time_picker)).setHour(10);
        ((TimePicker) range.findViewById(R.id.end_time_picker)).setHour(19);
        // Only the hours are set, 10 and 19; the expected label 10:00 - 19:00 shows the minutes
        // stay at 00.
        range.findViewById(R.id.time_range_ok_button).performClick();
        ((EditText) edit.findViewById(R.id.end_date_field)).setText("30-12-2027 20:00");
        edit.findViewById(R.id.update_button).performClick();

        waitFor(() -> "30-12-2027 20:00".equals(authorization(291).get("until_time").getAsString()));
        waitFor(() -> ((TextView) details.findViewById(R.id.request_until_time)).getText().toString().contains("30-12-2027"));
        assertEquals("10:00 - 19:00", ((TextView) details.findViewById(R.id.hour_range_label)).getText().toString());
    }

    /** The three checks of the date editor stop the update. */
    @Test
    public void dateEditorChecks() throws Exception {
        AuthorizationDetailsActivity details = openDetails();
        Dialog edit = openEditDates(details);
        EditText start = edit.findViewById(R.id.start_date_field);
        EditText end = edit.findViewById(R.id.end_date_field);
        EditText schedule = edit.findViewById(R.id.schedule_field);

        // With nothing changed, the update only shows the no-change toast.
        edit.findViewById(R.id.update_button).performClick();
        assertEquals(details.getString(R.string.valid_change_update_authorization), ShadowToast.getTextOfLatestToast());

        // An end of 30-11-2026 08:00 is before the start of 291, 01-12-2026 08:00, so the date
        // check fails.
        end.setText("30-11-2026 08:00");
        edit.findViewById(R.id.update_button).performClick();
        assertEquals(details.getString(R.string.valid_date_authorization), ShadowToast.getTextOfLatestToast());

        start.setText("01-12-2026 08:00");
        end.setText("01-12-2026 20:00");
        // A working range from 18:00 to 09:00 ends before it starts, so the hour check fails.
        schedule.setText("18:00 - 09:00");
        edit.findViewById(R.id.update_button).performClick();
        assertEquals(details.getString(R.string.valid_hour_authorization), ShadowToast.getTextOfLatestToast());
        // None of the three attempts reached the server: until_time keeps its original 31-12-2027
        // 20:00.
        assertEquals("31-12-2027 20:00", authorization(291).get("until_time").getAsString());
    }

    /** Turned while the range picker is open, the details keep their authorization and the range reaches the editor. */
    @Test
    public void detailsTurnedWithRangePickerOpen() throws Exception {
        // The controller is kept so that the screen can be recreated while the range picker is
        // open.
        ActivityController<AuthorizationDetailsActivity> controller = Robolectric.buildActivity(AuthorizationDetailsActivity.class, firstPendingRow()).setup();
        openEditDates(controller.get()).findViewById(R.id.schedule_field).performClick();
        dialog(controller.get(), "TimeRangerPickerDialog");

        // The recreated screen must load 291 again from its intent, shown by the #291 label.
        AuthorizationDetailsActivity turned = controller.recreate().get();
        waitFor(() -> "#291".equals(((TextView) turned.findViewById(R.id.authorization_id)).getText().toString()));
        // The fragment manager restores the open range picker after recreation, under the same
        // tag.
        Dialog range = dialog(turned, "TimeRangerPickerDialog");
        ((TimePicker) range.findViewById(R.id.start_time_picker)).setHour(10);
        range.findViewById(R.id.time_range_ok_button).performClick();
        EditText schedule = dialog(turned, "UpdateAuthorizationDialogFragment").findViewById(R.id.schedule_field);
        // Only the start hour changed to 10, so the end stays at 291's 18:00 and the editor reads
        // 10:00 - 18:00.
        assertEquals("10:00 - 18:00", schedule.getText().toString());
    }

    /** With the end date cleared, its field still opens the date picker. */
    @Test
    public void emptyEndDateOpensPicker() throws Exception {
        Dialog edit = openEditDates(openDetails());
        EditText end = edit.findViewById(R.id.end_date_field);
        // The field is cleared first, so the picker must open with no date to parse.
        end.setText("");
        end.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    /** The organisation's reports; a non-embedded one opens its generate.pdf address. */
    @Test
    public void reportOpensItsPdf() throws Exception {
        // Registers an activity that handles ACTION_VIEW, so the package manager can resolve the
        // report's view intent.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), viewer);

        ReportsActivity reports = Robolectric.buildActivity(ReportsActivity.class).setup().get();
        RecyclerView list = reports.findViewById(R.id.fragment_list_rv);
        // The organisation has two reports, and the first one is not embedded.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        Uri uri = open.getData();
        // Only the path is compared, /api/v5/custom_reports/331/generate.pdf, so the check does
        // not depend on the endpoint's host.
        assertEquals("/api/v5/custom_reports/331/generate.pdf", uri.getPath());
    }

    /** The map's stores from Realm with search, and a store's detail from the server with its tabs. */
    @Test
    public void storesListAndStoreDetail() throws Exception {
        // Map synchronization (another part) fills Realm with the map's stores.
        List<Store> fetched = API.getConnectorApi(UserManager.getEndpoint(AuthorizationsTestSupport.context()))
                .getStores(AuthorizationsTestSupport.MAP_ID, UserManager.getUserToken(AuthorizationsTestSupport.context()))
                .blockingGet().getData();
        // The fetched stores are saved into Realm as map synchronization would save them; the
        // stores screen reads only Realm.
        MapSynchronizerTask.saveListOnRealm(fetched);

        StoresActivity stores = Robolectric.buildActivity(StoresActivity.class).setup().get();
        ListView list = stores.findViewById(R.id.storesListView);
        // No wait is needed because the list comes from Realm while the screen is set up.
        assertEquals(2, list.getAdapter().getCount());
        Intent open = tap(stores, list, 0);
        assertEquals(StoreActivity.class.getName(), open.getComponent().getClassName());
        // The first store is 221, passed as selectedStoreId.
        assertEquals(221L, open.getLongExtra("selectedStoreId", 0));

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, open).setup().get();
        ViewPager tabs = store.findViewById(R.id.viewpager);
        // The store detail loads from the server, so the four tabs appear only after the adapter
        // is set.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        assertEquals(store.getString(R.string.store_section_contract_title), tabs.getAdapter().getPageTitle(1));

        // The gallery: the store's icon, then its two pictures, each loaded from the server.
        ViewPager gallery = store.findViewById(R.id.gallery_viewpager);
        // The gallery has three pages, but only pages 0 and 1 are loaded and checked below.
        assertEquals(3, gallery.getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            Fragment picture = ((FragmentPagerAdapter) gallery.getAdapter()).getItem(page);
            waitFor(() -> {
                // Picasso hands its pictures over in batches, after a pause on the device clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return ((ImageView) picture.getView().findViewById(R.id.imageView)).getDrawable() != null;
            });
        }
        assertTrue(tabTexts(tabs, 0, store.getString(R.string.store_subsecction_indicators_button)).contains("92%"));
        // The operational tab lists the store's authorizations, 291 and 292.
        String operational = tabTexts(tabs, 3, store.getString(R.string.store_subsecction_authorizations_button));
        // The operational text is passed as the failure message. Both authorization ranges must
        // appear, each as a from line followed by an until line.
        assertTrue(operational, operational.contains("01-12-2026 08:00\n31-12-2027 20:00") && operational.contains("01-11-2026 08:00\n30-11-2026 20:00"));

        // Turned, the detail builds its tabs again.
        ActivityController<StoreActivity> turned = Robolectric.buildActivity(StoreActivity.class, open).setup().recreate();
        // The recreated detail must set its tab adapter again.
        waitFor(() -> ((ViewPager) turned.get().findViewById(R.id.viewpager)).getAdapter() != null);
    }

    /** The texts of a store tab once its group with this title is opened. */
    private static String tabTexts(ViewPager tabs, int tab, String group) {
        // Selects the tab and idles the main looper so the tab's fragment has its view. It then
        // expands the group whose header title matches, lays the list out again, and collects the
        // text of every row that is shown.
        tabs.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView().findViewById(R.id.fragment_list_rv);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.header_title);
            // Rows without a header_title view are skipped; only the matching group's header is
            // clicked.
            if (title != null && group.equals(title.getText().toString())) list.getChildAt(i).findViewById(R.id.header_container).performClick();
        }
        layout(list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Appends each TextView's text followed by a newline, depth first. A row showing a from
        // time and then an until time therefore yields "from\nuntil\n", which the contains checks
        // match.
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** An authorization push message fetches the authorization and opens its details. */
    @Test
    public void pushOpensTheAuthorization() throws Exception {
        Map<String, String> data = new HashMap<>();
        // A request_show message whose model_url points at authorization 293 makes handle fetch it
        // and then start its details.
        data.put("kind", "request_show");
        data.put("model_url", "/api/v5/authorization/requests/293.json");
        AimManagerApplication application = (AimManagerApplication) RuntimeEnvironment.getApplication();
        new GcmAPIV2(application, application, "push", data).handle();

        final Intent[] opened = new Intent[1];
        // The details are started on the application, so its started-activity queue is polled.
        waitFor(() -> (opened[0] = shadowOf(application).getNextStartedActivity()) != null);
        assertEquals(AuthorizationDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(293L, opened[0].getLongExtra("authorization_id", 0));
        AuthorizationDetailsActivity details = Robolectric.buildActivity(AuthorizationDetailsActivity.class, opened[0]).setup().get();
        // The details built from the pushed intent show #293, which is neither of the two list
        // authorizations.
        assertEquals("#293", ((TextView) details.findViewById(R.id.authorization_id)).getText().toString());
    }

    /** Turned while its vehicles tab shows, the details screen still shows the authorization's workers and vehicles. */
    @Test
    public void detailsTabsSurviveRotation() throws Exception {
        ActivityController<AuthorizationDetailsActivity> controller = Robolectric.buildActivity(AuthorizationDetailsActivity.class, firstPendingRow()).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        controller.recreate();
        // After recreation the workers list still holds its one worker, and the vehicles list
        // stays visible.
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.workers_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.vehicles_list).getVisibility());
    }

    /** Opens the details of authorization 291 as the pending list does. */
    private static AuthorizationDetailsActivity openDetails() throws Exception {
        return details(firstPendingRow());
    }

    /** What a tap on the pending list's first row, authorization 291, starts. */
    private static Intent firstPendingRow() throws Exception {
        AuthorizationsActivity list = Robolectric.buildActivity(AuthorizationsActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.authorizations_list);
        // The list is polled until both authorizations have loaded, so position 0 is 291.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        Intent intent = tap(list, listView, 0);
        assertEquals(291L, intent.getLongExtra("authorization_id", 0));
        return intent;
    }

    /** The details screen a list tap opened, once it shows its authorization. */
    private static AuthorizationDetailsActivity details(Intent intent) throws Exception {
        AuthorizationDetailsActivity details = Robolectric.buildActivity(AuthorizationDetailsActivity.class, intent).setup().get();
        // The expected label is # followed by the intent's id, for example #291.
        String id = "#" + intent.getLongExtra("authorization_id", 0);
        waitFor(() -> id.equals(((TextView) details.findViewById(R.id.authorization_id)).getText().toString()));
        return details;
    }

    private static Dialog openEditDates(AuthorizationDetailsActivity details) throws Exception {
        View frame = details.findViewById(R.id.edit_date_frame);
        // The edit frame must be visible, because that is where the date editor opens from.
        assertEquals(View.VISIBLE, frame.getVisibility());
        frame.performClick();
        return dialog(details, "UpdateAuthorizationDialogFragment");
    }

    private static Dialog dialog(FragmentActivity activity, String tag) throws Exception {
        // The dialog fragment is added asynchronously; once it is found, its Dialog must already
        // exist.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertNotNull(dialog);
        return dialog;
    }

    private static Intent tap(Activity activity, ListView list, int position) {
        // The item is clicked with a null view, which is enough to run the list's item click
        // handling.
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity menu, GridView grid, int position, Class<?> target) {
        grid.performItemClick(null, position, position);
        // Each click's started activity is consumed here, so the next position is checked against
        // its own intent.
        assertEquals(target.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
