package cl.bribetor.aim_manager.tracking;

import static cl.bribetor.aim_manager.tracking.TrackingSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import cl.bribetor.aim_manager.FreshProcess;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.tasks.EventFormActivity;
import cl.bribetor.aim_manager.activities.tasks.EventsActivity;
import cl.bribetor.aim_manager.activities.tasks.TaskFormActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.menu.TaskMenuActivity;
import noman.weekcalendar.WeekCalendar;

/** Tasks: a new task and a finished event reach the server and show in the day's list. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Before
    public void server() throws Exception {
        FreshProcess.start();
        BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static Activity taskMenu() {
        Activity global = open(GlobalMenuActivity.class, login("admin@demo.cl", GlobalMenuActivity.class));
        tapTile(global, R.string.tasks_button);
        return open(TaskMenuActivity.class, started(TaskMenuActivity.class));
    }

    /** The task form of the menu with every required field but the name filled in. */
    private static TaskFormActivity form(Activity menu) {
        tapTile(menu, R.string.new_task_button);
        TaskFormActivity form = open(TaskFormActivity.class, started(TaskFormActivity.class));
        String today = DateTime.now().toString("dd-MM-yyyy");
        int[] ids = {R.id.task_description, R.id.task_start_date, R.id.task_start_time, R.id.task_end_date, R.id.task_end_time};
        String[] values = {"Cambiar las luminarias del pasillo", today, "10:00", today, "11:00"};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        return form;
    }

    private static void create(Activity form) {
        withText(form.getWindow().getDecorView(), form.getString(R.string.create_task_confirm_button)).performClick();
    }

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
        create(form);
        confirm();
        waitUntil(form::isFinishing);

        EventsActivity events = myTasks(menu);
        RecyclerView list = events.findViewById(R.id.fragment_list_rv);
        waitUntil(() -> texts(list).contains("Luminarias\n"), () -> texts(events.getWindow().getDecorView()));
    }

    @Test
    public void taskWithoutNameShowsItsMessage() {
        TaskFormActivity form = form(taskMenu());
        create(form);
        EditText name = form.findViewById(R.id.task_name);
        assertEquals("Este campo es requerido", String.valueOf(name.getError()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void finishedEventReachesTheServerAndShowsInTheDayList() {
        EventsActivity events = myTasks(taskMenu());
        // The week strip goes to the week of the stand-in's event and taps its day.
        WeekCalendar week = events.findViewById(R.id.weekCalendar);
        DateTime day = new DateTime(2026, 12, 15, 0, 0);
        int weeks = Weeks.weeksBetween(DateTime.now().withTimeAtStartOfDay().withDayOfWeek(1), day.withDayOfWeek(1)).getWeeks();
        for (int i = 0; i < Math.abs(weeks); i++) week.getChildAt(weeks > 0 ? 8 : 0).performClick();
        week.getChildAt(day.getDayOfWeek()).performClick();
        RecyclerView list = events.findViewById(R.id.fragment_list_rv);
        waitUntil(() -> texts(list).contains("Ronda de aseo\n"), () -> texts(events.getWindow().getDecorView()));
        withRow(list, "Ronda de aseo").performClick();

        Intent request = started(EventFormActivity.class);
        EventFormActivity form = open(EventFormActivity.class, request);
        View save = form.findViewById(R.id.save_task_button);
        waitUntil(() -> save.getVisibility() == View.VISIBLE);
        save.performClick();
        confirm();
        waitUntil(form::isFinishing);

        ((Switch) events.findViewById(R.id.switchForActionBar)).setChecked(true);
        String finished = events.getString(R.string.event_status_finished);
        waitUntil(() -> texts(withRow(list, "Ronda de aseo")).contains(finished), () -> texts(list));
    }

    /** The list row that shows this text. */
    private static ViewGroup withRow(RecyclerView list, String text) {
        texts(list);
        View view = withText(list, text);
        if (view == null) return list;
        while (view.getParent() != list) view = (View) view.getParent();
        return (ViewGroup) view;
    }
}
