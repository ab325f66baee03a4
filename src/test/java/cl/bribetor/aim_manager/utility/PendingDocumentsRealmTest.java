/*
 * A single Robolectric test on a plain Application, with Realm's default configuration set by
 * RealmConfigurator. It saves two pending documents through AttachmentUtils, stores a task holding
 * them, removes that task through TaskUtility, and checks the next pending id before and after.
 */
package cl.bribetor.aim_manager.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * Pending (not yet uploaded) documents are stored in Realm with falling negative ids, and a
 * removed task takes its attachments with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingDocumentsRealmTest {

    private static Document document(String name) {
        Document document = new Document();
        document.setName(name);
        return document;
    }

    @Test
    public void pendingDocumentsGetFallingIdsAndLeaveWithTheirTask() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the default configuration that AttachmentUtils and Realm.getDefaultInstance() below
        // both use, so it has to come first.
        RealmConfigurator.setDefault(app);
        AttachmentUtils attachments = new AttachmentUtils(app);

        Document first = document("acta.pdf");
        Document second = document("plano.pdf");
        attachments.savePendingDocumentInRealm(first);
        attachments.savePendingDocumentInRealm(second);
        // Each save takes the next lower id: -1, then -2.
        assertEquals(-1, first.getId());
        assertEquals(-2, second.getId());
        // The object passed in stays unmanaged; Realm keeps its own copy.
        assertFalse(first.isManaged());
        // The next id is one below the lowest stored one: -2 - 1 = -3.
        assertEquals(-3, attachments.getLessIdPendingDocument());

        Realm realm = Realm.getDefaultInstance();
        Task task = new Task();
        task.setId(7);
        // The stored documents, read back sorted by id, become the task's attachments.
        task.setAttachments(new RealmList<>(realm.where(Document.class).findAllSorted("id").toArray(new Document[0])));
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(task);
        realm.commitTransaction();
        assertEquals(2, realm.where(Task.class).equalTo("id", 7).findFirst().getAttachments().size());

        TaskUtility.removeTask(app, 7);

        assertNull(realm.where(Task.class).equalTo("id", 7).findFirst());
        assertEquals(0, realm.where(Document.class).count());
        // With no pending document left, numbering starts again at -1.
        assertEquals(-1, attachments.getLessIdPendingDocument());
        realm.close();
    }
}
