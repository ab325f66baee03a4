package cl.bribetor.aim_manager.checklists;

import static cl.bribetor.aim_manager.checklists.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.LocalDate;
import org.joda.time.Weeks;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistsActivity;
import cl.bribetor.aim_manager.activities.maintenance.AddWarrantyActivity;
import cl.bribetor.aim_manager.activities.maintenance.AssingQRActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructureInterfacesActivity;
import cl.bribetor.aim_manager.activities.maintenance.InfrastructuresActivity;
import cl.bribetor.aim_manager.activities.maintenance.MaintenanceFormActivity;
import cl.bribetor.aim_manager.activities.maintenance.PendingInfrastructuresActivity;
import cl.bribetor.aim_manager.activities.maintenance.QRAssignedSuccessfullyActivity;
import cl.bribetor.aim_manager.activities.maintenance.QRPickerActivity;
import cl.bribetor.aim_manager.activities.maintenance.SuccessActivity;
import cl.bribetor.aim_manager.activities.maintenance.calendar.MaintenanceCalendarActivity;
import cl.bribetor.aim_manager.activities.viewer.IndoorMapPositionSelectorActivity;
import cl.bribetor.aim_manager.adapters_recycler.maintenance.CustomFieldMaintenanceAdapter;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.MaintenanceMenuActivity;
import cl.bribetor.aim_manager.models.CustomExecutionField;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.MaintenanceCustomField;
import cl.bribetor.aim_manager.models.PendingMaintenance;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.sync.MaintenanceUploaderTask;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import io.realm.Realm;
import io.realm.RealmList;

