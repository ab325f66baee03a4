/*
 * Tests access control on the map: identifying a worker by typed RUT, scanned card or custom
 * keyboard, registering entries and exits, registering guests, and scanner edge cases. Each test
 * logs in through AuthorizationsTestSupport before it runs and stops it afterwards. Screens are
 * reached as a user would reach them: the map authorizations menu's entry at position 1 opens the
 * identification screen, and its dialog or keyboard supplies the credential. A scanner result is
 * produced by building ScannerActivity from the captured scan intent and calling onScan on its
 * ZXingScannerView. The result is then handed back through receiveResult while the caller is
 * stopped. Server state is checked afterwards with http queries, and waitFor polls for the lookups
 * that answer asynchronously.
 */
package cl.bribetor.aim_manager.authorizations;

import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.http;
import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.layout;
import static cl.bribetor.aim_manager.authorizations.AuthorizationsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.AddIdentificationActivity;
import cl.bribetor.aim_manager.activities.authorizations.RegisterAndAllowAccessActivity;
import cl.bribetor.aim_manager.activities.authorizations.ScannerActivity;
import cl.bribetor.aim_manager.activities.authorizations.UserAuthorizationsActivity;
import cl.bribetor.aim_manager.activities.global.AuthorizationDetailsActivity;
import cl.bribetor.aim_manager.menu.MapAuthorizationsMenuActivity;
import cl.bribetor.aim_manager.utility.UserManager;

