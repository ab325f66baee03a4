/*
 * Robolectric tests that take a demo user from login through a map download to the map menu,
 * running against a local backend server. Each test starts the server before it and stops it
 * after. Most tests check the Realm catalogues and the preferences stored for the downloaded map.
 * The other cases are a restart of MainActivity carrying a "reason" extra, a sync that meets a
 * session already deleted on the server, and a map chosen from the grouped picker list.
 */
package cl.bribetor.aim_manager.core;

import static cl.bribetor.aim_manager.core.CoreSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cl.bribetor.aim_manager.MainActivity;
import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.ShadowDrawableInflater;
import cl.bribetor.aim_manager.activities.DownloaderActivity;
import cl.bribetor.aim_manager.activities.MapPickerActivity;
import cl.bribetor.aim_manager.backend.BackendServer;
import cl.bribetor.aim_manager.menu.GlobalMenuActivity;
import cl.bribetor.aim_manager.menu.MapMenuActivity;
import cl.bribetor.aim_manager.models.DownloadedMap;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.utility.MapUtility;
import cl.bribetor.aim_manager.utility.UserManager;
import io.realm.Realm;

import java.net.HttpURLConnection;
import java.net.URL;

/** Choosing a map, downloading it (files and catalogues into Realm), then its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class MapDownloadTest {
    @Before
    public void device() throws Exception {
        // The server has to be running before any test logs in; the @After method stops it, so the
        // next test can start its own.
        startServer();
        wifiAndStorage();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    /**
     * Checks both sides of a finished download: the Realm rows for the map, and the map ids kept
     * in preferences. Checklist interfaces are counted over all maps, because that query has no
     * mapId filter.
     */
    private static void assertCatalogues(long mapId) {
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(IncidentCategory.class).equalTo("mapId", mapId).findAll().size() > 0);
        assertTrue(realm.where(Layer.class).equalTo("mapId", mapId).findAll().size() > 0);
        assertTrue(realm.where(ChecklistInterface.class).findAll().size() > 0);
        assertNotNull(realm.where(DownloadedMap.class).equalTo("id", mapId).findFirst());
        // The Realm instance opened above is released before the preference checks, which need no
        // database.
        realm.close();
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals(mapId, UserManager.getMapId(ctx));
        // Synced maps and current orders are kept apart.
        assertTrue(MapUtility.getSyncedEnclosureIds(ctx).contains(mapId));
        assertFalse(UserManager.getCurrentOrderIds(ctx).contains(mapId));
    }

    /**
     * Lays the view out at a fixed 480x800 size so a RecyclerView creates its row views. Before
     * that, getChildAt finds no rows to read or click.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void oneMapUserDownloadsItsMapThenItsMenu() {
        // This user has a single map, so the activity that login leaves open can go straight to
        // the download, and that map is id 1.
        Activity main = login("mapa@demo.cl");
        download(main);
        started(MapMenuActivity.class);
        assertCatalogues(1);
    }

    @Test
    public void reopeningTheAppWithAReasonOpensTheDownloadedMapShowingIt() {
        download(login("mapa@demo.cl"));
        started(MapMenuActivity.class);
        // As the push handler reopens the app when a push can't be used.
        Context ctx = RuntimeEnvironment.getApplication();
        // The MapMenuActivity intent must carry the same "reason" text that MainActivity was
        // reopened with.
        open(MainActivity.class, new Intent(ctx, MainActivity.class).putExtra("reason", "Push inválida"));
        assertEquals("Push inválida", started(MapMenuActivity.class).getStringExtra("reason"));
    }

    @Test
    public void syncThatMeetsAnEndedSessionLogsOutAndEnds() throws Exception {
        download(login("mapa@demo.cl"));
        started(MapMenuActivity.class);
        Context ctx = RuntimeEnvironment.getApplication();
        // Ends the session on the server with a DELETE on this user's token, so the app's next
        // request meets a session that is no longer valid.
        HttpURLConnection end = (HttpURLConnection) new URL(UserManager.getEndpoint(ctx)
                + "/api/v5/users/sessions/" + UserManager.getUserToken(ctx) + ".json").openConnection();
        end.setRequestMethod("DELETE");
        assertEquals(200, end.getResponseCode());

        // The map's files are on the device, so a sync fetches only the catalogues.
        ActivityController<DownloaderActivity> c = Robolectric.buildActivity(DownloaderActivity.class,
                new Intent(ctx, DownloaderActivity.class).putExtra("mapId", 1L)).setup();
        // The downloader finishes itself once the sync hits the ended session, and the user is
        // then logged out.
        waitUntil(() -> c.get().isFinishing());
        assertFalse(UserManager.loggedIn(ctx));
        // The sync task ends too: the serial background queue moves on and the next sync is a new task.
        boolean[] drained = {false};
        // The serial executor runs tasks in order, so this marker only runs once every earlier
        // background task, including the sync, is done. After that, getInstance must hand out a
        // new PENDING task instead of the finished one.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained[0] = true);
        waitUntil(() -> drained[0]);
        assertEquals(AsyncTask.Status.PENDING, MapSynchronizerTask.getInstance(ctx, 1).getStatus());
    }

    @Test
    public void mapChosenInThePickerIsDownloadedThenItsMenu() {
        // The admin user lands on the global menu, and the enclosures tile opens the map picker.
        login("admin@demo.cl");
        GlobalMenuActivity menu = open(GlobalMenuActivity.class, started(GlobalMenuActivity.class));
        tapTile(menu, R.string.enclosures_button);
        MapPickerActivity picker = open(MapPickerActivity.class, started(MapPickerActivity.class));
        // Two map classifications: the grouped list; open the first group and tap its map.
        RecyclerView maps = picker.findViewById(R.id.maps_list_rv);
        // Two items means two collapsed classification headers; the list is read only once its
        // adapter has them.
        waitUntil(() -> maps.getAdapter() != null && maps.getAdapter().getItemCount() == 2);
        layout(maps);
        // A group header is drawn in its classification's colour, under its white title.
        assertNotEquals(Color.WHITE, ((ColorDrawable) maps.getChildAt(0).getBackground()).getColor());
        // Clicking the first header expands it, so after a new layout its first map row sits at
        // position 1.
        maps.getChildAt(0).performClick();
        layout(maps);
        View row = maps.getChildAt(1);
        // The id label holds one leading character before the number, so substring(1) drops it; a
        // label of that character followed by 5 parses to 5L.
        long mapId = Long.parseLong(((TextView) row.findViewById(R.id.map_id)).getText().toString().substring(1));
        row.performClick();

        // The download starts from the picker activity, and the catalogues are checked for the id
        // read off the tapped row.
        download(picker);
        started(MapMenuActivity.class);
        assertCatalogues(mapId);
    }
}