/** Infrastructures and maintenances from the map's maintenance menu. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    /**
     * Opened by menu() only after login and map download, and closed in stop(). It stays null
     * until menu() runs, and maintenanceForm relies on that to tell whether the menu has been
     * reached yet.
     */
    private Realm realm;

    /**
     * Runs before each test: fresh process state, the backend on a newly chosen free port, the
     * network up and the storage, camera and location permissions granted.
     */
    @Before
    public void device() throws Exception {
        Device.start();
    }

    @After
    public void stop() {
        // A test that failed before reaching menu() leaves realm null, so there is nothing to
        // close.
        if (realm != null) realm.close();
        // Stops the backend so that the next test's Device.start() can bind a newly chosen free
        // port.
        BackendServer.stop();
    }

    /**
     * Goes from login to the map menu, taps the maintenance tile, and opens the menu screen from
     * the intent that tap started.
     */
    private MaintenanceMenuActivity menu() {
        tapTile(mapMenu(), R.string.maintenance_module);
        realm = Realm.getDefaultInstance();
        return open(MaintenanceMenuActivity.class, started(MaintenanceMenuActivity.class));
    }

    /** The caller goes to the background, gets the result of the screen it started, and comes back. */
    private static void back(ActivityController<? extends Activity> caller, Intent request, int code, Intent data) {
        // The caller goes through pause and stop before the result arrives, and through restart
        // and resume after it, so the result is delivered while the screen is in the background,
        // ahead of its onResume.
        caller.pause().stop();
        shadowOf(caller.get()).receiveResult(request, code, data);
        caller.restart().resume();
    }

    /**
     * Uses the result code and result intent that the finished screen set before it finished.
     */
    private static void backFrom(ActivityController<? extends Activity> caller, Intent request, Activity finished) {
        back(caller, request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Types a QR in the dialog the screen shows for typing it. */
    private static void typeQR(AppCompatActivity screen, String code) {
        // Idling first lets the fragment transaction that shows the QR dialog commit, so the
        // fragment has a view. Idling after the click runs whatever the add button posted.
        idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("AddQRDialogFragment");
        ((EditText) dialog.getView().findViewById(R.id.form_qr_code)).setText(code);
        dialog.getView().findViewById(R.id.add_qr_button).performClick();
        idle();
    }

    /** Picks the item with this label in the list dialog on screen. */
    private static void choose(int label) {
        // Expects an AppCompat list dialog to be showing. Each adapter item's toString() is
        // compared with the localised label, and the first match is clicked.
        ListView items = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        String text = items.getContext().getString(label);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Reaching this point means no list row carried the label.
        throw new AssertionError("no item " + text);
    }

    /**
     * Set by newInfrastructureForm so that a test can later hand the form's result to this screen,
     * and then this screen's result to the menu.
     */
    private InfrastructureInterfacesActivity interfaces;
    private Intent interfacesRequest, formRequest;

    /** New infrastructure: the map's only infrastructure type, then its form. */
    private ActivityController<InfrastructureFormActivity> newInfrastructureForm(MaintenanceMenuActivity menu) {
        // The test map has exactly one infrastructure type, and its id 191 must reach the form as
        // a long extra. The form is built through a controller so that fill() can move it to the
        // background and back.
        tapTile(menu, R.string.new_infrastructure_button);
        interfacesRequest = started(InfrastructureInterfacesActivity.class);
        interfaces = open(InfrastructureInterfacesActivity.class, interfacesRequest);
        ListView list = interfaces.findViewById(R.id.infrastructure_interfaces_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        formRequest = started(InfrastructureFormActivity.class);
        assertEquals(191, formRequest.getLongExtra("selectedInfrastructureInterfaceId", 0));
        return Robolectric.buildActivity(InfrastructureFormActivity.class, formRequest).setup();
    }

    /**
     * Fills every field the form requires with fixed values and puts SN-9 in the first text custom
     * field. Rows exist only after laidOut(), which is why the list is laid out before
     * findViewHolderForAdapterPosition. A null qr leaves the QR picker untouched.
     */
    private static void fill(ActivityController<InfrastructureFormActivity> form, String manufacturer, String qr) {
        InfrastructureFormActivity f = form.get();
        type(f, R.id.infrastructure_manufacturer, manufacturer);
        type(f, R.id.infrastructure_model, "M-1");
        type(f, R.id.infrastructure_purchase_date, "01-12-2026");
        type(f, R.id.infrastructure_next_maintenance_date, "01-01-2027");
        type(f, R.id.infrastructure_price, "1000");
        type(f, R.id.infrastructure_description, "Escalera sur");
        RecyclerView fields = laidOut(f.findViewById(R.id.infrastructure_text_fields_list));
        ((EditText) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.infrastructure_text_field_value_edit)).setText("SN-9");
        // Opens the QR picker, picks typed input from its source list, and types the code in the
        // dialog that follows.
        if (qr != null) {
            f.findViewById(R.id.qr_picker_container).performClick();
            choose(R.string.input_source);
            typeQR(f, qr);
        }
        // Plays the indoor map: the position is chosen there and handed back.
        f.findViewById(R.id.geom_map_container).performClick();
        // The map selector is never created. back() delivers RESULT_OK to the form with x 10.0, y
        // 20.0 and layer_id 11 as the chosen position.
        Intent request = started(IndoorMapPositionSelectorActivity.class);
        back(form, request, Activity.RESULT_OK, new Intent().putExtra("x", 10.0).putExtra("y", 20.0).putExtra("layer_id", 11));
    }

    /**
     * Returns how many times needle occurs in the GET body of path. Any failure yields -1, so a
     * waitUntil comparing against 1 keeps polling instead of throwing while the server is not
     * ready.
     */
    private static int onServer(String path, String needle) {
        try {
            return count(server(path), needle);
        } catch (Exception e) {
            return -1;
        }
    }

    private static final String INFRASTRUCTURES = "/api/v5/maps/1/infrastructures/instances.json";
    private static final String INFRASTRUCTURE_201 = "/api/v5/maps/1/infrastructures/instances/201.json";

    @Test
    public void menuShowsTheEntriesOfTheUsersFlags() {
        GridView grid = menu().findViewById(R.id.menu_list);
        // The grid holds six tiles for this user.
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void createdInfrastructureReachesTheServerOnceAfterItsChecks() {
        MaintenanceMenuActivity menu = menu();
        ActivityController<InfrastructureFormActivity> form = newInfrastructureForm(menu);

        // Required fields left empty: their messages, and nothing asked or saved.
        form.get().findViewById(R.id.create_infrastructure).performClick();
        // The empty manufacturer and the missing map position each show an error on their own
        // view.
        assertNotNull(((EditText) form.get().findViewById(R.id.infrastructure_manufacturer)).getError());
        assertNotNull(((TextView) form.get().findViewById(R.id.infrastructure_geom_map)).getError());
        // No AppCompat confirmation is showing, so the create was not asked about.
        assertFalse(dialog() instanceof androidx.appcompat.app.AlertDialog);

        fill(form, "Schindler", null);
        form.get().findViewById(R.id.create_infrastructure).performClick();
        // Confirms the create. The form must then be finishing.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.get().isFinishing());
        // Returns results up the chain, form to interfaces screen and then interfaces screen to
        // menu; the menu answers by starting SuccessActivity.
        returnResult(interfaces, form.get(), formRequest);
        returnResult(menu, interfaces, interfacesRequest);
        started(SuccessActivity.class);

        // Waits until Realm holds no infrastructure with a negative id.
        waitUntil(() -> realm.where(Infrastructure.class).lessThan("id", 0).count() == 0);
        // Exactly one occurrence of the manufacturer on the server means the infrastructure was
        // sent once and not twice.
        assertEquals(1, onServer(INFRASTRUCTURES, "\"Schindler\""));
    }

    @Test
    public void infrastructureTheServerRefusesStaysPendingUntilRemoved() {
        MaintenanceMenuActivity menu = menu();
        ActivityController<InfrastructureFormActivity> form = newInfrastructureForm(menu);
        // QR-201 belongs to another infrastructure: the server refuses it.
        fill(form, "Kone", "QR-201");
        // The create is accepted locally even though the server will refuse this QR later.
        form.get().findViewById(R.id.create_infrastructure).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        // The sync tile opens the list of infrastructures still pending, and its floating button
        // starts a sync attempt.
        tapTile(menu, R.string.sync_infrastructures_button);
        PendingInfrastructuresActivity pending = open(PendingInfrastructuresActivity.class, started(PendingInfrastructuresActivity.class));
        pending.findViewById(R.id.fab).performClick();
        RecyclerView list = pending.findViewById(R.id.list_rv);
        // The list is laid out again on every poll so that its adapter count, and later its rows,
        // reflect the latest data.
        waitUntil(() -> laidOut(list).getAdapter().getItemCount() == 1);
        // The server holds no infrastructure with this manufacturer.
        assertEquals(0, onServer(INFRASTRUCTURES, "\"Kone\""));

        // Long-clicking the pending row and confirming removes it, after which no negative id is
        // left in Realm.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, realm.where(Infrastructure.class).lessThan("id", 0).count());
    }

    @Test
    public void editedInfrastructureIsSentToTheServer() {
        menu();
        // The screen receives the id as a string extra; the edit request built from it carries the
        // same id as a long.
        InfrastructureActivity infrastructure = open(InfrastructureActivity.class, new Intent(ctx(), InfrastructureActivity.class).putExtra("id", "201"));
        waitUntil(() -> ((ViewPager) infrastructure.findViewById(R.id.view_pager)).getAdapter() != null);
        shadowOf(infrastructure).clickMenuItem(R.id.action_edit);
        Intent request = started(InfrastructureFormActivity.class);
        assertEquals(201, request.getLongExtra("infrastructure_id", 0));
        InfrastructureFormActivity form = open(InfrastructureFormActivity.class, request);
        // The form opens holding the infrastructure's current model, E-300, before it is changed.
        assertEquals("E-300", ((EditText) form.findViewById(R.id.infrastructure_model)).getText().toString());
        type(form, R.id.infrastructure_model, "E-400");
        form.findViewById(R.id.create_infrastructure).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Polls until the server's JSON for 201 shows the new model once. onServer's -1 on failure
        // keeps this loop polling.
        waitUntil(() -> onServer(INFRASTRUCTURE_201, "\"E-400\"") == 1);
    }

    @Test
    public void typedQRFindsItsInfrastructureOrSaysItIsInvalid() {
        // Covers both a known QR and an unknown QR.
        MaintenanceMenuActivity menu = menu();
        tapTile(menu, R.string.find_infrastructure_by_qr_button);
        choose(R.string.input_source);
        // The search tile first offers a source list; typed input then leads to the QR dialog on
        // the menu itself.
        typeQR(menu, "QR-201");
        Intent request = started(InfrastructureActivity.class);
        assertEquals("QR-201", request.getStringExtra("qr"));
        // A known QR leaves the infrastructure screen open.
        assertFalse(open(InfrastructureActivity.class, request).isFinishing());

        // An unknown QR makes the screen finish at once with RESULT_OK and a result intent.
        InfrastructureActivity none = open(InfrastructureActivity.class, new Intent(ctx(), InfrastructureActivity.class).putExtra("qr", "QR-999"));
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertNotNull(shadowOf(none).getResultIntent());
    }

    @Test
    public void qrAssignedToAPickedInfrastructureReachesTheServer() {
        MaintenanceMenuActivity menu = menu();
        tapTile(menu, R.string.assign_qr_button);
        Intent assignRequest = started(AssingQRActivity.class);
        // The assignment screen is built through a controller because it goes to the background
        // twice, once for the picker and once for the scanner.
        ActivityController<AssingQRActivity> assign = Robolectric.buildActivity(AssingQRActivity.class, assignRequest).setup();

        assign.get().findViewById(R.id.infrastructure_picker_container).performClick();
        Intent pickRequest = started(InfrastructuresActivity.class);
        ActivityController<InfrastructuresActivity> picker = Robolectric.buildActivity(InfrastructuresActivity.class, pickRequest);
        // The calling activity is set before setup(), so the picker sees during its creation that
        // AssingQRActivity started it for a result.
        shadowOf(picker.get()).setCallingActivity(new ComponentName(ctx(), AssingQRActivity.class));
        picker.setup();
        ListView list = picker.get().findViewById(R.id.infrastructures_list);
        // The map holds one infrastructure. Picking it and confirming sets
        // selectedInfrastructureId 201 in the picker's result.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(201, shadowOf(picker.get()).getResultIntent().getLongExtra("selectedInfrastructureId", 0));
        backFrom(assign, pickRequest, picker.get());

        // Plays the camera: the scanner hands back the code.
        assign.get().findViewById(R.id.qr_picker_container).performClick();
        // The scan source starts QRPickerActivity. The scanner never runs; back() hands the screen
        // RESULT_OK with code QR-NUEVO.
        choose(R.string.scan_source);
        back(assign, started(QRPickerActivity.class), Activity.RESULT_OK, new Intent().putExtra("code", "QR-NUEVO"));

        // The assign button asks for confirmation. After the result is returned, the menu starts
        // the success screen.
        assign.get().findViewById(R.id.assign_qr_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        returnResult(menu, assign.get(), assignRequest);
        started(QRAssignedSuccessfullyActivity.class);
        // The assignment is stored before the uploaders start; they remove it once the server has
        // taken it (a refused one stays with its errors).
        waitUntil(() -> realm.where(InfrastructureUpdater.class).count() == 0);
    }

    /** Infrastructure 201's screen, on its maintenances tab. */
    private static InfrastructureActivity maintenancesTab() {
        // The pager gets its adapter only after the server's answer is handled on the main looper,
        // so the test waits for it before selecting index 1, the maintenances tab.
        InfrastructureActivity infrastructure = open(InfrastructureActivity.class, new Intent(ctx(), InfrastructureActivity.class).putExtra("id", "201"));
        ViewPager tabs = infrastructure.findViewById(R.id.view_pager);
        waitUntil(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(1);
        idle();
        return infrastructure;
    }

    /** Supplier and net amount of each row the maintenances tab lists. */
    private static String maintenancesShown(InfrastructureActivity infrastructure) {
        // Several tabs can hold a list with the same id, so the search goes through the add
        // button's parent to reach this tab's list. Each row contributes "supplier amount; ", for
        // example "Ascensores del Sur 5000; ".
        ViewGroup tab = (ViewGroup) infrastructure.findViewById(R.id.addMaintenanceButton).getParent();
        RecyclerView rows = laidOut(tab.findViewById(R.id.fragment_list_rv));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            shown.append(((TextView) row.findViewById(R.id.supplierNameTextView)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.netAmountTextView)).getText()).append("; ");
        }
        return shown.toString();
    }

    /** The infrastructure screen's maintenances tab opens the maintenance form for it. */
    private MaintenanceFormActivity maintenanceForm() {
        // A test may call menu() first to change Realm before the form opens. In that case menu()
        // is not run a second time.
        if (realm == null) menu();
        InfrastructureActivity infrastructure = maintenancesTab();
        infrastructure.findViewById(R.id.addMaintenanceButton).performClick();
        Intent request = started(MaintenanceFormActivity.class);
        // The maintenances tab starts the form with infrastructure 201's id as a long.
        assertEquals(201, request.getLongExtra("id", 0));
        MaintenanceFormActivity form = open(MaintenanceFormActivity.class, request);
        RecyclerView fields = form.findViewById(R.id.custom_fields_list);
        // The custom fields arrive asynchronously, and the form is ready when its list shows the
        // single field. That field is the one technician() fills.
        waitUntil(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 1);
        type(form, R.id.net_amount, "5000");
        return form;
    }

    private static void technician(MaintenanceFormActivity form, String name) {
        // Laying out the list first creates the row of the first custom field, whose value box is
        // then set.
        RecyclerView fields = laidOut(form.findViewById(R.id.custom_fields_list));
        ((EditText) fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_field_value_edit)).setText(name);
    }

    /** The maintenance costs of infrastructure 201 the server sums up, in all currencies. */
    private static double costsOf201() {
        // Adds up every currency value under data.total_maintenance_costs; two units of 100 and 50
        // give 150. A parse or request failure fails the test.
        try {
            JsonObject costs = JsonParser.parseString(server(INFRASTRUCTURE_201)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("total_maintenance_costs");
            double sum = 0;
            for (String unit : costs.keySet()) sum += costs.get(unit).getAsDouble();
            return sum;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void maintenanceIsRegisteredOnlineOnceItsRequiredFieldIsFilled() {
        MaintenanceFormActivity form = maintenanceForm();
        // Saving with the technician field empty shows an alert whose message names it.
        form.findViewById(R.id.saveButton).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Técnico"));
        double before = costsOf201();

        technician(form, "Juan");
        form.findViewById(R.id.saveButton).performClick();
        waitUntil(form::isFinishing);
        // The server's total grows by exactly the form's net amount of 5000.
        assertEquals(before + 5000, costsOf201(), 0.001);
        // The tab lists the server's earlier maintenance of 201 and this one.
        assertEquals("Ascensores del Sur 150000; Ascensores del Sur 5000; ", maintenancesShown(maintenancesTab()));
    }

    @Test
    public void offlineMaintenanceIsSentOnceByTheUploader() throws Exception {
        MaintenanceFormActivity form = maintenanceForm();
        // The network goes off before the save, so the save takes the offline path.
        online(false);
        technician(form, "Ana");
        double before = costsOf201();
        form.findViewById(R.id.saveButton).performClick();
        waitUntil(form::isFinishing);
        // The save leaves one unsynced PendingMaintenance in Realm, and the server total stays as
        // it was.
        assertEquals(1, realm.where(PendingMaintenance.class).equalTo("sync", false).count());
        assertEquals(before, costsOf201(), 0.001);

        online(true);
        // The first run sends the pending maintenance and marks it synced. The second run, given
        // time on its worker thread, must send nothing, so the total grows by 5000 only once.
        new MaintenanceUploaderTask(ctx()).execute();
        waitUntil(() -> realm.where(PendingMaintenance.class).equalTo("sync", false).count() == 0);
        new MaintenanceUploaderTask(ctx()).execute();
        Thread.sleep(500);
        idle();
        assertEquals(before + 5000, costsOf201(), 0.001);
    }

    @Test
    public void maintenanceThatAsksForAChecklistIsSavedOnceAndOpensTheConfirmedChecklist() {
        // Interface 191's maintenances also ask for checklists of the map: 181 optional, a second
        // one (183) required, 181 optional.
        menu();
        // Adds a second checklist interface, 183, and three execution fields to interface 191's
        // maintenance interface. Each row is {field id, checklist id, required flag}.
        realm.executeTransaction(r -> {
            ChecklistInterface second = new ChecklistInterface();
            second.setId(183);
            second.setName("Revisión de escalera");
            r.copyToRealm(second);
            RealmList<CustomExecutionField> executions = r.where(InfrastructureInterface.class).equalTo("id", 191L).findFirst()
                    .getInfrastructureMaintenanceInterface().getCustomExecutionFields();
            long[][] fields = {{19124, 181, 0}, {19125, 183, 1}, {19126, 181, 0}};
            for (long[] f : fields) {
                CustomExecutionField field = new CustomExecutionField();
                field.setId(f[0]);
                field.setName("Checklist " + f[1]);
                field.setExecutableId(f[1]);
                field.setRequired((int) f[2]);
                executions.add(r.copyToRealm(field));
            }
        });
        MaintenanceFormActivity form = maintenanceForm();
        technician(form, "Juan");
        double before = costsOf201();

        // Only the question for the required checklist is on screen; nothing is saved yet.
        form.findViewById(R.id.saveButton).performClick();
        // The first save asks only about the required checklist.
        assertEquals(form.getString(R.string.create_checklist_confirmation_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming opens ChecklistsActivity with the id of a Checklist already in Realm, built
        // from interface 183.
        Intent request = started(ChecklistsActivity.class);
        Checklist checklist = realm.where(Checklist.class).equalTo("id", request.getLongExtra("checklistId", 0)).findFirst();
        assertEquals(183, checklist.getChecklistInterfaceId());
        // By this point the maintenance is already on the server, and only once.
        assertEquals(before + 5000, costsOf201(), 0.001);
    }

    @Test
    public void checkedBoxesStayCheckedWhenTheFieldsAreRedrawn() {
        menu();
        // The form's one custom field as a yes/no box.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Gson().fromJson(
                "{\"id\": 19121, \"name\": \"Equipo operativo\", \"field_type\": 5}", MaintenanceCustomField.class)));
        MaintenanceFormActivity form = maintenanceForm();
        RecyclerView fields = laidOut(form.findViewById(R.id.custom_fields_list));
        RecyclerView lists = laidOut(form.findViewById(R.id.custom_list_fields_list));
        // Checks the yes/no box, then checks the second option of the first list field.
        fields.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.option_checkbox).performClick();
        RecyclerView options = laidOut(lists.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_field_options_recycler_view));
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_checkbox).performClick();

        // A refresh of the lists (as their validate() does) binds every row again.
        fields.getAdapter().notifyDataSetChanged();
        lists.getAdapter().notifyDataSetChanged();
        // After every row is bound again, both boxes still show as checked, and the field's stored
        // value is "true".
        assertTrue(((CheckBox) laidOut(fields).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.option_checkbox)).isChecked());
        assertEquals("true", ((CustomFieldMaintenanceAdapter) fields.getAdapter()).getCollection().get(0).getValue());
        options = laidOut(laidOut(lists).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_field_options_recycler_view));
        assertTrue(((CheckBox) options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_checkbox)).isChecked());
    }

    @Test
    public void recreatedInfrastructureScreenShowsItsTabsAgain() {
        menu();
        // Tab 2 is selected before recreate(), so the new screen must rebuild its tabs from
        // scratch.
        ActivityController<InfrastructureActivity> screen = Robolectric.buildActivity(InfrastructureActivity.class,
                new Intent(ctx(), InfrastructureActivity.class).putExtra("id", "201")).setup();
        waitUntil(() -> ((ViewPager) screen.get().findViewById(R.id.view_pager)).getAdapter() != null);
        ((ViewPager) screen.get().findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();

        screen.recreate();
        ViewPager tabs = screen.get().findViewById(R.id.view_pager);
        waitUntil(() -> tabs.getAdapter() != null);
        // One maintenance and one warranty of 201.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.setCurrentItem(tab);
            idle();
            // instantiateItem returns the fragment the pager holds for that position, which lets
            // the test read its list.
            Fragment shown = (Fragment) tabs.getAdapter().instantiateItem(tabs, tab);
            assertEquals(1, ((RecyclerView) shown.getView().findViewById(R.id.fragment_list_rv)).getAdapter().getItemCount());
        }
    }

    @Test
    public void infrastructureTurnedWhileLoadingIsShownOnlyOnTheNewScreen() throws InterruptedException {
        menu();
        // Only create() is run. The loop then sleeps in 20 ms steps, up to 500 times, until
        // something is posted to the main looper. That posting is taken to be the server's answer
        // still waiting to run.
        ActivityController<InfrastructureActivity> screen = Robolectric.buildActivity(InfrastructureActivity.class,
                new Intent(ctx(), InfrastructureActivity.class).putExtra("id", "201")).create();
        // The server's answer is queued for the first screen, which is turned before it runs.
        for (int wait = 0; wait < 500 && shadowOf(Looper.getMainLooper()).isIdle(); wait++)
            Thread.sleep(20);
        ViewPager destroyed = screen.get().findViewById(R.id.view_pager);
        // After the turn, the new pager receives all four tabs while the destroyed pager's adapter
        // stays null.
        screen.recreate();
        ViewPager tabs = screen.get().findViewById(R.id.view_pager);
        waitUntil(() -> tabs.getAdapter() != null);
        assertEquals(4, tabs.getAdapter().getCount());
        assertNull(destroyed.getAdapter());
    }

    @Test
    public void warrantyAddedInTheFormIsCounted() {
        ActivityController<InfrastructureFormActivity> form = newInfrastructureForm(menu());
        // The warranty screen first refuses an empty name. A named warranty, once confirmed and
        // returned, makes the form's warranty label end in "(1)".
        form.get().findViewById(R.id.warranties_container).performClick();
        Intent request = started(AddWarrantyActivity.class);
        AddWarrantyActivity add = open(AddWarrantyActivity.class, request);
        add.findViewById(R.id.add_warranty_button).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.warranty_name)).getError());
        type(add, R.id.warranty_name, "Garantía extendida");
        type(add, R.id.warranty_deadline, "01-01-2028");
        add.findViewById(R.id.add_warranty_button).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        backFrom(form, request, add);
        assertTrue(((TextView) form.get().findViewById(R.id.infrastructure_warranties)).getText().toString().endsWith("(1)"));
    }

    @Test
    public void calendarDayShowsItsScheduledMaintenanceWhichOpensTheInfrastructure() {
        tapTile(menu(), R.string.infrastructures_maintenance_calendar);
        MaintenanceCalendarActivity calendar = open(MaintenanceCalendarActivity.class, started(MaintenanceCalendarActivity.class));
        // The week strip holds "<", the seven days from Monday, ">". Go to 2027-01-10.
        ViewGroup strip = calendar.findViewById(R.id.weekCalendar);
        LocalDate day = new LocalDate(2027, 1, 10);
        // Counts whole weeks between the Monday of the current week and the target's Monday. A
        // count of 3 clicks ">" (child 8) three times, and a count of -3 clicks "<" (child 0)
        // three times.
        int weeks = Weeks.weeksBetween(LocalDate.now().withDayOfWeek(1), day.withDayOfWeek(1)).getWeeks();
        for (int i = 0; i < Math.abs(weeks); i++) strip.getChildAt(weeks > 0 ? 8 : 0).performClick();
        // Joda's getDayOfWeek runs from 1 for Monday to 7 for Sunday, which matches children 1 to
        // 7 behind "<".
        strip.getChildAt(day.getDayOfWeek()).performClick();

        RecyclerView events = calendar.findViewById(R.id.fragment_list_rv);
        // Events load asynchronously, so the test waits for the day's single maintenance. Clicking
        // it opens infrastructure 201 with its id passed as a string.
        waitUntil(() -> events.getAdapter().getItemCount() == 1);
        laidOut(events).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("201", started(InfrastructureActivity.class).getStringExtra("id"));
    }

    @Test
    public void mapDownloadStoresTheInfrastructures() {
        menu();
        // After the download, Realm holds infrastructure 201 with its QR, and interface 191's
        // maintenance interface has exactly one custom field.
        assertEquals("QR-201", realm.where(Infrastructure.class).equalTo("id", 201L).findFirst().getQR());
        InfrastructureInterface face = realm.where(InfrastructureInterface.class).equalTo("id", 191L).findFirst();
        assertEquals(1, face.getInfrastructureMaintenanceInterface().getMaintenanceCustomFields().size());
    }
}