/** Identify a worker, register entries and exits, register guests, log unread frames. */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {

    /**
     * Runs before every test, so each test starts logged in with the data the menus, lookups and
     * server queries below rely on.
     */
    @Before
    public void setUp() throws Exception {
        AuthorizationsTestSupport.login();
    }

    /**
     * JUnit runs this after every test, including failed ones, so the support is stopped before
     * the next test logs in again.
     */
    @After
    public void tearDown() {
        AuthorizationsTestSupport.stop();
    }

    /** A typed RUT is validated and found, and shows the worker with his authorizations. */
    @Test
    public void typedIdentificationShowsWorkerAuthorizations() throws Exception {
        // openScan returns only after the identification dialog exists, so identifyTyped can fill
        // it at once.
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identifyTyped(controller.get(), "12345678-5");
        assertWorkerShown(controller.get());
    }

    /** A scanned identity card (the test plays the camera) reaches the same worker. */
    @Test
    public void scannedIdentificationShowsWorkerAuthorizations() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        UserAuthorizationsActivity activity = controller.get();
        // The dialog's scan button starts ScannerActivity for a result; that pending request is
        // read on the next line.
        identificationDialog(activity).findViewById(R.id.scan_identification_button).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        // The payload is a QR code whose address carries RUN=12345678-5. The scanner is expected
        // to answer with exactly that value, without dots, as the rut extra.
        Intent result = playCamera(scan, "https://portal.sidiv.registrocivil.cl/docstatus?RUN=12345678-5&type=CEDULA&serial=1&mrz=1", BarcodeFormat.QR_CODE);
        assertEquals("12345678-5", result.getStringExtra("rut"));
        // The result is delivered between stop and restart, the same way a device hands it back
        // before the screen resumes. The lookup it triggers then runs on resume.
        controller.pause().stop();
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, result);
        controller.restart().resume();
        assertWorkerShown(activity);
        // The screen shows the scanned RUT with thousands dots, 12.345.678-5, while the scanner
        // returned it unformatted.
        assertEquals("12.345.678-5", ((TextView) activity.findViewById(R.id.scanned_identification)).getText().toString());
    }

    /** On a map whose only credential type is the Chilean RUT, the custom keyboard identifies the worker. */
    @Test
    public void singleChileanTypeUsesCustomKeyboard() throws Exception {
        // Choosing map 2 before the menu is built makes the identification screen start the custom
        // keyboard activity instead of showing the dialog.
        UserManager.setCurrentMap(2, AuthorizationsTestSupport.context());
        MapAuthorizationsMenuActivity menu = Robolectric.buildActivity(MapAuthorizationsMenuActivity.class).setup().get();
        ((GridView) menu.findViewById(R.id.menu_list)).performItemClick(null, 1, 1);
        ActivityController<UserAuthorizationsActivity> controller = Robolectric.buildActivity(UserAuthorizationsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup();
        UserAuthorizationsActivity activity = controller.get();
        final Intent[] keyboard = new Intent[1];
        // The keyboard is started asynchronously, so the next started activity is polled. A
        // one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (keyboard[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddIdentificationActivity.class.getName(), keyboard[0].getComponent().getClassName());

        AddIdentificationActivity keys = Robolectric.buildActivity(AddIdentificationActivity.class, keyboard[0]).setup().get();
        ViewGroup grid = keys.findViewById(R.id.keyboard);
        // Child i of the keyboard grid is pressed by index. Indices 0 to 7 followed by 4 are
        // expected to type 12345678 and then the check digit 5, which the field formats as
        // 12.345.678-5.
        for (int key : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 4}) {
            grid.getChildAt(key).performClick();
        }
        assertEquals("12.345.678-5", ((TextView) keys.findViewById(R.id.identification_field)).getText().toString());
        keys.findViewById(R.id.identification_accept).performClick();
        controller.pause().stop();
        // The keyboard's own result intent, set when accept was clicked, is handed back to the
        // identification screen.
        shadowOf(activity).receiveResult(keyboard[0], Activity.RESULT_OK, shadowOf(keys).getResultIntent());
        controller.restart().resume();
        waitFor(() -> "Juan Trabajador".equals(((TextView) activity.findViewById(R.id.worker_name)).getText().toString()));
        RecyclerView list = activity.findViewById(R.id.authorizations_list);
        // On map 2 the worker has one authorization, whereas map 1 lists two for him.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** A credential nobody holds shows that there are no authorizations. */
    @Test
    public void unknownCredentialShowsNoAuthorizations() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identifyTyped(controller.get(), "11111111-1");
        // The unknown RUT ends with the no-authorizations view shown and the worker data hidden,
        // rather than with an empty list.
        waitFor(() -> controller.get().findViewById(R.id.no_authorizations_for_user).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, controller.get().findViewById(R.id.worker_data_container).getVisibility());
    }

    /** An entry and an exit for the accepted authorization reach the server; a row opens the details. */
    @Test
    public void entryAndExitReachServer() throws Exception {
        UserAuthorizationsActivity activity = identified();
        View row = acceptedRow(activity);
        row.findViewById(R.id.register_entry_button).performClick();
        // The entry click creates one assist control on the server for worker 281 under request
        // 292.
        waitFor(() -> controls().size() == 1);
        assertEquals("281", controls().get(0).getAsJsonObject().get("worker_id").getAsString());

        // The row is looked up again instead of reusing the earlier view, because the RecyclerView
        // can recycle its row views when it redraws.
        row = acceptedRow(activity);
        row.findViewById(R.id.register_left_button).performClick();
        // The exit is checked on the same first control record, which gains left_at.
        waitFor(() -> controls().get(0).getAsJsonObject().has("left_at"));

        // A click on the row itself, rather than on its buttons, opens the details of
        // authorization 292.
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorizationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(292L, details.getLongExtra("authorization_id", 0));
    }

    /** A required custom field left empty blocks the entry. */
    @Test
    public void emptyRequiredFieldBlocksEntry() throws Exception {
        // Adds a required text field to request 292 on the server before identification, so the
        // row offers that field when the entry is attempted.
        http("PATCH", "api/v5/authorization/requests/292.json", "{\"authorization_request\":{\"custom_fields\":"
                + "[{\"id\":2929,\"name\":\"Patente\",\"field_name\":\"patente\",\"field_type\":1,\"required\":1,\"options_for_selector\":[]}]}}");
        UserAuthorizationsActivity activity = identified();
        View row = acceptedRow(activity);
        row.findViewById(R.id.register_entry_button).performClick();
        RecyclerView fields = row.findViewById(R.id.custom_fields_list);
        // Without a layout pass the field list has no child views to inspect.
        layout(fields);
        EditText field = fields.getChildAt(0).findViewById(R.id.custom_field_value_edit);
        assertNotNull(field.getError());
        // A poll cannot prove that something never arrives, so the test waits a fixed 300 ms and
        // then requires that no control reached the server.
        Thread.sleep(300);
        assertEquals(0, controls().size());
    }

    /** A guest is registered with an entry, and a later exit from the history reaches the server. */
    @Test
    public void guestEntryThenExitFromHistory() throws Exception {
        UserAuthorizationsActivity activity = identified();
        // The guest screen receives the identified RUT as its identification extra.
        activity.findViewById(R.id.register_and_allow_access).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("12345678-5", open.getStringExtra("identification"));

        RegisterAndAllowAccessActivity guest = Robolectric.buildActivity(RegisterAndAllowAccessActivity.class, open).setup().get();
        EditText name = guest.findViewById(R.id.person_name);
        // The name field is filled from the lookup of that RUT, so it is polled before accepting.
        waitFor(() -> "Juan Trabajador".equals(name.getText().toString()));
        ((EditText) guest.findViewById(R.id.person_reason)).setText("Reunión");
        guest.findViewById(R.id.person_accept).performClick();
        waitFor(guest::isFinishing);
        JsonArray visits = guests();
        assertEquals(1, visits.size());
        assertEquals("Reunión", visits.get(0).getAsJsonObject().get("reason").getAsString());
        // A visit that was just registered has no exited_at yet; the later exit adds it.
        assertTrue(!visits.get(0).getAsJsonObject().has("exited_at"));

        // A second guest screen opened with the same intent lists the visit registered above in
        // its history.
        RegisterAndAllowAccessActivity again = Robolectric.buildActivity(RegisterAndAllowAccessActivity.class, open).setup().get();
        RecyclerView history = again.findViewById(R.id.guest_authorizations_list);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        layout(history);
        history.getChildAt(0).findViewById(R.id.registerOutput).performClick();
        waitFor(() -> guests().get(0).getAsJsonObject().has("exited_at"));
    }

    /** A frame the scanner cannot read is logged to the server and still answered. */
    @Test
    public void unreadFrameIsLogged() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identificationDialog(controller.get()).findViewById(R.id.scan_identification_button).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // A CODE_39 frame that is not an identity card still finishes the scanner, with an empty
        // rut extra.
        Intent result = playCamera(scan, "ABC-XYZ", BarcodeFormat.CODE_39);
        assertEquals("", result.getStringExtra("rut"));
        // The unread frame shows up as an onScannedFrameSuccess log entry under the
        // ScannerActivity tag.
        waitFor(() -> ShadowLog.getLogsForTag("ScannerActivity").stream().anyMatch(l -> l.msg.startsWith("onScannedFrameSuccess")));
    }

    /** A guest is still registered when the user left the app and came back before accepting. */
    @Test
    public void guestRegisteredAfterLeavingAndReturning() throws Exception {
        // The guest screen is opened directly with the identification extra, without going through
        // the identification screen.
        Intent open = new Intent(AuthorizationsTestSupport.context(), RegisterAndAllowAccessActivity.class).putExtra("identification", "12345678-5");
        ActivityController<RegisterAndAllowAccessActivity> controller = Robolectric.buildActivity(RegisterAndAllowAccessActivity.class, open).setup();
        RegisterAndAllowAccessActivity guest = controller.get();
        EditText name = guest.findViewById(R.id.person_name);
        waitFor(() -> "Juan Trabajador".equals(name.getText().toString()));
        // A full pause, stop, restart and resume cycle runs before accept. Exactly one guest visit
        // must still reach the server.
        controller.pause().stop().restart().resume();
        guest.findViewById(R.id.person_accept).performClick();
        waitFor(guest::isFinishing);
        assertEquals(1, guests().size());
    }

    /** Leaving the identification screen while its lookups still answer does not crash the app. */
    @Test
    public void leavingWhileIdentifyingDoesNotCrash() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identifyTyped(controller.get(), "12345678-5");
        // After destroy, assertWorkerShown keeps polling the destroyed screen's views. Lookups
        // that answer late must fill them without throwing.
        controller.pause().stop().destroy();
        assertWorkerShown(controller.get());
    }

    /** On its first launch the scanner asks for its permissions and, once they are granted, answers a scan. */
    @Test
    public void scannerFirstLaunchScansOncePermitted() throws Exception {
        ActivityController<ScannerActivity> controller = Robolectric.buildActivity(ScannerActivity.class).setup();
        ScannerActivity scanner = controller.get();
        // The permission dialog covers the scanner; from API 33 on WRITE_EXTERNAL_STORAGE is never granted.
        controller.pause();
        // The scanner's permission request made during setup is answered here by hand, in the same
        // order as requestedPermissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            // Every requested permission except WRITE_EXTERNAL_STORAGE is granted, both in the
            // shadow application and in the answers array passed to the callback.
            boolean granted = !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(asked.requestedPermissions[i]);
            if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            answers[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The callback is called directly because no system dialog delivers the answers under
        // Robolectric.
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        controller.resume();
        // With every requested permission except WRITE_EXTERNAL_STORAGE granted, the scanner must
        // stay open instead of finishing.
        assertFalse(scanner.isFinishing());

        // The ZXingScannerView is the first child of the activity's content frame; playCamera
        // finds it the same way.
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        view.onScan(new Result("https://portal.sidiv.registrocivil.cl/docstatus?RUN=12345678-5&type=CEDULA&serial=1&mrz=1", null, null, BarcodeFormat.QR_CODE));
        assertEquals("12345678-5", shadowOf(scanner).getResultIntent().getStringExtra("rut"));
    }

    /** Identity card codes with three fields, or a short number in the fourth, are answered. */
    @Test
    public void shortIdentityCardCodesAreAnswered() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identificationDialog(controller.get()).findViewById(R.id.scan_identification_button).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // With three space-separated fields the rut is empty. When a fourth field is present, that
        // field, 12345678, is returned as the rut.
        assertEquals("", playCamera(scan, "IDCHL 1 2", BarcodeFormat.PDF_417).getStringExtra("rut"));
        assertEquals("12345678", playCamera(scan, "IDCHL 1 2 12345678", BarcodeFormat.PDF_417).getStringExtra("rut"));
    }

    /** The scan entry of the map's authorizations menu opens the identification screen. */
    private static ActivityController<UserAuthorizationsActivity> openScan() throws Exception {
        // The menu is built fresh on each call, so its next started activity is the one opened by
        // this click.
        MapAuthorizationsMenuActivity menu = Robolectric.buildActivity(MapAuthorizationsMenuActivity.class).setup().get();
        GridView grid = menu.findViewById(R.id.menu_list);
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // The controller, not only the activity, is returned so that tests can drive its lifecycle
        // afterwards.
        ActivityController<UserAuthorizationsActivity> controller = Robolectric.buildActivity(UserAuthorizationsActivity.class, intent).setup();
        identificationDialog(controller.get());
        return controller;
    }

    private static Dialog identificationDialog(UserAuthorizationsActivity activity) throws Exception {
        // The dialog fragment is added asynchronously, and its Dialog exists only after the
        // fragment has created it, so the poll waits for both.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("AddIdentificationDialogFragment") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddIdentificationDialogFragment")).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddIdentificationDialogFragment")).getDialog();
    }

    private static void identifyTyped(UserAuthorizationsActivity activity, String rut) throws Exception {
        Dialog dialog = identificationDialog(activity);
        ((EditText) dialog.findViewById(R.id.form_identification)).setText(rut);
        // Validating the typed RUT starts the worker lookup that assertWorkerShown waits for.
        dialog.findViewById(R.id.validate_identification_button).performClick();
    }

    private static UserAuthorizationsActivity identified() throws Exception {
        ActivityController<UserAuthorizationsActivity> controller = openScan();
        identifyTyped(controller.get(), "12345678-5");
        assertWorkerShown(controller.get());
        return controller.get();
    }

    private static void assertWorkerShown(UserAuthorizationsActivity activity) throws Exception {
        waitFor(() -> "Juan Trabajador".equals(((TextView) activity.findViewById(R.id.worker_name)).getText().toString()));
        RecyclerView list = activity.findViewById(R.id.authorizations_list);
        // On map 1 this worker has two authorizations, 291 and 292.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.worker_data_container).getVisibility());
    }

    /** The row of authorization 292, the accepted one, whose entry buttons are shown. */
    private static View acceptedRow(UserAuthorizationsActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.authorizations_list);
        final View[] found = new View[1];
        // Each poll lays the list out again because the rows appear only after the lookup answers.
        // The row whose id label reads #292 is kept; if several rows match, the last one wins.
        waitFor(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("#292".equals(((TextView) row.findViewById(R.id.authorization_id)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        // The accepted authorization is the one whose entry buttons are visible, which the entry
        // and exit tests rely on.
        assertEquals(View.VISIBLE, found[0].findViewById(R.id.register_entry_frame).getVisibility());
        return found[0];
    }

    /** Plays the camera of the scanner screen: a decoded frame reaches the scanner view. */
    private static Intent playCamera(Intent scan, String text, BarcodeFormat format) {
        // Granting the camera and storage or media permissions beforehand keeps the scanner from
        // stopping to ask for them, as it does in the first-launch test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        // One decoded frame is enough: the scanner must finish with its result intent already set.
        view.onScan(new Result(text, null, null, format));
        assertTrue(scanner.isFinishing());
        return shadowOf(scanner).getResultIntent();
    }

    private static JsonArray controls() throws Exception {
        // Controls are filtered by worker 281 and request 292, and the records sit in the response
        // object's data array.
        return http("GET", "api/v5/assist_controls.json?worker_id=281&request_id=292", null).getAsJsonObject().getAsJsonArray("data");
    }

    private static JsonArray guests() throws Exception {
        // This endpoint answers with a top-level array holding the guest visits of contact 271.
        return http("GET", "api/v5/authorization/guest_access_controls/search.json?contact_id=271", null).getAsJsonArray();
    }
}
