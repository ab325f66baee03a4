/*
 * Helpers for Task objects kept in the default Realm. removeTask deletes one task together with
 * its attachments and external links. params turns a Task into a nested JSON body under a
 * top-level "task" key. params reads only the Task passed in and opens no Realm of its own, so
 * that Task must still be valid when it is called, for example not already removed by removeTask.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;

import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.models.tasks.Recurrency;
import cl.bribetor.aim_manager.models.tasks.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.Arrays;
import java.util.List;

public class TaskUtility {

    public static void removeTask(Context context, long taskId){

        // This instance is closed at the end of the method whether or not a task with taskId was
        // found.
        Realm realm = Realm.getDefaultInstance();
        Task task = realm.where(Task.class).equalTo("id", taskId).findFirst();

        ImageUtility.printFiles(context);

        if( task != null ){
            if( task.getAttachments() != null ){
                // deleteAllFromRealm removes the linked Document objects themselves, not just the
                // links. The child lists are cleared before the task, because a deleted task can
                // no longer be read for its lists.
                realm.beginTransaction();
                task.getAttachments().deleteAllFromRealm();
                realm.commitTransaction();
            }

            if( task.getExternalLinks() != null ){
                realm.beginTransaction();
                task.getExternalLinks().deleteAllFromRealm();
                realm.commitTransaction();
            }

            // Each deletion commits in its own transaction, so a failure in a later one leaves the
            // earlier deletions in place.
            realm.beginTransaction();
            task.deleteFromRealm();
            realm.commitTransaction();

        }
        realm.close();

    }

    /**
     * Builds {"task": {...}}, with recurrent_attributes and responsible_attributes nested inside.
     * Returns null if any attachment has an id of 0 or below, so callers must check for null. The
     * external link, attachment and id lists are iterated directly and must be non-null.
     */
    public static JsonObject params(Task task){

        JsonObject finalParams = new JsonObject();
        JsonObject taskParams = new JsonObject();

        taskParams.addProperty("name", task.getName());
        taskParams.addProperty("execute_future_event", task.getExecuteFutureEvent());
        taskParams.addProperty("is_all_day", task.getAllDay());
        taskParams.addProperty("start_time", task.getStartTime());
        taskParams.addProperty("end_time", task.getEndTime());
        taskParams.addProperty("description", task.getDescription());
        taskParams.addProperty("color", task.getColor());

        // Each label is mapped to its list position: "No utilizado" is 0, "Opcional" is 1 and
        // "Obligatorio" is 2. Any other text, including null, gives -1.
        String[] levelsRequerimentList = {"No utilizado", "Opcional", "Obligatorio"};
        List<String> levelsRequeriment = Arrays.asList(levelsRequerimentList);
        taskParams.addProperty("photo_type", levelsRequeriment.indexOf(task.getPictures()));
        taskParams.addProperty("attachment_type", levelsRequeriment.indexOf(task.getDocuments()));
        taskParams.addProperty("comment_type", levelsRequeriment.indexOf(task.getComments()));

        JsonObject json3 = new JsonObject();
        if( task.getRecurrency() != null ){
            Recurrency recurrency = task.getRecurrency();
            json3.addProperty("recurrence_type", recurrency.getRecurrenceType());
            json3.addProperty("time_repeat", recurrency.getTimeRepeat());
            json3.addProperty("end_date", recurrency.getEndTime());
            json3.addProperty("finish_type", recurrency.getFinishType());
            json3.addProperty("current_repeats", recurrency.getCurrentRepeats());
            json3.addProperty("sunday", recurrency.isSunday());
            json3.addProperty("monday", recurrency.isMonday());
            json3.addProperty("tuesday", recurrency.isTuesday());
            json3.addProperty("wednesday", recurrency.isWednesday());
            json3.addProperty("thursday", recurrency.isThursday());
            json3.addProperty("friday", recurrency.isFriday());
            json3.addProperty("saturday", recurrency.isSaturday());
            json3.addProperty("sunday", recurrency.isSunday());
            taskParams.addProperty("is_recurrent", true);
        }else{
            // Without a recurrence, the same keys are sent with fixed default values, so
            // recurrent_attributes has the same shape in both branches.
            json3.addProperty("recurrence_type", 0);
            json3.addProperty("time_repeat", 1);
            json3.addProperty("end_date", "");
            json3.addProperty("finish_type", 0);
            json3.addProperty("current_repeats", "");
            json3.addProperty("sunday", false);
            json3.addProperty("monday", false);
            json3.addProperty("tuesday", false);
            json3.addProperty("wednesday", false);
            json3.addProperty("thursday", false);
            json3.addProperty("friday", false);
            json3.addProperty("saturday", false);
            json3.addProperty("sunday", false);
            taskParams.addProperty("is_recurrent", false);
        }
        taskParams.add("recurrent_attributes", json3);

        JsonObject json2 = new JsonObject();

        String[] completionTypeList = {"Todos", "Al menos uno"};
        List<String> completionTypeValue = Arrays.asList(completionTypeList);
        json2.addProperty("completion_type", completionTypeValue.indexOf(task.getCompletionType()));

        String[] responsibleTypeList = {"Persona específica", "Grupo de personas"};
        List<String> responsibleTypeValue = Arrays.asList(responsibleTypeList);
        json2.addProperty("responsible_type", responsibleTypeValue.indexOf(task.getResponsibleType()));

        JsonArray json = new JsonArray();
        for( ExternalLink externalLink : task.getExternalLinks() ){
            JsonObject json4 = new JsonObject();
            json4.addProperty("name", externalLink.getName());
            json4.addProperty("url", externalLink.getLink());
            json.add(json4);
        }
        // Each array is added only when it is non-empty, so the key is left out rather than sent
        // as an empty array. The same holds for every id list below.
        if(json.size() > 0){
            taskParams.add("external_links_attributes", json);
        }

        JsonArray json5 = new JsonArray();
        // A single attachment with an id of 0 or below ends the whole build with null, even if
        // earlier attachments were valid.
        for( Document document : task.getAttachments() ){
            if(document.getId() > 0){
                json5.add(document.getId());
            }else{
                return null;
            }
        }
        if(json5.size() > 0){
            taskParams.add("attachment_ids", json5);
        }

        JsonArray json6 = new JsonArray();
        for( RealmLong id : task.getUserIds() ){
            json6.add(id.getVal());
        }
        if(json6.size() > 0){
            json2.add("user_ids", json6);
        }

        JsonArray json7 = new JsonArray();
        for( RealmLong id : task.getAreaIds() ){
            json7.add(id.getVal());
        }
        if(json7.size() > 0){
            json2.add("area_ids", json7);
        }

        JsonArray json8 = new JsonArray();
        for( RealmLong id : task.getTitleIds() ){
            json8.add(id.getVal());
        }
        if(json8.size() > 0){
            json2.add("title_ids", json8);
        }

        JsonArray json9 = new JsonArray();
        for( RealmLong id : task.getMapIds() ){
            json9.add(id.getVal());
        }
        if( json9.size() > 0 ){
            taskParams.add("map_ids", json9);
        }

        // json2 is attached only after user_ids, area_ids and title_ids have been put into it.
        taskParams.add("responsible_attributes", json2);

        finalParams.add("task", taskParams);

        return finalParams;
    }
}
