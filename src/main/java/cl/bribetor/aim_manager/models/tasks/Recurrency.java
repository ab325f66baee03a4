/*
 * Describes how a task repeats as a Realm object: the recurrence type, a repeat interval, how the
 * series ends, and which weekdays it runs on. finishType decides which end field matters:
 * currentRepeats when it is 1, endTime when it is 2, and neither when it is 0. Every field has a
 * getter and a setter, so the rule is edited field by field on the object.
 */
package cl.bribetor.aim_manager.models.tasks;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * How a task repeats. Keys are those TaskUtility uploads. finishType is 0 (never), 1 (after
 * currentRepeats times) or 2 (on endTime, "dd-MM-yyyy"). Recurrences made on the device get
 * negative ids. Serializable because it travels as the "recurrency" extra.
 */
public class Recurrency extends RealmObject implements Serializable {

    @PrimaryKey
    private long id;
    @SerializedName("recurrence_type")
    private long recurrenceType;
    /**
     * Long rather than long, so an unset interval stays null instead of becoming 0.
     */
    @SerializedName("time_repeat")
    private Long timeRepeat;
    /**
     * The Java name is endTime but the JSON key is end_date, so code reads it through getEndTime
     * while the uploaded key is end_date.
     */
    @SerializedName("end_date")
    private String endTime;
    @SerializedName("finish_type")
    private long finishType;
    /**
     * Boxed like timeRepeat, so it can be null when finishType is not 1; with finishType 1 and a
     * value of 5, the series ends after five repeats.
     */
    @SerializedName("current_repeats")
    private Long currentRepeats;
    /**
     * One flag per weekday: a rule for Monday and Friday has monday and friday true and the other
     * five false; nothing here requires any flag to be set.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(long recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public Long getTimeRepeat() {
        return timeRepeat;
    }

    public void setTimeRepeat(Long timeRepeat) {
        this.timeRepeat = timeRepeat;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getFinishType() {
        return finishType;
    }

    /**
     * Nothing here checks that the value is between 0 and 2 or clears the end field that no longer
     * applies.
     */
    public void setFinishType(long finishType) {
        this.finishType = finishType;
    }

    public Long getCurrentRepeats() {
        return currentRepeats;
    }

    public void setCurrentRepeats(Long currentRepeats) {
        this.currentRepeats = currentRepeats;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }
}
