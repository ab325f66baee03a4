package cl.bribetor.aim_manager.models.checklist;

import io.realm.RealmObject;

/**
 * A long wrapped in a Realm object, so lists of ids can be stored; queried as "<list>.val".
 */
public class RealmLong extends RealmObject {

    private long val;

    public RealmLong() {
    }

    public RealmLong(long val) {
        this.val = val;
    }

    public long getVal() {
        return val;
    }

    public void setVal(long val) {
        this.val = val;
    }
}
