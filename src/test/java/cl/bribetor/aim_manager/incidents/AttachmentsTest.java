/*
 * Robolectric test that adds a comment through the form's dialog, then adds a camera picture
 * through the picture picker, and checks that both are stored on the incident's first state in
 * Realm. The form hands the picker that state's id in the intent it starts. The test plays the
 * camera by registering an activity for the capture action, writing into the file the picker
 * listed, and delivering the capture result.
 */
package cl.bribetor.aim_manager.incidents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.IncidentRegisterActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.models.IncidentState;

import io.realm.Realm;

/** A comment and a camera picture added from the form are stored on the incident's first state. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    @Before
    public void setUp() throws Exception {
        IncidentsTestSupport.loginWithCatalogs();
    }

    @After
    public void tearDown() {
        IncidentsTestSupport.stop();
    }

    @Test
    public void commentDialogAndPicturePickerStoreOnTheState() throws Exception {
        Intent form = new Intent(IncidentsTestSupport.context(), IncidentRegisterActivity.class);
        form.putExtra("incidentInterfaceId", 121L);
        IncidentRegisterActivity register = Robolectric.buildActivity(IncidentRegisterActivity.class, form).setup().get();

        register.findViewById(R.id.add_incident_comment_button).performClick();
        // Running the main looper lets the dialog fragment attach, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("AddCommentDialogFragment");
        ((EditText) dialog.getDialog().findViewById(R.id.form_comment_body)).setText("Vitrina rota");
        dialog.getDialog().findViewById(R.id.add_comment_button).performClick();

        // The picker gets the state the form stored; the camera is played by the test.
        register.findViewById(R.id.add_incident_picture_button).performClick();
        // The form stores its state before starting the picker, and the id it passes is negative.
        Intent toPicker = IncidentsTestSupport.nextScreen(register);
        long stateId = toPicker.getLongExtra("incidentStateId", 0);
        assertTrue(stateId < 0);
        // A made-up camera activity with a DEFAULT-category filter for ACTION_IMAGE_CAPTURE, so a
        // lookup for the capture action resolves to an activity.
        ComponentName camera = new ComponentName("cl.demo.camera", "cl.demo.camera.Capture");
        shadowOf(register.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(register.getPackageManager()).addIntentFilterForActivity(camera, capturing);

        PicturePickerActivity picker = Robolectric.buildActivity(PicturePickerActivity.class, toPicker).setup().get();
        // The camera button may start other intents before the capture one; the loop below skips
        // them.
        picker.findViewById(R.id.camera_button).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            capture = shadowOf(picker).getNextStartedActivity();
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The picker's picture file is expected to be the first entry under filesDir/Pictures,
        // created before the capture started.
        File[] taken = new File(picker.getFilesDir(), Environment.DIRECTORY_PICTURES).listFiles();
        // Four bytes are written so the file has content when the capture result arrives.
        try (FileOutputStream out = new FileOutputStream(taken[0])) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result data is null, so the picker has to use the file it chose itself. It must
        // return RESULT_OK and a negative picture_id.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        long pictureId = shadowOf(picker).getResultIntent().getLongExtra("picture_id", 0);
        assertTrue(pictureId < 0);

        Realm realm = Realm.getDefaultInstance();
        IncidentState state = realm.where(IncidentState.class).equalTo("id", stateId).findFirst();
        // The comment text and the written file's absolute path must both be on the state whose id
        // the form passed to the picker.
        assertEquals("Vitrina rota", state.getComments().first().getBody());
        assertEquals(taken[0].getAbsolutePath(), state.getPictures().first().getPath());
        realm.close();
    }
}
