/*
 * Robolectric tests of the task screens against the backend server started before each test and
 * stopped after it. Each test logs in as the admin, reaches the task menu from the global menu,
 * and takes every screen the app starts in order, with started() and then open(). A new task is
 * filled in by form(), sent by create() and the confirmation dialog's positive button, and counts
 * as saved once its form finishes. Results are read back from the day list of EventsActivity or,
 * for the recurrent task, straight from the server through the app's API client.
 */
package cl.bribetor.aim_manager.tracking;

import static cl.bribetor.aim_manager.tracking.TrackingSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.DateTime;
import org.joda.time.Weeks;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.activities.tasks.EventsActivity;
import cl.bribetor.aim_manager.activities.tasks.RecurrencyActivity;
import cl.bribetor.aim_manager.activities.tasks.TaskFormActivity;
import cl.bribetor.aim_manager.activities.tasks.UsersActivity;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.menu.TaskMenuActivity;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.utility.UserManager;
import noman.weekcalendar.WeekCalendar;

/** Tasks: a new task (with its users and recurrence) and a finished event reach the server and show in the day's list. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Before
    public void server() throws Exception {
        FreshProcess.start();
        // The login and every request of these tests go to this server, so it starts before each
        // test.
        BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static Activity taskMenu() {
        // The admin's login lands on the global menu; its tasks tile starts the task menu, which
        // is returned already built.
        Activity global = open(GlobalMenuActivity.class, login("admin@demo.cl", GlobalMenuActivity.class));
        tapTile(global, R.string.tasks_button);
        return open(TaskMenuActivity.class, started(TaskMenuActivity.class));
    }

    /** The task form of the menu with every required field but the name filled in. */
    private static TaskFormActivity form(Activity menu) {
        tapTile(menu, R.string.new_task_button);
        TaskFormActivity form = open(TaskFormActivity.class, started(TaskFormActivity.class));
        // Start and end dates are typed as dd-MM-yyyy text for today, so the task falls on the day
        // the events list shows first, which the first test relies on.
        String today = DateTime.now().toString("dd-MM-yyyy");
        // ids and values are parallel, so field ids[i] gets values[i] and both arrays must keep
        // the same length and order; 10:00 to 11:00 makes a one-hour task.
        int[] ids = {R.id.task_description, R.id.task_start_date, R.id.task_start_time, R.id.task_end_date, R.id.task_end_time};
        String[] values = {"Cambiar las luminarias del pasillo", today, "10:00", today, "11:00"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        return form;
    }

    private static void create(Activity form) {
        // The confirm button is found by its label anywhere in the window, so one helper serves
        // both the task form and the recurrence screen; if the label is missing, withText gives
        // null and the click throws.
        withText(form.getWindow().getDecorView(), form.getString(R.string.create_task_confirm_button)).performClick();
    }

    /**
     * Clicks the positive button of the most recent dialog; the cast fails if that dialog is not
     * an androidx AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EventsActivity myTasks(Activity menu) {
        tapTile(menu, R.string.my_tasks_button);
        return open(EventsActivity.class, started(EventsActivity.class));
    }

    @Test
    public void createdTaskReachesTheServerAndShowsInTheDayList() {
        Activity menu = taskMenu();
        TaskFormActivity form = form(menu);
        ((EditText) form.findViewById(R.id.task_name)).setText("Luminarias");
        // An all-day task for two users (the users screen answers with their ids).
        ((Switch) form.findViewById(R.id.is_all_day)).setChecked(true);
        // Tapping the users field starts UsersActivity; its answer is handed back by the shadow
        // below instead of driving that screen.
        form.findViewById(R.id.task_user_ids_multi_pick_field).performClick();
        // receiveResult pairs the result with the intent the form started, so the form handles it
        // as the answer to its own request; the two ids arrive as an ArrayList<Long> extra.
        shadowOf(form).receiveResult(started(UsersActivity.class), Activity.RESULT_OK, new Intent().putExtra("user_ids", new ArrayList<>(Arrays.asList(1L, 2L))));
        create(form);
        confirm();
        // The form finishes only after the task is saved, so this also waits for the server.
        waitUntil(form::isFinishing);

        EventsActivity events = myTasks(menu);
        RecyclerView list = events.findViewById(R.id.fragment_list_rv);
        // Polls until the day list has a view whose text ends in the task name; on timeout the
        // failure lists the whole window's texts.
        waitUntil(() -> texts(list).contains("Luminarias\n"), () -> texts(events.getWindow().getDecorView()));
        // The task's row counts none of its two users as done, the two coming from the ids picked
        // above.
        assertTrue(texts(withRow(list, "Luminarias")).contains("0 de 2 completado\n"));
    }

    @Test
    public void recurrentTaskGetsOneEventPerOccurrence() throws Exception {
        TaskFormActivity form = form(taskMenu());
        ((EditText) form.findViewById(R.id.task_name)).setText("Rondas");
        ((EditText) form.findViewById(R.id.task_start_date)).setText("14-12-2026");
        ((EditText) form.findViewById(R.id.task_end_date)).setText("14-12-2026");
        // Every 2 weeks on Monday and Thursday, 6 times.
        ((Switch) form.findViewById(R.id.is_recurrent)).setChecked(true);
        // Turning the recurrence switch on starts RecurrencyActivity; its intent is kept so the
        // result can later be paired with this request.
        Intent request = started(RecurrencyActivity.class);
        RecurrencyActivity recurrency = open(RecurrencyActivity.class, request);
        ((Spinner) recurrency.findViewById(R.id.recurrence_type)).setSelection(5);
        ((Spinner) recurrency.findViewById(R.id.time_repeat)).setSelection(1);
        ((CheckBox) recurrency.findViewById(R.id.monday)).setChecked(true);
        ((CheckBox) recurrency.findViewById(R.id.thursday)).setChecked(true);
        ((RadioButton) recurrency.findViewById(R.id.recurrency_finish_type_1)).setChecked(true);
        ((EditText) recurrency.findViewById(R.id.recurrency_current_repeats)).setText("6");
        // The recurrence screen uses the same confirm label as the task form; its result intent is
        // then read from its shadow and handed to the form as the answer to the kept request.
        create(recurrency);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(recurrency).getResultIntent());
        create(form);
        confirm();
        waitUntil(form::isFinishing);

        List<String> starts = new ArrayList<>();
        // Events are read from the server rather than from the list, over a window wide enough for
        // all six; the list is cleared on each try so a retry does not add duplicates.
        waitUntil(() -> {
            starts.clear();
            try {
                // The call runs on this thread and keeps only events whose task has the new name;
                // an IOException is rethrown unchecked because the lambda cannot throw checked
                // ones.
                for (Event e : API.getConnectorApi(UserManager.getEndpoint(form)).events(UserManager.getUserToken(form),
                        "2026-12-01 00:00:01", "2027-02-28 23:59:59", true).execute().body().getData()) {
                    if (e.getTask().getName().equals("Rondas")) starts.add(e.getStartTime());
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Keeps polling while the server has no events of this task yet.
            return !starts.isEmpty();
        });
        // Six starts, all at the form's 10:00: the Monday and Thursday of the start week, then of
        // the week two later, then of the week four later, so consecutive starts alternate 3 and
        // 11 days apart.
        assertEquals(Arrays.asList("2026-12-14 10:00:00", "2026-12-17 10:00:00", "2026-12-28 10:00:00", "2026-12-31 10:00:00",
                "2027-01-11 10:00:00", "2027-01-14 10:00:00"), starts);
    }

    @Test
    public void taskWithoutNameShowsItsMessage() {
        TaskFormActivity form = form(taskMenu());
        // The form has every field except the name, so this click has to stop at the name check
        // without opening a confirmation dialog.
        create(form);
        EditText name = form.findViewById(R.id.task_name);
        assertEquals("Este campo es requerido", String.valueOf(name.getError()));
        // The form stays open because nothing was sent.
        assertFalse(form.isFinishing());
    }

    @Test
    public void finishedEventReachesTheServerAndShowsInTheDayList() {
        EventsActivity events = myTasks(taskMenu());
        // The week strip goes to the week of the stand-in's event and taps its day.
        WeekCalendar week = events.findViewById(R.id.weekCalendar);
        DateTime day = new DateTime(2026, 12, 15, 0, 0);
        // Weeks between the Monday of the current week and the Monday of the target's week
        // (withDayOfWeek(1) is Monday in Joda); the value is negative when the target lies in the
        // past.
        int weeks = Weeks.weeksBetween(DateTime.now().withTimeAtStartOfDay().withDayOfWeek(1), day.withDayOfWeek(1)).getWeeks();
        // The test uses child 8 as the next-week control and child 0 as the previous-week one,
        // clicking one of them once per week of distance; weeks = 3, for example, gives three
        // clicks on child 8.
        for (int i = 0; i < Math.abs(weeks); i++) week.getChildAt(weeks > 0 ? 8 : 0).performClick();
        // Joda numbers the days 1 (Monday) to 7 (Sunday), and that number is used here as the
        // day's child index in the strip.
        week.getChildAt(day.getDayOfWeek()).performClick();
        RecyclerView list = events.findViewById(R.id.fragment_list_rv);
        waitUntil(() -> texts(list).contains("Ronda de aseo\n"), () -> texts(events.getWindow().getDecorView()));
        // Tapping the event's row starts EventFormActivity.
        withRow(list, "Ronda de aseo").performClick();

        Intent request = started(EventFormActivity.class);
        EventFormActivity form = open(EventFormActivity.class, request);
        View save = form.findViewById(R.id.save_task_button);
        // The test waits for the save button to become visible before it clicks it.
        waitUntil(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        confirm();
        // The form finishes once the finished event has been saved.
        waitUntil(form::isFinishing);

        ((Switch) events.findViewById(R.id.switchForActionBar)).setChecked(true);
        // The status label is read from resources, so the check follows the app's own text; the
        // wait polls the event's row until that text shows.
        String finished = events.getString(R.string.event_status_finished);
        waitUntil(() -> texts(withRow(list, "Ronda de aseo")).contains(finished), () -> texts(list));
    }

    /** The list row that shows this text. */
    private static ViewGroup withRow(RecyclerView list, String text) {
        // texts() measures and lays out the list, which makes the RecyclerView bind its rows
        // before they are searched.
        texts(list);
        View view = withText(list, text);
        // Without a match the whole list is returned, so the caller's text check runs over every
        // row and, inside a wait, keeps polling instead of failing on null.
        if (view == null) return list;
        while (view.getParent() != list) view = (View) view.getParent();
        // view is now a direct child of the list, which is the row that holds the text.
        return (ViewGroup) view;
    }
}
