package cl.bribetor.aim_manager.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cl.bribetor.aim_manager.models.Host;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Organisation lookup of the first screen. The url is R.string.endpoint formatted with the typed
 * organisation name; its HOST_PATH answers that organisation's Host, whose endpoint every later
 * call uses. The Host is kept in Realm, where the screens after login read it.
 */
public class APIEnterprise {
    private static final OkHttpClient client = new OkHttpClient();
    // As in API: fields of RealmObject itself are not mapped.
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) { return f.getDeclaringClass().equals(RealmObject.class); }
        @Override
        public boolean shouldSkipClass(Class<?> clazz) { return false; }
    }).create();

    public static void host(Context context, String url, final ObjectResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        String hostUrl = url.replaceAll("/+$", "") + Routes.HOST_PATH;

        client.newCall(new Request.Builder().url(hostUrl).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() != null ? response.body().string() : null;
                handler.post(() -> {
                    Host host;
                    try {
                        host = response.isSuccessful() && body != null ? gson.fromJson(body, Host.class) : null;
                    } catch (JsonParseException e) {
                        host = null;
                    }
                    if (host == null || host.getEndpoint() == null) {
                        callback.onFailure(code, body);
                        return;
                    }
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(host);
                    realm.commitTransaction();
                    realm.close();
                    callback.onObjectResponse(host);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // 418 as in API: a transport failure without an HTTP status.
                handler.post(() -> callback.onFailure(418, e.getLocalizedMessage()));
            }
        });
    }
}
