package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.APIEnterprise;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmResults;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the incident tests: the backend stand-in on a free port of this machine, a
 * login through the app's own API call, and the map catalogs that map sync downloads.
 */
final class IncidentsTestSupport {

    static final long MAP_ID = 1;
    static int port;

    private IncidentsTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the backend, logs admin@demo.cl in on map 1 and downloads the incident catalogs. */
    static void loginWithCatalogs() throws Exception {
        FreshProcess.start();
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BackendServer.start(port);

        login();
        UserManager.setCurrentMap(MAP_ID, context());

        final int[] pending = {3};
        RealmCollectionResponseCallback counter = new RealmCollectionResponseCallback() {
            @Override
            public void onCollectionResponse(RealmResults<?> collection) {
                pending[0]--;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        };
        API.incidentCategoriesByMap(context(), MAP_ID, counter);
        API.incidentInterfacesByMap(context(), MAP_ID, counter);
        API.incidentPrioritiesByMap(context(), MAP_ID, counter);
        waitFor(() -> pending[0] == 0);
    }

    /** Gives the register form its position, name, description and custom field, then confirms. */
    static void fillAndSave(ActivityController<IncidentRegisterActivity> controller, String name) throws Exception {
        IncidentRegisterActivity activity = controller.get();
        // The indoor position picker answers as the device would.
        activity.findViewById(R.id.geom_map_container).performClick();
        Intent picker = nextScreen(activity);
        Intent position = new Intent();
        position.putExtra("x", 120.0);
        position.putExtra("y", 80.0);
        position.putExtra("layer_id", 11);
        controller.pause().stop();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, position);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.incident_name)).setText(name);
        ((EditText) activity.findViewById(R.id.incident_description)).setText("Sin luz en el pasillo norte");
        RecyclerView customFields = activity.findViewById(R.id.custom_fields_list);
        layout(customFields);
        ((EditText) customFields.getChildAt(0).findViewById(R.id.custom_field_value_edit)).setText("C-12");

        addDocument(activity, R.id.add_incident_document_button, "Parte");
        activity.findViewById(R.id.save_incident).performClick();
        confirm(activity.getString(R.string.report_incident_confirmation_title));
    }

    /**
     * Taps the screen's add-document button; the document dialog opens the system picker, which
     * the test answers with a PDF (a content URI of the app's FileProvider), then names and saves it.
     */
    static void addDocument(AppCompatActivity activity, int addButton, String name) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        ComponentName files = new ComponentName("cl.demo.files", "cl.demo.files.Pick");
        IntentFilter picking = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picking.addCategory(Intent.CATEGORY_DEFAULT);
        picking.addCategory(Intent.CATEGORY_OPENABLE);
        picking.addDataType("application/pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(files);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(files, picking);
        activity.findViewById(addButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent system = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(system.getAction())) {
            system = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        File pdf = new File(activity.getFilesDir(), name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes("UTF-8"));
        }
        Uri uri = FileProvider.getUriForFile(activity, "cl.bribetor.aim_manager.fileprovider", pdf);
        shadowOf(activity).receiveResult(system, Activity.RESULT_OK, new Intent().setData(uri));
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AddDocumentDialogFragment");
        ((EditText) picker.getDialog().findViewById(R.id.form_document_name)).setText(name);
        picker.getDialog().findViewById(R.id.save_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, past the system's permission requests. */
    static Intent nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Lays a list out on a 1000x3000 screen so that all its rows exist. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    /** The shown dialog with this title, or null. */
    static AlertDialog dialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shown = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && shown != null && title.contentEquals(shown.getText())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Presses the positive button of the shown dialog with this title. */
    static void confirm(String title) {
        dialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void dismissDialogs() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        ShadowDialog.reset();
    }

    /** The organisation screen's host lookup and the password screen's login, as the app makes them. */
    static void login() throws Exception {
        // The organisation screen stores the Host; the global list looks it up by endpoint.
        final Host[] host = new Host[1];
        APIEnterprise.host(context(), "http://127.0.0.1:" + port + "/demo", new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                host[0] = (Host) object;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> host[0] != null);

        JsonObject user = new JsonObject();
        user.addProperty("username", "admin@demo.cl");
        user.addProperty("password", "demo12345");
        JsonObject body = new JsonObject();
        body.add("user", user);
        final boolean[] done = new boolean[1];
        API.login(context(), host[0].getEndpoint(), host[0].getId(), "demo", body, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> done[0]);
    }

    static void stop() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
