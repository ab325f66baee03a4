package cl.bribetor.aim_manager;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import cl.bribetor.aim_manager.gmap_utils.FixedGmapViewer;
import cl.bribetor.aim_manager.gmap_utils.GmapViewer;
import cl.bribetor.aim_manager.map_utils.FixedMapViewer;
import cl.bribetor.aim_manager.map_utils.MapViewer;
import cl.bribetor.aim_manager.map_utils.SQLiteTilesHelper;
import cl.bribetor.aim_manager.sync.AttachmentUploaderTask;
import cl.bribetor.aim_manager.sync.ChecklistUploaderTask;
import cl.bribetor.aim_manager.sync.EventUploaderTask;
import cl.bribetor.aim_manager.sync.IncidentUploaderTask;
import cl.bribetor.aim_manager.sync.TaskUploaderTask;
import cl.bribetor.aim_manager.tasks.MapSynchronizerTask;
import cl.bribetor.aim_manager.tasks.SendAgentLocationsTask;
import cl.bribetor.aim_manager.tasks.SendGuardLocationsTask;

/**
 * Each test is a new app process. Robolectric keeps the app's static one-per-process objects
 * (tasks, map viewers, FileProvider's path cache) from test to test, still bound to the previous
 * test's context and screens; a new process starts without them.
 */
public final class FreshProcess {

    public static void start() throws Exception {
        for (Class<?> c : new Class<?>[]{MapSynchronizerTask.class, SendAgentLocationsTask.class, SendGuardLocationsTask.class,
                AttachmentUploaderTask.class, ChecklistUploaderTask.class, IncidentUploaderTask.class, EventUploaderTask.class,
                TaskUploaderTask.class, MapViewer.class, FixedMapViewer.class, GmapViewer.class, FixedGmapViewer.class,
                SQLiteTilesHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private FreshProcess() {
    }
}
