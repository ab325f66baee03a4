/*
 * Wraps a Retrofit service as static methods that call the app's server. Methods typically read
 * the endpoint and user token from UserManager, build a Call through getConnectorApi, enqueue it
 * when a callback is given, and return the Call in both cases. getConnectorApi keeps one Retrofit
 * instance and one service proxy in static fields and rebuilds them when the host changes.
 * parseError decodes error bodies with that same Retrofit instance, so it depends on
 * getConnectorApi having run first. Reference-data methods send a stored data version, replace
 * their Realm rows with the server list and answer from Realm, falling back to the cache when the
 * network fails. A few authorization methods start one request per returned item and deliver once
 * a shared counter reaches the item count.
 */
package cl.bribetor.aim_manager.api;

import android.content.Context;
import android.util.Log;

import cl.bribetor.aim_manager.filters.models.SearchFilters;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Device;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.GeneralTranslations;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.Service;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.StoreAccess;
import cl.bribetor.aim_manager.models.StoreResume;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.UserLocationResponse;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.AuthorizationFilterRequest;
import cl.bribetor.aim_manager.models.authorization.AuthorizationRequest;
import cl.bribetor.aim_manager.models.authorization.GlobalAssistControlConfig;
import cl.bribetor.aim_manager.models.authorization.Report;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.Concept;
import cl.bribetor.aim_manager.models.checklist.RealmLong;
import cl.bribetor.aim_manager.models.checklist.RealmString;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.Task;
import cl.bribetor.aim_manager.sync.models.InfrastructureUpdater;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.IOException;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.RandomStringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class for the API calls
 */
public class API {
    // For saving the latest connection, to reuse it
    private static String currentHost;
    /**
     * Service proxy created from retrofit. It is reused across calls until getConnectorApi sees a
     * host that fails its comparison with currentHost, and then it is replaced. Services handed
     * out earlier keep the client they were built with.
     */
    private static APIService apiService;
    /**
     * Retrofit instance behind apiService. parseError builds its error converter from this field,
     * so the field stays null until getConnectorApi has run at least once.
     */
    private static Retrofit retrofit;
    /**
     * Log tag used by the access-control methods and by one worker-lookup failure branch below.
     */
    private static final String TAG = "API Class";
    /**
     * Seconds, used for both the connect timeout and the read timeout of the OkHttp client built
     * in getConnectorApi.
     */
    private static final int NEW_TIMEOUT = 60;
    /**
     * Cap on requests in flight, applied both overall and per host on the OkHttp dispatcher. The
     * fan-out methods further down can start two requests per store or one per authorization, and
     * those requests all share this limit with whatever else is running.
     */
    private static final int MAX_CONCURRENCY = 24;

