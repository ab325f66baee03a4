/*
 * Supplies server-defined interface strings for a fixed list of Spanish locale tags, reading them
 * from the Host stored in Realm for the user's current endpoint.
 */
package cl.bribetor.aim_manager;

import android.content.Context;

import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.Translation;
import cl.bribetor.aim_manager.utility.UserManager;

import com.ice.restring.StringsLoader;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleStringsLoader implements StringsLoader {
    protected Context context;

    public SampleStringsLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<String> getLanguages() {
        // Regional tags are listed in both hyphen and underscore forms.
        return Arrays.asList(new String[] {"es", "es-CL", "es_CL", "es-MX", "es_MX"});
    }

    @Override
    public Map<String, String> getStrings(String language) {
        // The language argument is not consulted, so every listed language gets the same map,
        // which is empty when no Host matches the endpoint; a repeated key keeps its last value.
        Map<String, String> data = new HashMap<>();
        Realm realm = Realm.getDefaultInstance();
        String endpoint = UserManager.getEndpoint(context);
        Host host = realm.where(Host.class).equalTo("endpoint", endpoint).findFirst();

        if(host != null && host.getTranslations() != null) {
            for (Translation t : host.getTranslations()) {
                data.put(t.getKey(), t.getValue());
            }
        }

        // Each call opens its own Realm instance and closes it before returning.
        realm.close();

        return data;
    }
}
