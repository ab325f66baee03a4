/*
 * Drives the checklist screens end to end under Robolectric against the local backend server. Each
 * test goes from the map menu into the checklist menu, starts a checklist of the map's one type,
 * answers its two steps through the step form and finishes it, then checks Realm and the screens.
 * Tests also edit Realm rows directly between steps to set up edge cases: no types, a chosen grade
 * option removed, a type with no sections, and a type the server refuses. The helpers build on one
 * another: menu opens the Realm that later queries use, startChecklist returns the new checklist's
 * id, and answerAll returns the checklists screen used for finishing.
 */
package cl.bribetor.aim_manager.checklists;

import static cl.bribetor.aim_manager.checklists.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.ChecklistHistoryActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistInterfacesActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepFormActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistStepsActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistSyncErrorsActivity;
import cl.bribetor.aim_manager.activities.checklists.ChecklistsActivity;
import cl.bribetor.aim_manager.activities.checklists.PendingChecklistsActivity;
import cl.bribetor.aim_manager.activities.maintenance.PicturePickerActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.ChecklistMenuActivity;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistGradeOption;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import io.realm.Realm;

/** Checklists from the map's checklist menu: start, answer, finish, upload, pending list, history. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistsTest {
    /**
     * Opened on the test thread once the map menu is reached; every later query in the test uses
     * it, and stop closes it.
     */
    private Realm realm;

    @Before
    public void device() throws Exception {
        Device.start();
    }

    @After
    public void stop() {
        // Guarded because set-up can fail before any Realm was opened.
        if (realm != null) realm.close();
        BackendServer.stop();
    }

    private ChecklistMenuActivity menu() {
        tapTile(mapMenu(), R.string.checklist_button);
        realm = Realm.getDefaultInstance();
        return open(ChecklistMenuActivity.class, started(ChecklistMenuActivity.class));
    }

    /** New checklist: the only type of the map's only category, confirmed; returns its id. */
    private long startChecklist(ChecklistMenuActivity menu) {
        tapTile(menu, R.string.new_checklists_button);
        Intent request = started(ChecklistInterfacesActivity.class);
        // 171 is map 1's checklist category, the same id mapDownloadStoresTheChecklistCatalogues
        // finds in Realm.
        assertEquals(171, request.getLongExtra("checklistCategoryId", 0));
        ChecklistInterfacesActivity interfaces = open(ChecklistInterfacesActivity.class, request);
        ListView list = interfaces.findViewById(R.id.checklist_interfaces_list);
        // Exactly one type is offered, so tapping row 0 picks it.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // Confirms the creation dialog; returnResult hands the types screen's result back to the
        // menu, which then starts ChecklistsActivity with the new checklist's id.
        press(DialogInterface.BUTTON_POSITIVE);
        returnResult(menu, interfaces, request);
        // Returns 0 if the extra is missing, and a test's id < 0 check would then fail.
        return started(ChecklistsActivity.class).getLongExtra("checklistId", 0);
    }

    /** The current checklists screen on this checklist (its only section's steps open at once). */
    private ChecklistsActivity current(long id) {
        // Builds the intent directly instead of going through the menu, so a test can reopen the
        // same checklist at any point; opening it also starts the steps screen, which callers then
        // take with started(...).
        return open(ChecklistsActivity.class, new Intent(ctx(), ChecklistsActivity.class).putExtra("checklistId", id));
    }

    /** Answers step `row` of the steps screen with grade option `option` (sorted by id), with a photo if asked. */
    private void answer(RecyclerView steps, int row, int option, boolean photo) {
        // The steps list must already be laid out so that a view holder exists at this row;
        // findViewHolderForAdapterPosition returns null otherwise.
        steps.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checklist_step_container).performClick();
        ChecklistStepFormActivity form = open(ChecklistStepFormActivity.class, started(ChecklistStepFormActivity.class));
        ((Spinner) form.findViewById(R.id.checklist_step_grades_spinner)).setSelection(option);
        // Lets the selection settle before the photo is added and the step is saved.
        idle();
        if (photo) photo(form);
        form.findViewById(R.id.save_checklist_step).performClick();
        // A successful save finishes the form, so a form still open means the save was refused.
        assertTrue(form.isFinishing());
    }

    /** The step form's picture picker, with the camera played: it takes one JPEG. */
    private static void photo(ChecklistStepFormActivity form) {
        // Registers a camera activity that accepts ACTION_IMAGE_CAPTURE, so the picker's capture
        // intent resolves to something.
        ComponentName camera = new ComponentName("cl.demo.camera", "cl.demo.camera.Capture");
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        form.findViewById(R.id.pictures_section).findViewById(R.id.add_item_button).performClick();
        Intent request = started(PicturePickerActivity.class);
        PicturePickerActivity picker = open(PicturePickerActivity.class, request);
        picker.findViewById(R.id.camera_button).performClick();
        // Other intents may have been started first; the loop discards them until it reaches the
        // capture intent.
        Intent capture = app().getNextStartedActivity();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) capture = app().getNextStartedActivity();
        // The picker has already created the target file under files/Pictures; each file found
        // gets a few fixed bytes so the attachment has content.
        for (File taken : new File(picker.getFilesDir(), Environment.DIRECTORY_PICTURES).listFiles()) {
            try (FileOutputStream out = new FileOutputStream(taken)) {
                out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        // Delivers RESULT_OK for the capture as if the camera had returned, then the picker's own
        // result goes back to the form.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        returnResult(form, picker, request);
    }

    private View finishButton(ChecklistsActivity current) {
        ListView list = current.findViewById(R.id.checklists_list);
        // getView with a null convertView inflates a fresh row for position 0, so the button
        // reflects the checklist's state at each call.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.checklist_finish_button);
    }

    /** Answers both steps; until the second (required) one is, finishing is dimmed and silent. */
    private ChecklistsActivity answerAll(long id, boolean photo) {
        ChecklistsActivity current = current(id);
        // Opening the checklist started the steps screen for its single section.
        ChecklistStepsActivity stepsScreen = open(ChecklistStepsActivity.class, started(ChecklistStepsActivity.class));
        RecyclerView steps = laidOut(stepsScreen.findViewById(R.id.checklist_steps_list));
        assertEquals(2, steps.getAdapter().getItemCount());
        answer(steps, 0, 1, photo);
        // Only answered steps are stored on the checklist, so there is one after the first answer.
        assertEquals(1, realm.where(Checklist.class).equalTo("id", id).findFirst().getChecklistSteps().size());

        View finish = finishButton(current);
        // Alpha 0.5 marks the button as dimmed; clicking it then shows no dialog.
        assertEquals(0.5f, finish.getAlpha(), 0);
        finish.performClick();
        assertNull(dialog());

        answer(steps, 1, 0, false);
        // Both steps are answered, so the button is at full alpha; the returned activity is the
        // one holding it.
        assertEquals(1f, finishButton(current).getAlpha(), 0);
        return current;
    }

    @Test
    public void menuShowsItsEntriesAndANewChecklistOpensItsSteps() {
        ChecklistMenuActivity menu = menu();
        // Four tiles in the checklist menu grid.
        assertEquals(4, ((GridView) menu.findViewById(R.id.menu_list)).getAdapter().getCount());
        long id = startChecklist(menu);
        // A checklist created on the device gets a negative id; the history test expects the sent
        // copy to have a positive one.
        assertTrue(id < 0);
        Checklist checklist = realm.where(Checklist.class).equalTo("id", id).findFirst();
        assertEquals(181, checklist.getChecklistInterfaceId());
        assertNull(checklist.getFinishedAt());

        current(id);
        // 1811 is the single section of type 181, and opening the checklist goes straight to its
        // steps.
        assertEquals(1811, started(ChecklistStepsActivity.class).getLongExtra("checklistSectionInterfaceId", 0));
    }

    @Test
    public void newChecklistIsRefusedWhenTheMapHasNoChecklistTypes() {
        tapTile(mapMenu(), R.string.checklist_button);
        realm = Realm.getDefaultInstance();
        // Deletes every checklist type before the checklist menu opens, so the menu finds none.
        realm.executeTransaction(r -> r.where(ChecklistInterface.class).findAll().deleteAllFromRealm());
        ChecklistMenuActivity menu = open(ChecklistMenuActivity.class, started(ChecklistMenuActivity.class));
        tapTile(menu, R.string.new_checklists_button);
        assertNotNull(dialog());
        Intent next = app().getNextStartedActivity();
        // At most a permission request may be started; the types screen must not open.
        assertTrue(next == null || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
    }

    @Test
    public void finishedChecklistReachesTheServerAndShowsInTheHistory() {
        ChecklistMenuActivity menu = menu();
        long id = startChecklist(menu);
        answerAll(id, true);
        // A freshly opened checklists screen supplies the finish button here.
        finishButton(current(id)).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // The upload is asynchronous; the local row with the negative id disappears once it
        // succeeds.
        waitUntil(() -> realm.where(Checklist.class).equalTo("id", id).findFirst() == null);

        tapTile(menu, R.string.checklists_history_button);
        ChecklistHistoryActivity history = open(ChecklistHistoryActivity.class, started(ChecklistHistoryActivity.class));
        ListView list = history.findViewById(R.id.checklists_list);
        // The history fills asynchronously, so the test waits for the adapter and its single row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent steps = started(ChecklistStepsActivity.class);
        // The history passes on the id of the sent copy, which Realm must hold with a positive id
        // and the same type.
        Checklist sent = realm.where(Checklist.class).equalTo("id", steps.getLongExtra("checklistId", 0)).findFirst();
        assertTrue(sent.getId() > 0);
        assertEquals(181, sent.getChecklistInterfaceId());

        // Its detail shows every answer, and the photo of the first.
        RecyclerView answers = laidOut(open(ChecklistStepsActivity.class, steps).findViewById(R.id.checklist_steps_list));
        for (int row = 0; row < 2; row++) {
            TextView grade = answers.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.checklist_step_grade_percentage);
            // Each of the two rows shows a grade instead of the no-grade text.
            assertNotEquals(ctx().getString(R.string.no_grade_yet), grade.getText().toString());
        }
        answers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checklist_step_container).performClick();
        ChecklistStepActivity step = open(ChecklistStepActivity.class, started(ChecklistStepActivity.class));
        // Option index 1, chosen for the first step, is the option named "No cumple".
        assertEquals("No cumple", ((TextView) step.findViewById(R.id.checklist_step_grade_name)).getText().toString());
        assertEquals(1, ((ListView) step.findViewById(R.id.pictures_list)).getAdapter().getCount());
    }

    @Test
    public void checklistWhoseChosenOptionIsGoneStillFinishesAndIsSent() {
        ChecklistMenuActivity menu = menu();
        long id = startChecklist(menu);
        ChecklistsActivity current = answerAll(id, false);
        // A later catalogue no longer has the option the first step chose.
        realm.executeTransaction(r -> r.where(ChecklistGradeOption.class).equalTo("id", 181112L).findFirst().deleteFromRealm());
        finishButton(current).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> realm.where(Checklist.class).equalTo("id", id).findFirst() == null);
    }

    @Test
    public void checklistOfATypeWithNoSectionsOpensNothing() {
        ChecklistMenuActivity menu = menu();
        long id = startChecklist(menu);
        // One sent checklist of the same type, for the history.
        JsonObject sent = new JsonObject();
        // Sends a checklist of type 181 for map 1 through the API directly, so the history has one
        // row without going through the screens.
        sent.addProperty("checklist_interface_id", 181);
        sent.addProperty("finished_at", "01-12-2026 10:00");
        JsonObject body = new JsonObject();
        body.add("checklist", sent);
        boolean[] stored = new boolean[1];
        API.createChecklist(ctx(), 1, body, new ObjectResponseCallback() {
            @Override
            public void onObjectResponse(Object object) {
                stored[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        waitUntil(() -> stored[0]);
        // Emptying the sections of type 181 after both checklists exist leaves them both with a
        // type that has no sections.
        realm.executeTransaction(r -> r.where(ChecklistInterface.class).equalTo("id", 181L).findFirst().getChecklistSectionInterfaces().clear());

        // Neither the current checklist, opened or tapped, nor the sent one starts a steps screen.
        ListView list = current(id).findViewById(R.id.checklists_list);
        list.performItemClick(null, 0, 0);
        tapTile(menu, R.string.checklists_history_button);
        ListView history = open(ChecklistHistoryActivity.class, started(ChecklistHistoryActivity.class)).findViewById(R.id.checklists_list);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        history.performItemClick(null, 0, 0);
        // None of the three taps started an activity.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void refusedChecklistStaysPendingWithItsErrorsUntilSent() {
        ChecklistMenuActivity menu = menu();
        long id = startChecklist(menu);
        ChecklistsActivity current = answerAll(id, false);
        // The server refuses a checklist of a type it does not know.
        realm.executeTransaction(r -> r.where(Checklist.class).equalTo("id", id).findFirst().setChecklistInterfaceId(999));
        finishButton(current).performClick();
        press(DialogInterface.BUTTON_POSITIVE);

        tapTile(menu, R.string.pending_checklists_button);
        PendingChecklistsActivity pending = open(PendingChecklistsActivity.class, started(PendingChecklistsActivity.class));
        ListView list = pending.findViewById(R.id.pending_checklists_list);
        // The one pending row is the refused checklist.
        assertEquals(1, list.getAdapter().getCount());
        pending.findViewById(R.id.fab).performClick();
        // The sync shows its progress while the attachments go first.
        assertTrue(dialog() instanceof ProgressDialog);
        // The row's errors button becomes visible once the refused sync has finished.
        waitUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.errors_button).getVisibility() == View.VISIBLE);
        list.getAdapter().getView(0, null, list).findViewById(R.id.errors_button).performClick();
        ListView errors = open(ChecklistSyncErrorsActivity.class, started(ChecklistSyncErrorsActivity.class)).findViewById(R.id.errors_list);
        assertEquals(1, errors.getAdapter().getCount());
        // The single error's text contains "inválido".
        assertTrue(((String) errors.getAdapter().getItem(0)).contains("inválido"));

        // Restoring type 181 lets the second sync succeed.
        realm.executeTransaction(r -> r.where(Checklist.class).equalTo("id", id).findFirst().setChecklistInterfaceId(181));
        // Its answers can still be read, no longer changed.
        current(id);
        ChecklistStepsActivity stepsScreen = open(ChecklistStepsActivity.class, started(ChecklistStepsActivity.class));
        laidOut(stepsScreen.findViewById(R.id.checklist_steps_list)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.checklist_step_container).performClick();
        ChecklistStepActivity step = open(ChecklistStepActivity.class, started(ChecklistStepActivity.class));
        assertEquals("No cumple", ((TextView) step.findViewById(R.id.checklist_step_grade_name)).getText().toString());

        // In the second sync the list empties, the fab hides, and the progress dialog closes.
        pending.findViewById(R.id.fab).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 0 && pending.findViewById(R.id.fab).getVisibility() == View.GONE);
        waitUntil(() -> dialog() == null);
    }

    @Test
    public void mapDownloadStoresTheChecklistCatalogues() {
        mapMenu();
        realm = Realm.getDefaultInstance();
        // The map download alone stores category 171 for map 1, the id that startChecklist
        // expects.
        assertEquals(171, realm.where(ChecklistCategory.class).equalTo("mapId", 1L).findFirst().getId());
        ChecklistInterface face = realm.where(ChecklistInterface.class).equalTo("id", 181L).findFirst();
        assertEquals(1, face.getChecklistSectionInterfaces().size());
        assertEquals(2, face.getChecklistSectionInterfaces().first().getChecklistStepInterfaces().size());
        // Type 181 is stored with its one section of two steps and with isCreate set.
        assertTrue(face.isCreate());
    }
}