    /**
     * Returns the cached service, or rebuilds the whole client stack when apiService is null or
     * host fails the != check against currentHost. A rebuild creates a new OkHttp client,
     * dispatcher, Gson instance, Retrofit instance and service proxy, and overwrites both static
     * fields. Every static request method below goes through here first, so switching servers only
     * requires passing a different host.
     */
    public static APIService getConnectorApi(String host) {
        if (apiService == null || currentHost != host) {
            // Stored before the build so the Retrofit base URL below and the comparison on the
            // next call both use this host.
            currentHost = host;

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC logs the request line and the response status, size and timing, without
            // headers or bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.connectTimeout(NEW_TIMEOUT, TimeUnit.SECONDS);
            httpClient.readTimeout(NEW_TIMEOUT, TimeUnit.SECONDS);

            httpClient.addInterceptor(loggingInterceptor);

            // Gson needs these reified generic types to match the two type adapters registered
            // below against fields declared as RealmList<RealmLong> and RealmList<RealmString>.
            // Other list types fall back to Gson's default handling.
            Type realmLongListType = new TypeToken<RealmList<RealmLong>>() {}.getType();
            Type realmStringListType = new TypeToken<RealmList<RealmString>>() {}.getType();
            // OkHttp's dispatcher defaults to 64 requests overall and 5 per host. Since every
            // request here targets one host, raising the per-host limit to MAX_CONCURRENCY lets
            // the parallel per-store and per-authorization requests go out together instead of
            // queueing after the fifth.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(MAX_CONCURRENCY);
            dispatcher.setMaxRequestsPerHost(MAX_CONCURRENCY);

            httpClient.dispatcher(dispatcher);

            // One date pattern is used for every Date field that Gson reads from responses or
            // writes into request bodies built from model objects.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .setExclusionStrategies(new ExclusionStrategy() {
                        // Skips only the fields declared on RealmObject itself. Fields declared by
                        // the model subclasses are still serialized and deserialized as usual.
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) { return f.getDeclaringClass().equals(RealmObject.class); }
                        // No whole class is excluded; filtering happens only at the field level
                        // above.
                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    }).registerTypeAdapter(realmLongListType, new TypeAdapter<RealmList<RealmLong>>() {
                        // Only the read direction does work for this type: write leaves the
                        // JsonWriter untouched.
                        @Override
                        public void write(JsonWriter out, RealmList<RealmLong> value) throws IOException {
                                // Do nothing
                        }

                        @Override
                        public RealmList<RealmLong> read(JsonReader in) throws IOException, java.io.IOException {
                            // Reads a JSON array of numbers into RealmLong wrappers. For example,
                            // [3, 5] becomes a RealmList holding RealmLong(3) and RealmLong(5), in
                            // array order. Each element is read with in.nextInt().
                            RealmList<RealmLong> values = new RealmList<>();
                            // Expects an array token. A JSON null or an object in this position
                            // makes beginArray throw, which fails the conversion of the whole
                            // response body.
                            in.beginArray();
                            while (in.hasNext()) {
                                values.add(new RealmLong(in.nextInt()));
                            }
                            in.endArray();
                            return values;
                        }
                    }).registerTypeAdapter(realmStringListType, new TypeAdapter<RealmList<RealmString>>() {
                        // As with the RealmLong adapter, write emits nothing and only read is
                        // implemented.
                        @Override
                        public void write(JsonWriter out, RealmList<RealmString> value) throws IOException {
                            // Do nothing
                        }

                        @Override
                        public RealmList<RealmString> read(JsonReader in) throws IOException, java.io.IOException {
                            // Same shape for strings: ["a", "b"] becomes RealmString("a") followed
                            // by RealmString("b"). Each element is read with nextString, so
                            // numbers in the array are accepted as their text.
                            RealmList<RealmString> values = new RealmList<>();
                            in.beginArray();
                            while (in.hasNext()) {
                                values.add(new RealmString(in.nextString()));
                            }
                            in.endArray();
                            return values;
                        }
                    }).create();

            // The Gson converter configured above decodes response bodies and encodes JsonObject
            // request bodies. The RxJava2 adapter lets APIService declare reactive return types
            // beside the Call types used in this class. The client carries the timeouts, logging
            // and dispatcher set above.
            retrofit = new Retrofit.Builder()
                    .baseUrl(currentHost)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient.build()).build();

            // retrofit stays in a static field because parseError builds its error converter from
            // it after a response arrives.
            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }

    /**
     * Response for getting all the maps that belongs to a host
     */
    public static Call<?> allMaps(Context context, final CollectionResponseCallback aimCollectionResponseCallback) {
        // Fetches the host's maps and passes the data list straight to onCollectionResponse.
        // Unlike maps(), nothing is written to Realm and no data version is sent or stored.
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APICollectionResponse<AimMap>> aimMapsCall = getConnectorApi(host).allMaps(token);
        // Without a callback the Call is returned without being sent; the caller then executes or
        // enqueues it itself. This holds for every method in this class that takes a callback.
        if(aimCollectionResponseCallback != null) {
            aimMapsCall.enqueue(new Callback<APICollectionResponse<AimMap>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<AimMap>> call, Response<APICollectionResponse<AimMap>> response) {
                    // A 2xx status is not enough. A missing body or a null data field also goes to
                    // onFailure, with the HTTP status and whatever errors parseError could decode
                    // from the response.
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        aimCollectionResponseCallback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    aimCollectionResponseCallback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<AimMap>> call, Throwable t) {
                    // A transport failure has no HTTP status. It is reported with code 418 and the
                    // throwable's localized message, the convention the other methods here follow
                    // as well.
                    aimCollectionResponseCallback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return aimMapsCall;
    }

    /**
     * Same request-and-unwrap flow as allMaps, for the groups visible to the stored token. The
     * data list is passed through as received.
     */
    public static Call<?> groups(Context context, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APICollectionResponse<Group>> call = getConnectorApi(host).groups(token);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Group>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Group>> call, Response<APICollectionResponse<Group>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Group>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same request-and-unwrap flow as allMaps, for the users visible to the stored token. Nothing
     * is cached locally.
     */
    public static Call<?> users(Context context, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APICollectionResponse<User>> call = getConnectorApi(host).users(token);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<User>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<User>> call, Response<APICollectionResponse<User>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<User>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Requests the report named reportName for authorization authId and hands the single Report
     * object to onObjectResponse.
     */
    public static Call<?> authorizationReport(Context context, long authId, String reportName, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        
        Call<APIObjectResponse<Report>> call = getConnectorApi(host).authorizationReport(authId, reportName, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Report>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Report>> call, Response<APIObjectResponse<Report>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Report>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Loads one page of authorization reports. page is forwarded as given, so the caller owns the
     * paging and the numbering of pages.
     */
    public static Call<?> authorizationReports(Context context, int page, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<Report>> call = getConnectorApi(host).authorizationReports(token, page);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Report>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Report>> call, Response<APICollectionResponse<Report>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Report>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Sends json as the update body for event eventId through the updateEvent endpoint and passes
     * the Event the server answers with to onObjectResponse.
     */
    public static Call<?> updateTask(Context context, long eventId, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<Event>> call = getConnectorApi(host).updateEvent(eventId, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Event>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Event>> call, Response<APIObjectResponse<Event>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Event>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Posts json to create a task and passes the created Task from the response data to
     * onObjectResponse.
     */
    public static Call<?> createTask(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<Task>> call = getConnectorApi(host).createTask(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Task>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Task>> call, Response<APIObjectResponse<Task>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Task>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Looks up an event within map mapId, filtered by eventType and refId, and passes the single
     * Event on.
     */
    public static Call<?> event(Context context, long mapId, long eventId, String eventType, String refId, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // An eventId of 0 or below is sent as null instead of a number. For example, 0 gives null
        // and 15 gives "15".
        String idString = eventId > 0 ? String.valueOf(eventId) : null;
        Call<APIObjectResponse<Event>> call = getConnectorApi(host).event(mapId, idString, eventType, refId, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Event>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Event>> call, Response<APIObjectResponse<Event>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Event>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Overload that addresses the event by its uuid alone. Apart from the token, no map or type
     * parameters are sent.
     */
    public static Call<?> event(Context context, String uuid, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Event>> call = getConnectorApi(host).event(uuid, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Event>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Event>> call, Response<APIObjectResponse<Event>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Event>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Lists events for eventType and refId. executeAdminGroup is forwarded unchanged as a request
     * parameter alongside them.
     */
    public static Call<?> events(Context context, String eventType, String refId, boolean executeAdminGroup, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<Event>> call = getConnectorApi(host).events(token, eventType, refId, executeAdminGroup);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Event>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Event>> call, Response<APICollectionResponse<Event>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Event>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Posts a batch of locations held in json and passes the server's UserLocationResponse on.
     * uploadAgentLocations below is the same except for the endpoint it calls.
     */
    public static Call<?> uploadGuardLocations(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<UserLocationResponse>> call = getConnectorApi(host).uploadGuardLocations(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<UserLocationResponse>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<UserLocationResponse>> call, Response<APIObjectResponse<UserLocationResponse>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<UserLocationResponse>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Agent counterpart of uploadGuardLocations: same body, same response type and same error
     * handling, against the agent endpoint.
     */
    public static Call<?> uploadAgentLocations(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<UserLocationResponse>> call = getConnectorApi(host).uploadAgentLocations(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<UserLocationResponse>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<UserLocationResponse>> call, Response<APIObjectResponse<UserLocationResponse>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<UserLocationResponse>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Fetches one incident by uuid and passes it on without writing anything to Realm.
     */
    public static Call<?> incident(Context context, String uuid, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Incident>> call = getConnectorApi(host).incident(uuid, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Incident>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Incident>> call, Response<APIObjectResponse<Incident>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Incident>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Sends json as the new status of a user and passes the String in the response data to
     * onObjectResponse.
     */
    public static Call<?> updateUserStatus(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // The target user is the logged-in one: the id comes from UserManager, not from the
        // caller.
        long id = UserManager.getUserId(context);
        Call<APIObjectResponse<String>> call = getConnectorApi(host).updateUserStatus(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<String>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<String>> call, Response<APIObjectResponse<String>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<String>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Sends json as the update for order id and passes the returned Order on. rejectOrder and
     * acceptOrder below follow the same shape against their own endpoints.
     */
    public static Call<?> updateOrder(Context context, long id, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Order>> call = getConnectorApi(host).updateOrder(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Order>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Order>> call, Response<APIObjectResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same flow as updateOrder, through the reject endpoint for order id. The returned Order
     * carries the server's state after the rejection.
     */
    public static Call<?> rejectOrder(Context context, long id, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Order>> call = getConnectorApi(host).rejectOrder(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Order>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Order>> call, Response<APIObjectResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same flow as updateOrder, through the accept endpoint for order id, and passes the returned
     * Order on.
     */
    public static Call<?> acceptOrder(Context context, long id, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Order>> call = getConnectorApi(host).acceptOrder(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Order>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Order>> call, Response<APIObjectResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

/**
     * Call for adding a device to our Push Notification Server
     * @param context The app context
     * @param registrationToken registrationToken for FCM
     */
    public static Call<?> addDevice(Context context, String registrationToken, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Device and notification types are fixed strings, so this registration token is always
        // registered as an Android device with Firebase delivery.
        String deviceType = "Android";
        String notificationType = "Firebase";
        Call<APIObjectResponse<Device>> call = getConnectorApi(host).addDevice(token, registrationToken, deviceType, notificationType);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Device>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Device>> call, Response<APIObjectResponse<Device>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Device>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Fetches one order by id and passes it to onObjectResponse without caching.
     */
    public static Call<?> order(Context context, long id, final ObjectResponseCallback callback){
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<Order>> call = getConnectorApi(host).order(id, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Order>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Order>> call, Response<APIObjectResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * One page of orders from the in-progress list. ordersPending and ordersHistory below differ
     * only in the endpoint, and page is forwarded unchanged in all three.
     */
    public static Call<?> ordersInProgress(Context context, int page, final CollectionResponseCallback callback){
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<Order>> call = getConnectorApi(host).ordersInProgress(token, page);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Order>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Order>> call, Response<APICollectionResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same paging flow as ordersInProgress, against the pending-orders endpoint.
     */
    public static Call<?> ordersPending(Context context, int page, final CollectionResponseCallback callback){
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<Order>> call = getConnectorApi(host).ordersPending(token, page);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Order>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Order>> call, Response<APICollectionResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same paging flow as ordersInProgress, against the order-history endpoint.
     */
    public static Call<?> ordersHistory(Context context, int page, final CollectionResponseCallback callback){
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<Order>> call = getConnectorApi(host).ordersHistory(token, page);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Order>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Order>> call, Response<APICollectionResponse<Order>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Order>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * The target map comes from the Infrastructure argument. Its other fields are not read here,
     * because the request body is json.
     */
    public static Call<?> createInfrastructure(Context context, Infrastructure infrastructure, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Infrastructure>> call = getConnectorApi(host).createInfrastructure(infrastructure.getMapId(), token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Infrastructure>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Infrastructure>> call, Response<APIObjectResponse<Infrastructure>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Infrastructure>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> updateInfrastructure(Context context, InfrastructureUpdater infrastructure, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // "" + id turns the numeric id into the path string, so 42 becomes "42". The map id and
        // the id both come from the InfrastructureUpdater.
        Call<APIObjectResponse<Infrastructure>> call = getConnectorApi(host).updateInfrastructure(infrastructure.getMapId(), "" + infrastructure.getId(), token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Infrastructure>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Infrastructure>> call, Response<APIObjectResponse<Infrastructure>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Infrastructure>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Overload taking an Infrastructure model instead of an InfrastructureUpdater. It builds the
     * same request from that object's map id and id.
     */
    public static Call<?> updateInfrastructure(Context context, Infrastructure infrastructure, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Infrastructure>> call = getConnectorApi(host).updateInfrastructure(infrastructure.getMapId(), "" + infrastructure.getId(), token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Infrastructure>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Infrastructure>> call, Response<APIObjectResponse<Infrastructure>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Infrastructure>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> infrastructure(Context context, String id, final ObjectResponseCallback callback) {
        // The map comes from UserManager's current map, not from the caller. id is passed through
        // as a string.
        long mapId = UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // A new random UUID is generated per call and sent with the request as a correlation id,
        // so each call carries its own value.
        String correlationId = UUID.randomUUID().toString();

        Call<APIObjectResponse<Infrastructure>> call = getConnectorApi(host).infrastructure(mapId, id, token, correlationId);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Infrastructure>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Infrastructure>> call, Response<APIObjectResponse<Infrastructure>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Infrastructure>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Synchronizes the cached infrastructures of one map. It sends the stored data version and, on
     * success, records the new version, deletes this map's local rows whose id is absent from the
     * server list, and upserts the list. Apart from a 401, it then answers with a Realm query
     * rather than with the raw response data.
     */
    public static Call<?> infrastructuresByMap(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        String preferenceName = "INFRASTRUCTURES_BY_MAP_{map_id}_PREF";
        // The key embeds the map id, so each map keeps its own version. For example, map 7 reads
        // INFRASTRUCTURES_BY_MAP_7_PREF.
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));

        Call<APICollectionResponse<Infrastructure>> call = getConnectorApi(host).infrastructuresByMap(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Infrastructure>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Infrastructure>> call, Response<APICollectionResponse<Infrastructure>> response) {
                    // The Realm instance is opened at the start of this callback and closed at its
                    // end.
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "INFRASTRUCTURES_BY_MAP_{map_id}_PREF";
                        // The version returned with this response becomes the one the next call
                        // for this map sends.
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());

                        // Starts from every cached row of this map and narrows the set once per
                        // server item. For example, local ids 1, 2, 3 with server ids 2, 4 leave
                        // ids 1 and 3 as the rows to delete.
                        RealmResults<Infrastructure> oldInfrastructures = realm.where(Infrastructure.class).equalTo("mapId", mapId).findAll();
                        for (Infrastructure infrastructure: response.body().getData()) {
                            oldInfrastructures = oldInfrastructures.where().notEqualTo("id", infrastructure.getId()).findAll();
                        }

                        // Stale rows are removed in their own transaction before the upsert
                        // transaction commits the server list. In the example above, the map ends
                        // up holding ids 2 and 4.
                        realm.beginTransaction();
                        oldInfrastructures.deleteAllFromRealm();
                        realm.commitTransaction();

                        realm.beginTransaction();
                        // copyToRealmOrUpdate matches on the model's primary key: new ids are
                        // inserted and existing ones are overwritten with the server's fields.
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    // A 401 logs the user out and reports failure. Any other status, including
                    // server errors that skipped the sync above, still delivers the cached rows
                    // through onCollectionResponse.
                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        // Only rows of this map are returned here, unlike the interface, priority
                        // and category methods, which also include rows stored with mapId 0.
                        RealmResults<Infrastructure> items = realm.where(Infrastructure.class).equalTo("mapId", mapId).findAll();
                        callback.onCollectionResponse(items);
                    }

                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Infrastructure>> call, Throwable t) {
                    // When the request cannot be made, the cache is served as it stands and no
                    // error reaches the callback.
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<Infrastructure> items = realm.where(Infrastructure.class).equalTo("mapId", mapId).findAll();
                    callback.onCollectionResponse(items);
                    realm.close();
                }
            });
        }
        return call;
    }

    /**
     * Same version-keyed sync as infrastructuresByMap, for infrastructure interfaces, with the key
     * INFRASTRUCTURE_INTERFACES_BY_MAP_{map_id}_PREF.
     */
    public static Call<?> infrastructureInterfacesByMap(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        String preferenceName = "INFRASTRUCTURE_INTERFACES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));

        Call<APICollectionResponse<InfrastructureInterface>> apiCall = getConnectorApi(host).infrastructureInterfacesByMap(mapId, token, dataVersion);
        if (callback != null) {
            apiCall.enqueue(new Callback<APICollectionResponse<InfrastructureInterface>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<InfrastructureInterface>> call, Response<APICollectionResponse<InfrastructureInterface>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "INFRASTRUCTURE_INTERFACES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());

                        // Pruning is limited to rows with this mapId, so rows stored with mapId 0
                        // are left in place by this call.
                        RealmResults<InfrastructureInterface> oldInfrastructureInterfaces = realm.where(InfrastructureInterface.class).equalTo("mapId", mapId).findAll();
                        for (InfrastructureInterface ii: response.body().getData()) {
                            oldInfrastructureInterfaces = oldInfrastructureInterfaces.where().notEqualTo("id", ii.getId()).findAll();
                        }

                        realm.beginTransaction();
                        oldInfrastructureInterfaces.deleteAllFromRealm();
                        realm.commitTransaction();

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        // The answer adds rows with mapId 0 to this map's rows. For map 7, rows of
                        // maps 7 and 0 are returned.
                        RealmResults<InfrastructureInterface> items = realm.where(InfrastructureInterface.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                        callback.onCollectionResponse(items);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<InfrastructureInterface>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<InfrastructureInterface> items = realm.where(InfrastructureInterface.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                    callback.onCollectionResponse(items);
                    realm.close();
                }
            });
        }
        return apiCall;
    }

    /**
     * Returns a plain list of state interface names straight from the response. There is no
     * caching or data version here.
     */
    public static Call<?> stateInterfacesNames(final Context context, final CollectionResponseCallback callback) {
        UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<String>> call = getConnectorApi(host).stateInterfacesNames(token);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<String>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<String>> call, Response<APICollectionResponse<String>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<String>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Map-independent variant. The version key has no map id, and pruning covers every
     * IncidentCategory row, so rows stored by incidentCategoriesByMap for any map are deleted when
     * their id is missing from this list.
     */
    public static Call<?> incidentCategories(final Context context, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // preferenceName is effectively final, so the anonymous callback below reads this same
        // local instead of redeclaring the key.
        String preferenceName = "INCIDENT_CATEGORIES_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName);
        Call<APICollectionResponse<IncidentCategory>> call = getConnectorApi(host).incidentCategories(token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<IncidentCategory>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<IncidentCategory>> call, Response<APICollectionResponse<IncidentCategory>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        DataVersionManager.setDataVersion(context, preferenceName, response.body().getVersion());
                        // No mapId filter here: the starting set is the whole IncidentCategory
                        // table.
                        RealmResults<IncidentCategory> oldIncidentCategories = realm.where(IncidentCategory.class).findAll();
                        for (IncidentCategory ii: response.body().getData()) {
                            oldIncidentCategories = oldIncidentCategories.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentCategories.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }
                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        // The answer is the whole table after the sync, not only the rows just
                        // received.
                        RealmResults<IncidentCategory> incidentCategories = realm.where(IncidentCategory.class).findAll();
                        callback.onCollectionResponse(incidentCategories);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<IncidentCategory>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<IncidentCategory> incidentCategories = realm.where(IncidentCategory.class).findAll();
                    callback.onCollectionResponse(incidentCategories);
                    realm.close();
                }
            });
        }
        return call;
    }

    /**
     * Map-independent sync of incident interfaces. Like incidentCategories, its pruning spans the
     * whole table, including rows stored by incidentInterfacesByMap.
     */
    public static Call<?> incidentInterfaces(final Context context, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "INCIDENT_INTERFACES_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName);
        Call<APICollectionResponse<IncidentInterface>> call = getConnectorApi(host).incidentInterfaces(token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<IncidentInterface>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<IncidentInterface>> call, Response<APICollectionResponse<IncidentInterface>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        DataVersionManager.setDataVersion(context, preferenceName, response.body().getVersion());
                        // Starts from every IncidentInterface row and removes each id the server
                        // sent; what is left is deleted below.
                        RealmResults<IncidentInterface> oldIncidentInterfaces = realm.where(IncidentInterface.class).findAll();
                        for (IncidentInterface ii: response.body().getData()) {
                            oldIncidentInterfaces = oldIncidentInterfaces.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentInterfaces.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<IncidentInterface> incidentInterfaces = realm.where(IncidentInterface.class).findAll();
                        callback.onCollectionResponse(incidentInterfaces);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<IncidentInterface>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<IncidentInterface> incidentInterfaces = realm.where(IncidentInterface.class).findAll();
                    callback.onCollectionResponse(incidentInterfaces);
                    realm.close();
                }
            });
        }
        return call;
    }
    
    /**
     * Both value and searchBy are forwarded as given, and the server's list of Involved goes to
     * onCollectionResponse without caching.
     */
    public static Call<?> searchInvolvedsBy(Context context, String value, String searchBy, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APICollectionResponse<Involved>> call = getConnectorApi(host).searchInvolvedsBy(token, value, searchBy);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Involved>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Involved>> call, Response<APICollectionResponse<Involved>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Involved>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Version-keyed sync of one map's incident priorities, through the incidentPriorities
     * endpoint, with the key INCIDENT_PRIORITIES_BY_MAP_{map_id}_PREF.
     */
    public static Call<?> incidentPrioritiesByMap(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "INCIDENT_PRIORITIES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));
        Call<APICollectionResponse<IncidentPriority>> call = getConnectorApi(host).incidentPriorities(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<IncidentPriority>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<IncidentPriority>> call, Response<APICollectionResponse<IncidentPriority>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "INCIDENT_PRIORITIES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());
                        // Only this map's priorities are candidates for deletion; priorities
                        // stored with mapId 0 stay.
                        RealmResults<IncidentPriority> oldIncidentPriorities = realm.where(IncidentPriority.class).equalTo("mapId", mapId).findAll();
                        for (IncidentPriority ii: response.body().getData()) {
                            oldIncidentPriorities = oldIncidentPriorities.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentPriorities.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        // Returns this map's priorities together with those stored under mapId 0,
                        // both after a sync and in the offline fallback below.
                        RealmResults<IncidentPriority> items = realm.where(IncidentPriority.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                        callback.onCollectionResponse(items);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<IncidentPriority>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<IncidentPriority> items = realm.where(IncidentPriority.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                    callback.onCollectionResponse(items);
                    realm.close();
                }
            });
        }
        return call;
    }

    /**
     * Posts json as a new incident on map mapId and passes the created Incident on.
     */
    public static Call<?> createIncident(Context context, long mapId, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Incident>> call = getConnectorApi(host).createIncident(mapId, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Incident>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Incident>> call, Response<APIObjectResponse<Incident>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Incident>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> updateIncidentState(Context context, IncidentState incidentState, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // Path ids come from the IncidentState itself: its map, its incident and its own id. json
        // carries the change.
        Call<APIObjectResponse<IncidentState>> call = getConnectorApi(host).updateIncidentState(incidentState.getMapId(), incidentState.getIncidentId(), incidentState.getId(), token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<IncidentState>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<IncidentState>> call, Response<APIObjectResponse<IncidentState>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<IncidentState>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> nextIncidentState(Context context, IncidentState incidentState, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // Addresses the incident rather than a state: only the map and incident ids are taken from
        // incidentState, and the server's new IncidentState comes back.
        Call<APIObjectResponse<IncidentState>> call = getConnectorApi(host).nextIncidentState(incidentState.getMapId(), incidentState.getIncidentId(), token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<IncidentState>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<IncidentState>> call, Response<APIObjectResponse<IncidentState>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<IncidentState>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Version-keyed sync of one map's incident interfaces, the per-map counterpart of
     * incidentInterfaces. Rows with mapId 0 are returned but not pruned.
     */
    public static Call<?> incidentInterfacesByMap(Context context, long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "INCIDENT_INTERFACES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));
        Call<APICollectionResponse<IncidentInterface>> call = getConnectorApi(host).incidentInterfacesByMap(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<IncidentInterface>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<IncidentInterface>> call, Response<APICollectionResponse<IncidentInterface>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "INCIDENT_INTERFACES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());
                        // Pruning is scoped to this map's rows. The global incidentInterfaces
                        // method, by contrast, prunes across every map.
                        RealmResults<IncidentInterface> oldIncidentInterfaces = realm.where(IncidentInterface.class).equalTo("mapId", mapId).findAll();
                        for (IncidentInterface ii: response.body().getData()) {
                            oldIncidentInterfaces = oldIncidentInterfaces.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentInterfaces.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<IncidentInterface> items = realm.where(IncidentInterface.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                        callback.onCollectionResponse(items);
                    }

                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<IncidentInterface>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<IncidentInterface> items = realm.where(IncidentInterface.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                    callback.onCollectionResponse(items);
                    realm.close();
                }
            });
        }
        return call;
    }

    /**
     * Fetches one incident interface by id and passes it on. Nothing is written to Realm.
     */
    public static Call<?> incidentInterface(Context context, long mapId, long id, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<IncidentInterface>> call = getConnectorApi(host).incidentInterface(id, token);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<IncidentInterface>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<IncidentInterface>> call, Response<APIObjectResponse<IncidentInterface>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<IncidentInterface>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Version-keyed sync of one map's incident categories. The rows share the IncidentCategory
     * table with incidentCategories, whose global pruning can remove them.
     */
    public static Call<?> incidentCategoriesByMap(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "INCIDENT_CATEGORIES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));
        Call<APICollectionResponse<IncidentCategory>> call = getConnectorApi(host).incidentCategoriesByMap(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<IncidentCategory>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<IncidentCategory>> call, Response<APICollectionResponse<IncidentCategory>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "INCIDENT_CATEGORIES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());
                        RealmResults<IncidentCategory> oldIncidentCategories = realm.where(IncidentCategory.class).equalTo("mapId", mapId).findAll();
                        for (IncidentCategory ii: response.body().getData()) {
                            oldIncidentCategories = oldIncidentCategories.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentCategories.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        // This map's categories plus those stored with mapId 0, the same shape as
                        // the priority and interface queries.
                        RealmResults<IncidentCategory> incidentCategories = realm.where(IncidentCategory.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                        callback.onCollectionResponse(incidentCategories);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<IncidentCategory>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<IncidentCategory> incidentCategories = realm.where(IncidentCategory.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                    callback.onCollectionResponse(incidentCategories);
                    realm.close();
                }
            });
        }
        return call;
    }

    public static Call<?> incidents(Context context, SearchFilters searchFilters, int page, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Every filter value is read from searchFilters, so it must not be null. The values go out
        // as request parameters together with page, and the result is not cached.
        Call<APICollectionResponse<Incident>> call = getConnectorApi(host).incidents(token, searchFilters.getMapIds(), searchFilters.getIncidentInterfaceIds(), searchFilters.getStateInterfaceNames(), searchFilters.getIncidentCategoryIds(), searchFilters.showFinished(), page);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Incident>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Incident>> call, Response<APICollectionResponse<Incident>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Incident>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> incidentsByMap(Context context, SearchFilters searchFilters, int page, final CollectionResponseCallback callback) {
        // Unlike incidents above, the map comes from UserManager, and the search text and a
        // per-call UUID correlation id are added to the filters.
        long mapId = UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String correlationId = UUID.randomUUID().toString();
        Call<APICollectionResponse<Incident>> call = getConnectorApi(host).incidentsByMap(mapId, token, searchFilters.getIncidentInterfaceIds(), searchFilters.getStateInterfaceNames(), searchFilters.getIncidentCategoryIds(), searchFilters.showFinished(), searchFilters.getSearchText(), page, correlationId);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Incident>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Incident>> call, Response<APICollectionResponse<Incident>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Incident>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> checklists(Context context, int page, final CollectionResponseCallback callback) {
        // Checklists are listed for the current map from UserManager; page is forwarded as given.
        long mapId = UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APICollectionResponse<Checklist>> call = getConnectorApi(host).checklists(mapId, token, page);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Checklist>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Checklist>> call, Response<APICollectionResponse<Checklist>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Checklist>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Lists checklist interfaces of map mapId from the response data, without caching or
     * versioning.
     */
    public static Call<?> checklistInterfaces(Context context, long mapId, CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APICollectionResponse<ChecklistInterface>> call = getConnectorApi(host).checklistInterfaces(mapId, token);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<ChecklistInterface>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<ChecklistInterface>> call, Response<APICollectionResponse<ChecklistInterface>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<ChecklistInterface>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Fetches one checklist interface of map mapId by interfaceId and passes the object on.
     */
    public static Call<?> checklistInterface(Context context, long mapId, long interfaceId, ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<ChecklistInterface>> call = getConnectorApi(host).checklistInterface(mapId, interfaceId, token);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<ChecklistInterface>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<ChecklistInterface>> call, Response<APIObjectResponse<ChecklistInterface>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<ChecklistInterface>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> checklistSearchInterface(Context context, long mapId, List<Long> interfaceIds, ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // interfaceIds travel in one request, and the answer arrives as a single data object
        // wrapping a list. It therefore goes to onObjectResponse, not onCollectionResponse.
        Call<APIObjectResponse<List<ChecklistInterface>>> call = getConnectorApi(host).checklistSearchInterface(mapId, interfaceIds, token);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<List<ChecklistInterface>>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<List<ChecklistInterface>>> call, Response<APIObjectResponse<List<ChecklistInterface>>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<List<ChecklistInterface>>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Map-independent sync of checklist concepts, keyed by CHECKLIST_CONCEPTS_PREF. The whole
     * Concept table is pruned against the server list and then returned.
     */
    public static Call<?> checklistConcepts(Context context, RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "CHECKLIST_CONCEPTS_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName);
        Call<APICollectionResponse<Concept>> call = getConnectorApi(host).checklistConcepts(token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Concept>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Concept>> call, Response<APICollectionResponse<Concept>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        DataVersionManager.setDataVersion(context, preferenceName, response.body().getVersion());
                        // Starts from every Concept row and drops each id the server sent; what
                        // remains is deleted below.
                        RealmResults<Concept> oldIncidentCategories = realm.where(Concept.class).findAll();
                        for (Concept ii: response.body().getData()) {
                            oldIncidentCategories = oldIncidentCategories.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldIncidentCategories.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<Concept> checklistCategories = realm.where(Concept.class).findAll();
                        callback.onCollectionResponse(checklistCategories);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Concept>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<Concept> checklistCategories = realm.where(Concept.class).findAll();
                    callback.onCollectionResponse(checklistCategories);
                    realm.close();
                }
            });
        }
        return call;
    }

    /**
     * Version-keyed sync of one map's checklist categories. This map's stale rows are deleted, and
     * rows with mapId 0 are added to the answer.
     */
    public static Call<?> checklistCategories(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "CHECKLIST_CATEGORIES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));
        Call<APICollectionResponse<ChecklistCategory>> call = getConnectorApi(host).checklistCategories(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<ChecklistCategory>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<ChecklistCategory>> call, Response<APICollectionResponse<ChecklistCategory>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "CHECKLIST_CATEGORIES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());
                        // Only this map's categories are candidates for deletion.
                        RealmResults<ChecklistCategory> oldCategories = realm.where(ChecklistCategory.class).equalTo("mapId", mapId).findAll();
                        for (ChecklistCategory ii: response.body().getData()) {
                            oldCategories = oldCategories.where().notEqualTo("id", ii.getId()).findAll();
                        }
                        realm.beginTransaction();
                        oldCategories.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<ChecklistCategory> checklistCategories = realm.where(ChecklistCategory.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                        callback.onCollectionResponse(checklistCategories);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<ChecklistCategory>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<ChecklistCategory> checklistCategories = realm.where(ChecklistCategory.class).equalTo("mapId", mapId).or().equalTo("mapId", 0).findAll();
                    callback.onCollectionResponse(checklistCategories);
                    realm.close();
                }
            });
        }
        return call;
    }

    public static Call<?> createDocument(Context context, Document document, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // FileUtility resolves the stored path to a File. Its name becomes the upload file name,
        // and the MIME type is looked up from the same path.
        File file = FileUtility.newGetFile(context, document.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtility.getMimeType(context, document.getPath())), file);
        // Multipart field names use the server's nested form keys: document[file] carries the
        // bytes, beside the name and slug parts.
        MultipartBody.Part body = MultipartBody.Part.createFormData("document[file]", file.getName(), requestBody);

        RequestBody name = RequestBody.create(MultipartBody.FORM, document.getName());
        // A null slug is sent as an empty form part rather than left out, so both branches include
        // the slug field.
        RequestBody slug = document.getSlug() != null ? RequestBody.create(MultipartBody.FORM, document.getSlug()) : RequestBody.create(MultipartBody.FORM, "");

        Call<APIObjectResponse<Document>> call = getConnectorApi(host).createDocument(token, name, slug, body);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Document>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Document>> call, Response<APIObjectResponse<Document>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Document>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> createPicture(Context context, Picture picture, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // The file is resolved through getImage with the jpg extension, while the MIME type is
        // still derived from the picture's stored path.
        File file = FileUtility.getImage(context, picture.getPath(), "jpg");
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtility.getMimeType(context, picture.getPath())), file);
        // picture[file] carries the bytes. As in createDocument, a null slug is sent as an empty
        // part.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture[file]", file.getName(), requestBody);

        RequestBody name = RequestBody.create(MultipartBody.FORM, picture.getName());
        RequestBody slug = picture.getSlug() != null ? RequestBody.create(MultipartBody.FORM, picture.getSlug()) : RequestBody.create(MultipartBody.FORM, "");

        Call<APIObjectResponse<Picture>> call = getConnectorApi(host).createPicture(token, name, slug, body);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Picture>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Picture>> call, Response<APIObjectResponse<Picture>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Picture>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Posts json as a new checklist on map mapId and passes the created Checklist on.
     */
    public static Call<?> createChecklist(Context context, long mapId, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Checklist>> call = getConnectorApi(host).createChecklist(mapId, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Checklist>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Checklist>> call, Response<APIObjectResponse<Checklist>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Checklist>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Sends json to update authorization request id and passes the returned Authorization on.
     */
    public static Call<?> updateMapGroupRequest(Context context, long id, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Authorization>> call = getConnectorApi(host).updateMapGroupRequest(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Authorization>> call, Response<APIObjectResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Same as updateMapGroupRequest, except that it goes through the updateMapGroupRequests
     * endpoint.
     */
    public static Call<?> updateMapGroupRequests(Context context, long id, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Call<APIObjectResponse<Authorization>> call = getConnectorApi(host).updateMapGroupRequests(id, token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Authorization>> call, Response<APIObjectResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * The one method here that reports through a PaginationResponseCallback: it passes the data
     * list together with the page count from the response body.
     */
    public static Call<?> authorizationsDaily(Context context, final PaginationResponseCallback callback, long page, long startAt, AuthorizationFilterRequest filters) {
        long mapId = UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Filter fields are read directly from the AuthorizationFilterRequest, so filters must not
        // be null. page and startAt are forwarded unchanged, and the map comes from UserManager.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).authorizationsDaily(mapId, token, page, startAt, filters.id, filters.workerIdentifier, filters.workerName, filters.storeName, filters.requesterIdentifier, filters.requesterName);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData(), response.body().getPages());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> getAuthorizationsGlobal(Context context, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Fetches the global access-control configuration and passes the GlobalAssistControlConfig
        // object on.
        Call<APIObjectResponse<GlobalAssistControlConfig>> call = getConnectorApi(host).getAccessGlobalControl(token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<GlobalAssistControlConfig>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<GlobalAssistControlConfig>> call, Response<APIObjectResponse<GlobalAssistControlConfig>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<GlobalAssistControlConfig>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Builds one StoreAccess per store where the worker has authorizations. It first lists the
     * stores, then for each store looks up the worker and that store's access controls in
     * parallel. The full list goes to the callback once every access-control request has finished.
     */
    public static Call<?> authorizationsStoresByIdentification(final Context context, String workerIdentifier, final CollectionResponseCallback callback) {
        final long mapId = UserManager.getMapId(context);
        final String host = UserManager.getEndpoint(context);
        final String token = UserManager.getUserToken(context);
        // Strips dots and dashes, so 1.234.567-8 becomes 12345678. The stripped value is used for
        // all three requests.
        workerIdentifier = workerIdentifier.replace(".", "").replace("-", "");
        // Page 1 and 100 are passed as fixed arguments, so the store list comes from that single
        // request.
        Call<APICollectionResponse<StoreResume>> call = getConnectorApi(host).authorizationsStoresByIdentification(workerIdentifier, mapId, token, 1, 100);
        if(callback != null) {
            // Copied into a final local because the anonymous callbacks below need an effectively
            // final value, and workerIdentifier was reassigned above.
            final String finalWorkerIdentifier = workerIdentifier;
            call.enqueue(new Callback<APICollectionResponse<StoreResume>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<StoreResume>> call, Response<APICollectionResponse<StoreResume>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        // Entries are added before any request goes out, so the list keeps server
                        // order. The one-element array lets the anonymous callbacks increment a
                        // shared counter.
                        final ArrayList<StoreAccess> allStoreAccess = new ArrayList<>();
                        int storesCount = response.body().getData().size();
                        final int[] finishedCount = {0};
                        // An empty store list is delivered at once as an empty list, because no
                        // completion callback would ever fire.
                        if (storesCount > 0) {
                            for (StoreResume storeResume : response.body().getData()) {
                                final StoreAccess storeAccess = new StoreAccess(storeResume);
                                allStoreAccess.add(storeAccess);
                                // The same worker lookup is sent once per store. Each success sets
                                // the worker on this store's entry and hands the current list to
                                // the callback; transport failures do nothing.
                                getConnectorApi(host).getWorkerByIdentification(token, finalWorkerIdentifier).enqueue(
                                        new Callback<APIObjectResponse<Worker>>() {
                                            @Override
                                            public void onResponse(Call<APIObjectResponse<Worker>> call, Response<APIObjectResponse<Worker>> response) {
                                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                                    storeAccess.setWorker(response.body().getData());
                                                    callback.onCollectionResponse(allStoreAccess);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<APIObjectResponse<Worker>> call, Throwable t) {

                                            }
                                        }
                                );
                                // Access controls are requested per store. These completions, not
                                // the worker lookups, are what the counter tracks.
                                getConnectorApi(host).getAccessControlsByIdentifier(token, finalWorkerIdentifier, storeResume.getId()).enqueue(new Callback<APICollectionResponse<AccessControl>>() {
                                    @Override
                                    public void onResponse(Call<APICollectionResponse<AccessControl>> call, Response<APICollectionResponse<AccessControl>> response) {
                                        // On a non-2xx answer setAccessControls is not called, so
                                        // the entry keeps whatever StoreAccess was built with.
                                        RealmList<AccessControl> accessControls = new RealmList<>();
                                        if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                            accessControls.addAll(response.body().getData());
                                            storeAccess.setAccessControls(accessControls);
                                        }
                                        // Retrofit runs these callbacks on Android's main thread,
                                        // so increments from the different stores happen one after
                                        // another.
                                        finishedCount[0]++;
                                        // The list is delivered when the counter reaches the
                                        // number of stores. Every response and every transport
                                        // failure advances the counter.
                                        if(finishedCount[0] == storesCount) {
                                            callback.onCollectionResponse(allStoreAccess);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<APICollectionResponse<AccessControl>> call, Throwable t) {
                                        // A transport failure gives the entry an empty list and
                                        // still counts as finished. For example, with 3 stores,
                                        // two successes and one failure deliver the list on the
                                        // third completion.
                                        RealmList<AccessControl> accessControls = new RealmList<>();
                                        storeAccess.setAccessControls(accessControls);
                                        finishedCount[0]++;
                                        if(finishedCount[0] == storesCount) {
                                            callback.onCollectionResponse(allStoreAccess);
                                        }
                                    }
                                });
                            }
                        } else {
                            callback.onCollectionResponse(allStoreAccess);
                        }
                    } else {
                        // parseError decodes the error body. For a 2xx answer with no data it
                        // falls back to an empty APIError.
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                    }
                }

                @Override
                public void onFailure(Call<APICollectionResponse<StoreResume>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Lists the current map's authorizations for identification, then fetches access controls for
     * each authorization that has a matched worker. It delivers the collected authorizations once
     * the completed requests plus the skipped items reach the server's count.
     */
    public static Call<?> authorizationsByIdentification(Context context, String identification, final CollectionResponseCallback callback) {
        final long mapId = UserManager.getMapId(context);
        final String host = UserManager.getEndpoint(context);
        final String token = UserManager.getUserToken(context);
        // Six random letters and digits are sent as this request's correlation id.
        String correlationID = RandomStringUtils.randomAlphanumeric(6);
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).authorizationsByIdentification(mapId, token, identification, correlationID);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        final ArrayList<Authorization> allAuthorizations = new ArrayList<>();
                        int count = response.body().getData().size();
                        final int[] finishedCount = {0};
                        if (count > 0) {
                            // The worker is searched only until found. Identifiers are compared
                            // upper-cased with dots and dashes removed, so 1.234.567-k matches
                            // 1234567K. Once found, that worker is reused for all later
                            // authorizations.
                            Worker foundWorker = null;
                            for (Authorization authorization : response.body().getData()) {
                                if(foundWorker == null) {
                                    for (Worker worker : authorization.getWorkers()) {
                                        if(worker.getRut().toUpperCase().replace(".", "").replace("-", "").equals(identification.toUpperCase().replace(".","").replace("-", ""))) {
                                            foundWorker = worker;
                                            break;
                                        }
                                    }
                                }
                                // Authorizations before the first match send no request and are
                                // counted at once; they never enter the delivered list.
                                if(foundWorker != null) {
                                    getConnectorApi(host).getAccessControls(token, foundWorker.getId(), authorization.getId()).enqueue(new Callback<APICollectionResponse<AccessControl>>() {
                                        @Override
                                        public void onResponse(Call<APICollectionResponse<AccessControl>> call, Response<APICollectionResponse<AccessControl>> response) {
                                            RealmList<AccessControl> accessControls = new RealmList<>();
                                            if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                                accessControls.addAll(response.body().getData());
                                            }
                                            // An authorization joins the list only when its
                                            // request completes, so the list follows completion
                                            // order, not server order.
                                            authorization.setAccess(accessControls);
                                            allAuthorizations.add(authorization);
                                            finishedCount[0]++;
                                            // Delivered once the completed requests plus the
                                            // skipped authorizations equal the size of the server
                                            // list.
                                            if(finishedCount[0] == count) {
                                                callback.onCollectionResponse(allAuthorizations);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<APICollectionResponse<AccessControl>> call, Throwable t) {
                                            // A transport failure still adds the authorization,
                                            // with an empty access list, and advances the counter.
                                            RealmList<AccessControl> accessControls = new RealmList<>();
                                            authorization.setAccess(accessControls);
                                            allAuthorizations.add(authorization);
                                            finishedCount[0]++;
                                            if(finishedCount[0] == count) {
                                                callback.onCollectionResponse(allAuthorizations);
                                            }
                                        }
                                    });
                                } else {
                                    finishedCount[0]++;
                                }
                            }
                            // Callbacks run only after this method returns, so this is true only
                            // when no request was sent, and the empty list is delivered here. For
                            // example, with 3 authorizations and a match in the second, the
                            // counter leaves the loop at 1 and reaches 3 later, with 2 entries in
                            // the list.
                            if(finishedCount[0] == count) {
                                callback.onCollectionResponse(allAuthorizations);
                            }
                        } else {
                            callback.onCollectionResponse(allAuthorizations);
                        }
                    } else {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                    }
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> authorizationsPending(Context context, int page, boolean executeAdminGroups, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // One page of pending authorizations. executeAdminGroups is forwarded as a request
        // parameter, and there is no map filter here.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).authorizationsPending(token, page, executeAdminGroups);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> venueAuthorizationsPending(Context context, int page, boolean executeAdminGroups, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        long mapId = UserManager.getMapId(context);
        // Like authorizationsPending, but the current map id from UserManager is added to the
        // request.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).venueAuthorizationsPending(token, page, executeAdminGroups, mapId);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> allVenueAuthorizations(Context context, int page, AuthorizationFilterRequest filters, boolean executeAdminGroups, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        long mapId = UserManager.getMapId(context);

        // Every filter field plus executeAdminGroups goes out in one request for the current map,
        // so filters must not be null. The result is passed through without caching.
        Call<APICollectionResponse<Authorization>> venueAllAuthorizations = getConnectorApi(host).allVenueAuthorizations(
                mapId,
                token,
                page,
                filters.id,
                filters.workerIdentifier,
                filters.workerName,
                filters.storeName,
                filters.requesterIdentifier,
                filters.requesterName,
                filters.showAnswered,
                filters.showIncludedGroup,
                filters.showLastApprover,
                filters.showPendingRequests,
                filters.closeToEnding,
                filters.states,
                filters.fromTimeStart,
                filters.fromTimeEnd,
                executeAdminGroups
        );

        if(callback != null) {
            venueAllAuthorizations.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return venueAllAuthorizations;
    }

    public static Call<?> authorizeAllPermissions(Context context, long id, AuthorizationRequest response, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        UserManager.getMapId(context);

        // Builds {"authorization_request": {"state": ..., "message": ...}} from the nested
        // response object of the AuthorizationRequest argument.
        JsonObject json = new JsonObject();

        JsonObject responseObject = new JsonObject();
        responseObject.addProperty("state", response.response.state);
        responseObject.addProperty("message", response.response.message);
        json.add("authorization_request", responseObject);

        Call<APIObjectResponse<JsonObject>> authCall = getConnectorApi(host).authorizeAllPermissions(id, token, json);
        if (callback != null) {
            authCall.enqueue(new Callback<APIObjectResponse<JsonObject>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<JsonObject>> call, Response<APIObjectResponse<JsonObject>> response) {
                    // Inside this callback, response is the HTTP response; the outer
                    // AuthorizationRequest argument of the same name is shadowed.
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<JsonObject>> call, Throwable t) {
                    // As elsewhere, a transport failure is reported as 418 with the throwable's
                    // message.
                    callback.onFailure(418, t.getLocalizedMessage());
                }
            });
        }

        return authCall;
    }

    public static Call<?> authorizationsHistorical(Context context, int page, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // One page of historical authorizations, without a map filter.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).authorizationsHistorical(token, page);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> venueAuthorizationsHistorical(Context context, int page, final CollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        long mapId = UserManager.getMapId(context);
        // Historical authorizations restricted to the current map from UserManager.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).venueAuthorizationsHistorical(token, page, mapId);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onCollectionResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> authorizationRequest(Context context, String id, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // Fetches one authorization request by its string id and passes the Authorization on.
        Call<APIObjectResponse<Authorization>> call = getConnectorApi(host).authorizationRequest(id, token);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Authorization>> call, Response<APIObjectResponse<Authorization>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> logout(Context context, String token, final ObjectResponseCallback callback) {
        // Uses the token passed in rather than the stored one, together with the stored endpoint.
        // This method makes no UserManager call itself; the callback receives the returned User.
        Call<APIObjectResponse<User>> user = getConnectorApi(UserManager.getEndpoint(context)).logout(token);
        if(callback != null) {
            user.enqueue(new Callback<APIObjectResponse<User>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<User>> call, Response<APIObjectResponse<User>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<User>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return user;
    }

    public static Call<?> login(final Context context, final String host, final long host_id, final String hostname, JsonObject json, final ObjectResponseCallback callback) {
        // host comes from the caller rather than from UserManager. getConnectorApi rebuilds the
        // client when this host differs from the current one, and the login body is json with no
        // token.
        Call<APIObjectResponse<User>> user = getConnectorApi(host).login(json);
        if(callback != null) {
            user.enqueue(new Callback<APIObjectResponse<User>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<User>> call, Response<APIObjectResponse<User>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    // The session version and the user are stored before onObjectResponse, so the
                    // callback already sees the saved login, including host, host_id and hostname.
                    DataVersionManager.setDataVersion(context, "SESSION_PREF", response.body().getVersion());
                    User user = response.body().getData();
                    UserManager.login(context, host, host_id, hostname, user);
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<User>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return user;
    }

    public static Call<?> session(final Context context, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        String preferenceName = "SESSION_PREF";
        // Sends the stored session version. A successful answer replaces that version, as login
        // does.
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName);

        Call<APIObjectResponse<User>> call = getConnectorApi(host).session(token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APIObjectResponse<User>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<User>> call, Response<APIObjectResponse<User>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    DataVersionManager.setDataVersion(context, "SESSION_PREF", response.body().getVersion());
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<User>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    /**
     * Unlike the other synced lists, maps are only upserted: a map missing from the server list
     * stays in Realm. The answer is every cached AimMap, not just the ones in this response.
     */
    public static Call<?> maps(final Context context, final RealmCollectionResponseCallback callback) {
        final String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        String preferenceName = "MAPS_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName);

        Call<APICollectionResponse<AimMap>> aimMapsCall = getConnectorApi(host).maps(token, dataVersion);
        if (callback != null) {
            aimMapsCall.enqueue(new Callback<APICollectionResponse<AimMap>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<AimMap>> call, Response<APICollectionResponse<AimMap>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        // Stored under the fixed key MAPS_PREF, which the next call to maps sends.
                        DataVersionManager.setDataVersion(context, "MAPS_PREF", response.body().getVersion());
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    // 401 logs out and reports failure. Other statuses fall through to the cached
                    // maps.
                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<AimMap> maps = realm.where(AimMap.class).findAll();
                        callback.onCollectionResponse(maps);
                    }
                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<AimMap>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<AimMap> maps = realm.where(AimMap.class).findAll();
                    callback.onCollectionResponse(maps);
                    realm.close();
                }
            });
        }
        return aimMapsCall;
    }

    public static Call<?> map(final Context context, final long mapId, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<AimMap>> mapCall = getConnectorApi(host).map(mapId, token);
        if(callback != null) {
            mapCall.enqueue(new Callback<APIObjectResponse<AimMap>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<AimMap>> call, Response<APIObjectResponse<AimMap>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(401, API.parseError(response).getErrors());
                        return;
                    }
                    // On success the map is upserted into Realm before the callback, which is what
                    // lets onFailure below answer from cache later.
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(response.body().getData());
                    realm.commitTransaction();
                    realm.close();

                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<AimMap>> call, Throwable t) {
                    // A transport failure falls back to the cached map with this id. 418 is
                    // reported only when no such map is stored.
                    Realm realm = Realm.getDefaultInstance();
                    AimMap map = realm.where(AimMap.class).equalTo("id", mapId).findFirst();
                    if(map != null) {
                        callback.onObjectResponse(map);
                    } else {
                        callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                    }
                    realm.close();

                }
            });
        }
        return mapCall;
    }

    /**
     * Version-keyed sync of one map's services, with the key SERVICES_BY_MAP_{map_id}_PREF. It
     * prunes and returns only this map's rows.
     */
    public static Call<?> servicesByMap(final Context context, final long mapId, final RealmCollectionResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        String preferenceName = "SERVICES_BY_MAP_{map_id}_PREF";
        long dataVersion = DataVersionManager.getDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)));

        Call<APICollectionResponse<Service>> call = getConnectorApi(host).servicesByMap(mapId, token, dataVersion);
        if (callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Service>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Service>> call, Response<APICollectionResponse<Service>> response) {
                    Realm realm = Realm.getDefaultInstance();
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String preferenceName = "SERVICES_BY_MAP_{map_id}_PREF";
                        DataVersionManager.setDataVersion(context, preferenceName.replace("{map_id}", String.valueOf(mapId)), response.body().getVersion());

                        // Starts from this map's services and removes each id the server sent;
                        // what remains is deleted in the next transaction.
                        RealmResults<Service> oldServices = realm.where(Service.class).equalTo("mapId", mapId).findAll();
                        for (Service ii: response.body().getData()) {
                            oldServices = oldServices.where().notEqualTo("id", ii.getId()).findAll();
                        }

                        realm.beginTransaction();
                        oldServices.deleteAllFromRealm();
                        realm.commitTransaction();

                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(response.body().getData());
                        realm.commitTransaction();
                    }

                    if(response.code() == 401) {
                        UserManager.logout(context);
                        callback.onFailure(401, API.parseError(response).getErrors());
                    } else {
                        RealmResults<Service> items = realm.where(Service.class).equalTo("mapId", mapId).findAll();
                        callback.onCollectionResponse(items);
                    }

                    realm.close();
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Service>> call, Throwable t) {
                    Realm realm = Realm.getDefaultInstance();
                    RealmResults<Service> items = realm.where(Service.class).equalTo("mapId", mapId).findAll();
                    callback.onCollectionResponse(items);
                    realm.close();
                }
            });
        }
        return call;
    }

    public static Call<?> store(Context context, long storeId, final ObjectResponseCallback callback) {
        // The store is fetched within the current map from UserManager and passed on without
        // caching.
        long mapId = UserManager.getMapId(context);
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        Call<APIObjectResponse<Store>> storeCall = getConnectorApi(host).store(mapId, storeId, token);
        if(callback != null) {
            storeCall.enqueue(new Callback<APIObjectResponse<Store>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Store>> call, Response<APIObjectResponse<Store>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Store>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return storeCall;
    }

    public static Call<?> registerAccessControl(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // The request body is written to the debug log before sending.
        Log.d(TAG, "registerAccessControl json: " + json);
        // The response data is untyped Object and is passed to onObjectResponse as Gson produced
        // it.
        Call<APIObjectResponse<Object>> call = getConnectorApi(host).registerAccessControl(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Object>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Object>> call, Response<APIObjectResponse<Object>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Object>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> leftAccessControl(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        Log.d(TAG, "registerAccessControl json: " + json);


        // Same untyped-Object flow as registerAccessControl, through the leftAccessControl
        // endpoint.
        Call<APIObjectResponse<Object>> call = getConnectorApi(host).leftAccessControl(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Object>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Object>> call, Response<APIObjectResponse<Object>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Object>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> registerStoreAccessControl(Context context, JsonObject json, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);

        // The body is logged at debug level before the store access-control request is sent.
        Log.d(TAG, json.toString());

        Call<APIObjectResponse<Object>> call = getConnectorApi(host).registerStoreAccessControl(token, json);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Object>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Object>> call, Response<APIObjectResponse<Object>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Object>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> getWorkerByIdentification(Context context, String identification, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // identification is forwarded as given. Unlike authorizationsStoresByIdentification, dots
        // and dashes are not removed here.
        Call<APIObjectResponse<Worker>> call = getConnectorApi(host).getWorkerByIdentification(token, identification);
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Worker>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Worker>> call, Response<APIObjectResponse<Worker>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Worker>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> getWorkerByCredentialId(Context context, Long credentialId, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // credentialId is sent as its decimal string through the contact-id endpoint. A null Long
        // throws at toString before any request is built.
        Call<APIObjectResponse<Worker>> call = getConnectorApi(host).getWorkerByContactId(token, credentialId.toString());
        if(callback != null) {
            call.enqueue(new Callback<APIObjectResponse<Worker>>() {
                @Override
                public void onResponse(Call<APIObjectResponse<Worker>> call, Response<APIObjectResponse<Worker>> response) {
                    if(!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                        return;
                    }
                    callback.onObjectResponse(response.body().getData());
                }

                @Override
                public void onFailure(Call<APIObjectResponse<Worker>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

    public static Call<?> getGlobalTranslations(Context context, final ObjectResponseCallback callback) {
        String host = UserManager.getEndpoint(context);
        String token = UserManager.getUserToken(context);
        // The response body is a bare GeneralTranslations object, not wrapped in the data envelope
        // used elsewhere.
        Call<GeneralTranslations> call = getConnectorApi(host).getGlobalTranslations(token);
        // A non-null callback only decides whether the request is sent. The callback itself is not
        // invoked; results are stored through UserManager instead.
        if(callback != null) {
            call.enqueue(new Callback<GeneralTranslations>() {
                @Override
                public void onResponse(Call<GeneralTranslations> call, Response<GeneralTranslations> response) {
                    // Non-2xx or empty answers are dropped without any notice.
                    if(!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    GeneralTranslations generalTranslations = response.body();

                    // Identification settings and translations are both taken from the same
                    // GeneralTranslations body.
                    UserManager.setIdentification(context, generalTranslations);
                    UserManager.setNewTranslations(context,  generalTranslations);
                }

                @Override
                public void onFailure(Call<GeneralTranslations> call, Throwable t) {
                    Log.d("Here", "Test");
                }
            });
        }
        return call;
    }

    /**
     * Parses a custom error from request
     */
    public static APIError parseError(Response<?> response) {
        // Built from the static retrofit, so getConnectorApi must have run at least once. Every
        // call site here sits inside a response callback, which comes after that.
        Converter<ResponseBody, APIError> converter = retrofit.responseBodyConverter(APIError.class, new Annotation[0]);
        // Default returned when conversion throws. For example, a 2xx answer whose data was null
        // has no error body to convert.
        APIError error = new APIError();
        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            Log.e("API", e.toString());
        }
        return error;
    }

    /**
     * Mirrors authorizationsStoresByIdentification, with two differences: the worker comes from
     * credentialId, and workerIdentifier is sent unmodified. The delivery rule is the same counter
     * over per-store access-control requests.
     */
    public static Call<?> authorizationsStoresByCredentialId(final Context context, final String workerIdentifier, final Long credentialId, final CollectionResponseCallback callback) {
        final long mapId = UserManager.getMapId(context);
        final String host = UserManager.getEndpoint(context);
        final String token = UserManager.getUserToken(context);

        // Page 1 and 100 are fixed arguments, as in the identification variant.
        Call<APICollectionResponse<StoreResume>> call = getConnectorApi(host).authorizationsStoresByCredentialId(workerIdentifier, mapId, token, 1, 100);

        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<StoreResume>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<StoreResume>> call, Response<APICollectionResponse<StoreResume>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        final ArrayList<StoreAccess> allStoreAccess = new ArrayList<>();
                        int storesCount = response.body().getData().size();
                        final int[] finishedCount = {0};
                        if (storesCount > 0) {
                            for (StoreResume storeResume : response.body().getData()) {
                                final StoreAccess storeAccess = new StoreAccess(storeResume);
                                allStoreAccess.add(storeAccess);
                                // The worker lookup by credential id is repeated per store. Each
                                // success sets the worker on that store's entry and passes the
                                // current list to the callback.
                                getConnectorApi(host).getWorkerByContactId(token, credentialId.toString()).enqueue(
                                        new Callback<APIObjectResponse<Worker>>() {
                                            @Override
                                            public void onResponse(Call<APIObjectResponse<Worker>> call, Response<APIObjectResponse<Worker>> response) {
                                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                                    storeAccess.setWorker(response.body().getData());
                                                    callback.onCollectionResponse(allStoreAccess);
                                                }

                                            }
                                            @Override
                                            public void onFailure(Call<APIObjectResponse<Worker>> call, Throwable t) {
                                                Log.d(TAG, "onFailure call 3");
                                            }
                                        }
                                );


                                // Access controls are fetched by credential using workerIdentifier
                                // and this store's id. These completions drive the counter.
                                getConnectorApi(host).getAccessControlsByCredential(token, workerIdentifier, storeResume.getId()).enqueue(new Callback<APICollectionResponse<AccessControl>>() {
                                    @Override
                                    public void onResponse(Call<APICollectionResponse<AccessControl>> call, Response<APICollectionResponse<AccessControl>> response) {
                                        RealmList<AccessControl> accessControls = new RealmList<>();
                                        if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                            accessControls.addAll(response.body().getData());
                                            storeAccess.setAccessControls(accessControls);
                                        }
                                        finishedCount[0]++;
                                        // Same completion rule as
                                        // authorizationsStoresByIdentification: every response and
                                        // every transport failure advances the counter.
                                        if(finishedCount[0] == storesCount) {
                                            callback.onCollectionResponse(allStoreAccess);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<APICollectionResponse<AccessControl>> call, Throwable t) {
                                        // A failed request leaves this store with an empty list
                                        // and still counts toward storesCount.
                                        RealmList<AccessControl> accessControls = new RealmList<>();
                                        storeAccess.setAccessControls(accessControls);
                                        finishedCount[0]++;
                                        if(finishedCount[0] == storesCount) {
                                            callback.onCollectionResponse(allStoreAccess);
                                        }
                                    }
                                });
                            }
                        } else {
                            callback.onCollectionResponse(allStoreAccess);
                        }
                    } else {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                    }
                }

                @Override
                public void onFailure(Call<APICollectionResponse<StoreResume>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }

            });
        }
        return call;
    }

    public static Call<?> authorizationsByCredential(Context context, String credential, final CollectionResponseCallback callback) {
        final long mapId = UserManager.getMapId(context);
        final String host = UserManager.getEndpoint(context);
        final String token = UserManager.getUserToken(context);
        String correlationID = RandomStringUtils.randomAlphanumeric(6);
        // Lists the current map's authorizations for credential, tagged with a six-character
        // random correlation id.
        Call<APICollectionResponse<Authorization>> call = getConnectorApi(host).authorizationsByCredential(mapId, token, credential, correlationID);
        if(callback != null) {
            call.enqueue(new Callback<APICollectionResponse<Authorization>>() {
                @Override
                public void onResponse(Call<APICollectionResponse<Authorization>> call, Response<APICollectionResponse<Authorization>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        final ArrayList<Authorization> allAuthorizations = new ArrayList<>();
                        int count = response.body().getData().size();
                        final int[] finishedCount = {0};
                        if (count > 0) {
                            // Takes the first worker of the first authorization that lists any,
                            // with no identifier check, and reuses it for the remaining
                            // authorizations.
                            Worker worker = null;
                            for (Authorization authorization : response.body().getData()) {
                                if (worker == null) {
                                    for (Worker worker1 : authorization.getWorkers()) {
                                        worker = worker1;
                                        break;
                                    }
                                }
                                // Authorizations before the first one with a worker are counted
                                // without a request and left out of the list, as in
                                // authorizationsByIdentification.
                                if (worker != null) {
                                    getConnectorApi(host).getAccessControls(token, worker.getId(), authorization.getId()).enqueue(new Callback<APICollectionResponse<AccessControl>>() {
                                        @Override
                                        public void onResponse(Call<APICollectionResponse<AccessControl>> call, Response<APICollectionResponse<AccessControl>> response) {
                                            RealmList<AccessControl> accessControls = new RealmList<>();
                                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                                accessControls.addAll(response.body().getData());
                                            }
                                            // Completed authorizations are appended in completion
                                            // order, each carrying its fetched access controls, or
                                            // an empty list after a failure.
                                            authorization.setAccess(accessControls);
                                            allAuthorizations.add(authorization);
                                            finishedCount[0]++;
                                            if (finishedCount[0] == count) {
                                                callback.onCollectionResponse(allAuthorizations);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<APICollectionResponse<AccessControl>> call, Throwable t) {
                                            RealmList<AccessControl> accessControls = new RealmList<>();
                                            authorization.setAccess(accessControls);
                                            allAuthorizations.add(authorization);
                                            finishedCount[0]++;
                                            if (finishedCount[0] == count) {
                                                callback.onCollectionResponse(allAuthorizations);
                                            }
                                        }
                                    });

                                } else {
                                    finishedCount[0]++;
                                }
                            }
                            // True only when no authorization had a worker, so the empty list is
                            // delivered here instead of from a callback.
                            if (finishedCount[0] == count) {
                                callback.onCollectionResponse(allAuthorizations);
                            }
                        } else {
                            callback.onCollectionResponse(allAuthorizations);
                        }
                    } else {
                        callback.onFailure(response.code(), API.parseError(response).getErrors());
                    }
                }

                @Override
                public void onFailure(Call<APICollectionResponse<Authorization>> call, Throwable t) {
                    callback.onFailure(418, t.getLocalizedMessage()); // I'M A TEAPOT!
                }
            });
        }
        return call;
    }

}
