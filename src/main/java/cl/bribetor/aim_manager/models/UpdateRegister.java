/*
 * Records when data for a class name was last updated, with one Realm row per name and the time
 * kept as text in the pattern yyyy-MM-dd HH:mm:ss. setDateLastUpdate writes that text from a Date,
 * getDateLastUpdate parses it back, and getLastDayUpdate cuts it down to the day.
 */
package cl.bribetor.aim_manager.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateRegister extends RealmObject implements Serializable {

    /**
     * The class name is the primary key, so a second register for the same name targets the same
     * row.
     */
    @PrimaryKey
    private String className;
    private String lastUpdate;

    public UpdateRegister() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Parses with a new lenient formatter in the device's default time zone. A malformed string
     * prints a stack trace and yields null; only ParseException is caught.
     */
    public Date getDateLastUpdate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(lastUpdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Reparses lastUpdate and formats only year, month and day, dropping the time. It relies on
     * the parse having produced a date.
     */
    public String getLastDayUpdate() {
        Date date = getDateLastUpdate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void setDateLastUpdate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formatUpdate = sdf.format(date);
        this.lastUpdate = formatUpdate;
    }
}
