/*
 * Saves an authorization into Realm and returns an Intent that opens its details screen by id, or
 * null when given null.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.Intent;

import cl.bribetor.aim_manager.activities.global.AuthorizationDetailsActivity;
import cl.bribetor.aim_manager.models.authorization.Authorization;

import io.realm.Realm;

public class AuthorizationUtility {

    public static Intent getIntent(Context context, Authorization authorization){
        if(authorization != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Inserting or updating by primary key lets the details screen find the record from
            // the id alone.
            realm.copyToRealmOrUpdate(authorization);
            realm.commitTransaction();

            Intent intent = new Intent(context, AuthorizationDetailsActivity.class);
            intent.putExtra("authorization_id", authorization.getId());
            intent.putExtra("historical", false);
            realm.close();
            return intent;
        }
        return null;
    }
}
