/*
 * Declares the HTTP requests the app sends to its backend, as a Retrofit interface. Retrofit
 * builds each method's request from the annotations, so changing a path string, query key or
 * header name changes what goes over the wire. Most methods send a session string as the "token"
 * query parameter. Methods that return Call are run by the caller with execute or enqueue. Methods
 * that return Maybe need an RxJava 2 call adapter on the Retrofit instance and emit the parsed
 * body. Many endpoints appear twice, once per return style, and some pairs share one URL but send
 * different query keys.
 */
package cl.bribetor.aim_manager.api;

import cl.bribetor.aim_manager.activities.authorizations.MapCredentialType;
import cl.bribetor.aim_manager.models.AimContact;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.CredentialRetrieve;
import cl.bribetor.aim_manager.models.Currency;
import cl.bribetor.aim_manager.models.Device;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.GeneralTranslations;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.GuestAccessControl;
import cl.bribetor.aim_manager.models.Host;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.IncidentCategory;
import cl.bribetor.aim_manager.models.IncidentInterface;
import cl.bribetor.aim_manager.models.IncidentPriority;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Infrastructure;
import cl.bribetor.aim_manager.models.InfrastructureClass;
import cl.bribetor.aim_manager.models.InfrastructureInterface;
import cl.bribetor.aim_manager.models.Involved;
import cl.bribetor.aim_manager.models.Layer;
import cl.bribetor.aim_manager.models.Maintenance;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.ScannedFrame;
import cl.bribetor.aim_manager.models.ScheduledMaintenance;
import cl.bribetor.aim_manager.models.Service;
import cl.bribetor.aim_manager.models.Store;
import cl.bribetor.aim_manager.models.StoreResume;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.UserLocationResponse;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.authorization.AccessControl;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.GlobalAssistControlConfig;
import cl.bribetor.aim_manager.models.authorization.NewSupplier;
import cl.bribetor.aim_manager.models.authorization.Report;
import cl.bribetor.aim_manager.models.authorization.SimpleSupplier;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.checklist.ChecklistCategory;
import cl.bribetor.aim_manager.models.checklist.ChecklistInterface;
import cl.bribetor.aim_manager.models.checklist.Concept;
import cl.bribetor.aim_manager.models.tasks.Event;
import cl.bribetor.aim_manager.models.tasks.MaintenanceEvent;
import cl.bribetor.aim_manager.models.tasks.Task;

import com.google.gson.JsonObject;

import io.reactivex.Maybe;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit reads a method's annotations the first time that method is invoked, so an invalid
 * combination fails at that moment with IllegalArgumentException, not at compile time. Paths that
 * start with a slash replace the base URL's path. Paths without one are resolved under it.
 */
public interface APIService {

    /* -------------------------- AUTHORIZATION & VISITORS -------------------------- */
    @GET("/api/v5/authorization/pending_requests.json")
    Call<APICollectionResponse<Authorization>> authorizationsPending(
            @Query("token") String token,
            @Query("page") int page,
            @Query("filter_by_my_groups") boolean filterByMyGroups
    );

    /**
     * Historical counterpart of the pending list, with no group filter. page is a primitive int,
     * so it is always sent, even as page=0.
     */
    @GET("/api/v5/authorization/historical_requests.json")
    Call<APICollectionResponse<Authorization>> authorizationsHistorical(
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * Same URL as authorizationsPending plus map_id. mapId is a primitive long, so this variant
     * always sends a venue filter and cannot leave it out.
     */
    @GET("/api/v5/authorization/pending_requests.json")
    Call<APICollectionResponse<Authorization>> venueAuthorizationsPending(
            @Query("token") String token,
            @Query("page") int page,
            @Query("filter_by_my_groups") boolean filterByMyGroups,
            @Query("map_id") long mapId
    );

    /**
     * Historical list narrowed by map_id. All three parameters are primitives or the token, so
     * each always appears in the query.
     */
    @GET("/api/v5/authorization/historical_requests.json")
    Call<APICollectionResponse<Authorization>> venueAuthorizationsHistorical(
            @Query("token") String token,
            @Query("page") int page,
            @Query("map_id") long mapId
    );

    /**
     * Has no leading slash, so it resolves under the base URL's path. A null identification drops
     * that key entirely, because Retrofit omits null query values.
     */
    @GET("api/v5/authorization/contacts/search.json")
    Maybe<AimContact> search(
            @Query("token") String token,
            @Query("identification") String identification
    );

    /**
     * The contact is serialized as the request body by the Retrofit converter. The Maybe emits the
     * contact parsed from the response, not the argument object.
     */
    @POST("api/v5/authorization/contacts.json")
    Maybe<AimContact> createContact(
            @Query("token") String token,
            @Body AimContact contact
    );

    /**
     * Same verb and URL as createContact, but the body is a CredentialRetrieve, so the server
     * receives that type's serialized fields instead.
     */
    @POST("api/v5/authorization/contacts.json")
    Maybe<AimContact> createContactV2(
            @Query("token") String token,
            @Body CredentialRetrieve credential
    );

    /**
     * Unlike its neighbours, this path has no ".json" suffix. mapId is a boxed Long, so passing
     * null leaves map_id out of the query.
     */
    @POST("api/v5/authorization/scanned_frames")
    Maybe<ScannedFrame> createFrame(
            @Query("token") String token,
            @Query("map_id") Long mapId,
            @Body ScannedFrame frame
    );

    /**
     * Posts the guest access record as the body and emits the object parsed from the reply.
     */
    @POST("api/v5/authorization/guest_access_controls.json")
    Maybe<GuestAccessControl> createGuestAccessControl(
            @Query("token") String token,
            @Body GuestAccessControl guestAccessControl
    );

    /**
     * Both filters are boxed. With mapId 7 and contactId null, the query is token plus map_id=7
     * and no contact_id. The reply is read as a bare list, not an envelope.
     */
    @GET("api/v5/authorization/guest_access_controls/search.json")
    Maybe<List<GuestAccessControl>> getGuestAccessContols(
            @Query("token") String token,
            @Query("map_id") Long mapId,
            @Query("contact_id") Long contactId
    );

    /**
     * The String id is URL-encoded into the path segment. A null id makes Retrofit throw
     * IllegalArgumentException before any request is sent.
     */
    @GET("api/v5/authorization/contacts/{id}.json")
    Maybe<AimContact> getGuest(
            @Path("id") String id,
            @Query("token") String token
    );

    /**
     * A POST with no body. The id only fills the path segment, so it must not be null.
     */
    @POST("api/v5/authorization/guest_access_controls/{id}/exit.json")
    Maybe<GuestAccessControl> exitAccessControl(
            @Path("id") Long id,
            @Query("token") String token
    );

    /**
     * "parse" has neither a leading slash nor an api prefix, so it resolves under whatever base
     * URL the implementing Retrofit instance has. No token is sent; the JsonObject is the whole
     * request.
     */
    @POST("parse")
    Call<APICollectionResponse<Object>> parseScannedText(
            @Body JsonObject body
    );

    /**
     * Same "parse" request as parseScannedText, but the response is read as a bare list of
     * CredentialRetrieve instead of an envelope of untyped objects.
     */
    @POST("parse")
    Maybe<List<CredentialRetrieve>> parseScannedFrame(
            @Body JsonObject body
    );

    /**
     * Posts to "validate", resolved under the base URL like "parse", with no token. The reply is
     * deserialized as a list.
     */
    @POST("validate")
    Maybe<List<CredentialRetrieve>> getValidateCredential(
            @Body JsonObject body
    );

    /* -------------------------- IN OUT CONTROL ---------------------------- */
    @GET("/api/v5/workers/instances.json")
    Call<APIObjectResponse<Worker>> getWorkerByIdentification(
            @Query("token") String token,
            @Query("worker_identifier") String workerIdentifier
    );

    /**
     * The caller decides the body's shape. The response payload is read untyped as Object.
     */
    @POST("api/v5/assist_controls.json")
    Call<APIObjectResponse<Object>> registerAccessControl(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Counterpart for leaving, with the same token-plus-body pattern as registerAccessControl.
     */
    @POST("api/v5/assist_controls/left.json")
    Call<APIObjectResponse<Object>> leftAccessControl(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * The leading slash anchors this at the host root, whereas the assist_controls paths above,
     * which have none, resolve under the base URL's path.
     */
    @POST("/api/v5/store_assist_controls.json")
    Call<APIObjectResponse<Object>> registerStoreAccessControl(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Sends exactly the same request as registerStoreAccessControl: same verb, URL, token and
     * body.
     */
    @POST("/api/v5/store_assist_controls.json")
    Call<APIObjectResponse<Object>> registerStoreAccessControlV2(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Filters store access controls by credential_id and store_id. Either one, when null, is left
     * out of the query.
     */
    @GET("/api/v5/store_assist_controls.json")
    Call<APICollectionResponse<AccessControl>> getAccessControlsByCredential(
            @Query("token") String token,
            @Query("credential_id") String credentialId,
            @Query("store_id") Long storeId
    );
    /**
     * Same URL as getAccessControlsByCredential, but the string argument is sent under the key
     * worker_identifier.
     */
    @GET("/api/v5/store_assist_controls.json")
    Call<APICollectionResponse<AccessControl>> getAccessControlsByIdentifier(
            @Query("token") String token,
            @Query("worker_identifier") String credentialId,
            @Query("store_id") Long storeId
    );

    /**
     * Same worker URL as getWorkerByIdentification, but keyed by id instead of worker_identifier.
     * The contact id goes out as text.
     */
    @GET("/api/v5/workers/instances.json")
    Call<APIObjectResponse<Worker>> getWorkerByContactId(
            @Query("token") String token,
            @Query("id") String contactId
    );

    /**
     * worker_id and request_id are boxed, so null omits each. The relative path resolves under the
     * base URL.
     */
    @GET("api/v5/assist_controls.json")
    Call<APICollectionResponse<AccessControl>> getAccessControls(
            @Query("token") String token,
            @Query("worker_id") Long workerId,
            @Query("request_id") Long requestId
    );

    /**
     * Fetches the single global assist-control configuration; only the token is sent.
     */
    @GET("/api/v5/global_assist_control_config.json")
    Call<APIObjectResponse<GlobalAssistControlConfig>> getAccessGlobalControl(
            @Query("token") String token
    );

    /**
     * Same request as getAccessGlobalControl, delivered as a Maybe. An HTTP error status reaches
     * the subscriber as an HttpException from the Rx adapter.
     */
    @GET("/api/v5/global_assist_control_config.json")
    Maybe<APIObjectResponse<GlobalAssistControlConfig>> getAssistControlsGlobal(
            @Query("token") String token
    );

    /**
     * Maybe form of getWorkerByIdentification; the request is identical.
     */
    @GET("/api/v5/workers/instances.json")
    Maybe<APIObjectResponse<Worker>> getMaybeWorkerByIdentification(
            @Query("token") String token,
            @Query("worker_identifier") String workerIdentifier
    );

    /**
     * Retrofit matches path values by name, so their order in the signature does not matter, but
     * neither may be null. page and perPage are boxed, and null omits them from the query.
     */
    @GET("api/v5/maps/{map_id}/stores/{identifier}/by_credential_worker")
    Maybe<APICollectionResponse<StoreResume>> getAuthorizationsStoresByCredentialId(
            @Path("identifier") String identifier,
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per_page") Integer perPage
    );

    /**
     * Maybe form of getAccessControlsByCredential, with the same query keys.
     */
    @GET("/api/v5/store_assist_controls.json")
    Maybe<APICollectionResponse<AccessControl>> getMaybeAccessControlsByCredential(
            @Query("token") String token,
            @Query("credential_id") String credentialId,
            @Query("store_id") Long storeId
    );

    /**
     * Maybe form of getWorkerByContactId.
     */
    @GET("/api/v5/workers/instances.json")
    Maybe<APIObjectResponse<Worker>> getMaybeWorkerByContactId(
            @Query("token") String token,
            @Query("id") String contactId
    );

    /* -------------------------- SESSION -------------------------- */
    @GET("/api/v5/users/sessions/{token}.json")
    Call<APIObjectResponse<User>> session(
            @Path("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Sends no token; the caller builds the whole JsonObject body.
     */
    @POST("/api/v5/users/sessions.json")
    Call<APIObjectResponse<User>> login(
            @Body JsonObject body
    );

    /**
     * DELETE with the token URL-encoded into the path. A null token throws before any request is
     * sent.
     */
    @DELETE("/api/v5/users/sessions/{token}.json")
    Call<APIObjectResponse<User>> logout(
            @Path("token") String token
    );

    /**
     * The only method here with no parameters: no token, body or header.
     */
    @GET("/mobile.json")
    Maybe<Host> hostV2();

    /**
     * The Authorization header carries exactly the given string, so any scheme prefix must already
     * be part of it. A null value omits the header.
     */
    @GET("/api/v1/user/verify/token")
    Maybe<APIObjectResponse<User>> loginV2(
            @Header("Authorization") String token
    );

    /**
     * Same session URL as session, but sends no data_version header.
     */
    @GET("/api/v5/users/sessions/{token}.json")
    Maybe<APIObjectResponse<User>> sessionV2(
            @Path("token") String token
    );

    /* -------------------------- MARKS & CHECKLIST -------------------------- */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces/{interface_id}.json")
    Call<APIObjectResponse<ChecklistInterface>> checklistInterface(
            @Path("map_id") long mapId,
            @Path("interface_id") long interfaceId,
            @Query("token") String token
    );

    /**
     * Lists one map's checklist interfaces, with the map id in the path and the token in the
     * query.
     */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces.json")
    Call<APICollectionResponse<ChecklistInterface>> checklistInterfaces(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * data_version is a primitive long sent as header text. For example, 12 becomes "data_version:
     * 12", and the header is always present.
     */
    @GET("/api/v5/maps/{map_id}/checklists/categories.json")
    Call<APICollectionResponse<ChecklistCategory>> checklistCategories(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Global concept list, not scoped to a map. It sends the same header as checklistCategories.
     */
    @GET("/api/v5/checklists/concepts.json")
    Call<APICollectionResponse<Concept>> checklistConcepts(
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of checklistConcepts without the data_version header.
     */
    @GET("/api/v5/checklists/concepts.json")
    Maybe<APICollectionResponse<Concept>> geChecklistConcepts(
            @Query("token") String token
    );

    /**
     * Maybe variant of checklistCategories without data_version.
     */
    @GET("/api/v5/maps/{map_id}/checklists/categories.json")
    Maybe<APICollectionResponse<ChecklistCategory>> getChecklistCategories(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * All flags are primitives and always sent: version 0 still goes out as version=0, and
     * booleans as true or false. This path has no map segment, unlike checklistInterface.
     */
    @GET("/api/v5/checklists/interfaces/{interface_id}.json")
    Maybe<APIObjectResponse<ChecklistInterface>> getChecklistInterface(
            @Path("interface_id") long interfaceId,
            @Query("token") String token,
            @Query("version") long version,
            @Query("disable_cache") boolean disabledCache,
            @Query("disable_permission") boolean disablePermission
    );

    /**
     * disable_cache is a primitive and always sent, as true or false.
     */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces.json")
    Maybe<APICollectionResponse<ChecklistInterface>> getChecklistInterfaceList(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("disable_cache") boolean disabledCache
    );

    /**
     * The ids list expands to one repeated key per element: [3, 8] gives ids[]=3&ids[]=8, with the
     * brackets URL-encoded. An empty list adds no ids key, and null elements are skipped.
     */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces/search.json")
    Call<APIObjectResponse<List<ChecklistInterface>>> checklistSearchInterface(
            @Path("map_id") long mapId,
            @Query("ids[]") List<Long> ids,
            @Query("token") String token
    );

    /**
     * Same search as checklistSearchInterface plus disable_permission, which is always sent.
     */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces/search.json")
    Maybe<APIObjectResponse<List<ChecklistInterface>>> getDetailedChecklistInterfaceByIds(
            @Path("map_id") long mapId,
            @Query("ids[]") List<Long> ids,
            @Query("token") String token,
            @Query("disable_permission") boolean disablePermission
    );

    /**
     * disableCache comes before disablePermission, and both are booleans, so swapping the
     * arguments still compiles but flips the request.
     */
    @GET("/api/v5/maps/{map_id}/checklists/interfaces/search.json")
    Maybe<APIObjectResponse<List<ChecklistInterface>>> getDetailedChecklistInterfaceByIdsCacheable(
            @Path("map_id") long mapId,
            @Query("ids[]") List<Long> ids,
            @Query("token") String token,
            @Query("disable_cache") boolean disableCache,
            @Query("disable_permission") boolean disablePermission
    );

    /* -------------------------- ORDERS -------------------------- */
    @GET("/api/v5/active_tracking/agent_orders/pending.json")
    Call<APICollectionResponse<Order>> ordersPending(
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * Orders in progress. page is always sent.
     */
    @GET("/api/v5/active_tracking/agent_orders.json")
    Call<APICollectionResponse<Order>> ordersInProgress(
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * Order history, with the same paging rule as the other order lists.
     */
    @GET("/api/v5/active_tracking/agent_orders/history.json")
    Call<APICollectionResponse<Order>> ordersHistory(
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * Posts a caller-built JSON body; the order id fills the path.
     */
    @POST("/api/v5/active_tracking/agent_orders/{order_id}/reject.json")
    Call<APIObjectResponse<Order>> rejectOrder(
            @Path("order_id") long orderId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Same parameters as rejectOrder; only the last path segment differs.
     */
    @POST("/api/v5/active_tracking/agent_orders/{order_id}/accept.json")
    Call<APIObjectResponse<Order>> acceptOrder(
            @Path("order_id") long orderId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /* -------------------------- ACTIVE TRACKING -------------------------- */
    @POST("/api/v5/active_tracking/user_locations.json")
    Call<APIObjectResponse<UserLocationResponse>> uploadAgentLocations(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Same body and response types as uploadAgentLocations, but posted to a URL outside
     * active_tracking.
     */
    @POST("/api/v5/user_locations.json")
    Call<APIObjectResponse<UserLocationResponse>> uploadGuardLocations(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Fetches one order; only the token is sent besides the path id.
     */
    @GET("/api/v5/active_tracking/agent_orders/{order_id}.json")
    Call<APIObjectResponse<Order>> order(
            @Path("order_id") long orderId,
            @Query("token") String token
    );

    /**
     * PATCH with no ".json" suffix. The response envelope's payload is parsed as a String.
     */
    @PATCH("/api/v5/users/status/{user_id}")
    Call<APIObjectResponse<String>> updateUserStatus(
            @Path("user_id") long userId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * PUT of a caller-built body to one order.
     */
    @PUT("/api/v5/active_tracking/agent_orders/{order_id}.json")
    Call<APIObjectResponse<Order>> updateOrder(
            @Path("order_id") long orderId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /* -------------------------- TASKS & EVENTS -------------------------- */

    @POST("/api/v5/tasks/instances.json")
    Call<APIObjectResponse<Task>> createTask(
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * The bracketed query keys are URL-encoded as written. A null start, end or showFinished omits
     * that key.
     */
    @GET("/api/v5/tasks/events.json")
    Call<APICollectionResponse<Event>> events(
            @Query("token") String token,
            @Query("task_form[start_time]") String task_form_start_time,
            @Query("task_form[end_time]") String task_form_end_time,
            @Query("task_form[show_finished]") Boolean task_form_show_finished
    );

    /**
     * event_id, start_time and end_time are Strings, and each is dropped when null. The task id is
     * always in the path.
     */
    @GET("/api/v5/tasks/instances/{task_id}.json")
    Call<APIObjectResponse<Event>> event(
            @Path("task_id") long taskId,
            @Query("event_id") String event_id,
            @Query("start_time") String task_form_start_time,
            @Query("end_time") String task_form_end_time,
            @Query("token") String token
    );

    /**
     * PATCH on a task instance, with the response read as an Event rather than a Task.
     */
    @PATCH("/api/v5/tasks/instances/{task_id}.json")
    Call<APIObjectResponse<Event>> updateEvent(
            @Path("task_id") long taskId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Overload taking a ready-made path. encoded = true inserts it without escaping, so
     * "/api/v5/tasks/instances/4.json" keeps its slashes and, starting with a slash, resolves at
     * the host root. A null path throws.
     */
    @GET("{path}")
    Call<APIObjectResponse<Event>> event(
            @Path(value = "path", encoded = true) String path,
            @Query("token") String token
    );

    /**
     * Same raw-path mechanism as the event overload, with the response parsed as an Authorization.
     */
    @GET("{path}")
    Call<APIObjectResponse<Authorization>> authorizationRequest(
            @Path(value = "path", encoded = true) String path,
            @Query("token") String token
    );

    /* -------------------------- MAPS -------------------------- */
    @GET("/api/v5/maps/all.json")
    Call<APICollectionResponse<AimMap>> allMaps(
            @Query("token") String token
    );

    /**
     * Fetches a single map by path id.
     */
    @GET("/api/v5/maps/{map_id}.json")
    Call<APIObjectResponse<AimMap>> map(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * Map list, with the data_version header always sent.
     */
    @GET("/api/v5/maps.json")
    Call<APICollectionResponse<AimMap>> maps(
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * page and data_version are primitives and always sent.
     */
    @GET("/api/v5/maps/{map_id}/stores.json")
    Call<APICollectionResponse<Store>> stores(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") int page,
            @Header("data_version") long dataVersion
    );

    /**
     * Single store, with both ids in the path.
     */
    @GET("/api/v5/maps/{map_id}/stores/{store_id}.json")
    Call<APIObjectResponse<Store>> store(
            @Path("map_id") long mapId,
            @Path("store_id") long storeId,
            @Query("token") String token
    );

    /**
     * Layers of a map, with the data_version header.
     */
    @GET("/api/v5/maps/{map_id}/layers.json")
    Call<APICollectionResponse<Layer>> layers(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of stores with no paging or header, so no page key is sent at all.
     */
    @GET("/api/v5/maps/{map_id}/stores.json")
    Maybe<APICollectionResponse<Store>> getStores(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * Maybe variant of layers without the header.
     */
    @GET("/api/v5/maps/{map_id}/layers.json")
    Maybe<APICollectionResponse<Layer>> getLayers(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /* -------------------------- SERVICES -------------------------- */
    @GET("/api/v5/maps/{map_id}/services.json")
    Call<APICollectionResponse<Service>> servicesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of servicesByMap without the header.
     */
    @GET("/api/v5/maps/{map_id}/services.json")
    Maybe<APICollectionResponse<Service>> getServicesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * The paging keys here are "page" and "per", not "per_page". Both are boxed, and null omits
     * them. The response uses the paginated envelope.
     */
    @GET("/api/v5/maps/{map_id}/services/all_per_pages.json")
    Maybe<APIPaginatedResponse<Service>> getPaginatedServices(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per") Integer per
    );

    /* -------------------------- DOCUMENT -------------------------- */
    @Multipart
    @POST("/api/v5/nested/documents.json")
    Call<APIObjectResponse<Document>> createDocument(
            @Query("token") String token,
            @Part("document[name]") RequestBody name,
            @Part("document[slug]") RequestBody slug,
            @Part MultipartBody.Part uri
    );

    /**
     * Same multipart upload as createDocument, delivered as a Maybe. The file part has no name in
     * its annotation, as Retrofit requires for MultipartBody.Part, so the part itself must carry
     * its form name.
     */
    @Multipart
    @POST("/api/v5/nested/documents.json")
    Maybe<APIObjectResponse<Document>> newCreateDocument(
            @Query("token") String token,
            @Part("document[name]") RequestBody name,
            @Part("document[slug]") RequestBody slug,
            @Part MultipartBody.Part uri
    );

    /**
     * Picture upload. The named parts use the picture[...] prefix instead of document[...].
     */
    @Multipart
    @POST("/api/v5/nested/pictures.json")
    Call<APIObjectResponse<Picture>> createPicture(
            @Query("token") String token,
            @Part("picture[name]") RequestBody name,
            @Part("picture[slug]") RequestBody slug,
            @Part MultipartBody.Part uri
    );

    /**
     * Maybe form of createPicture, sending the same parts.
     */
    @Multipart
    @POST("/api/v5/nested/pictures.json")
    Maybe<APIObjectResponse<Picture>> newCreatePicture(
            @Query("token") String token,
            @Part("picture[name]") RequestBody name,
            @Part("picture[slug]") RequestBody slug,
            @Part MultipartBody.Part uri
    );

    /* -------------------------- INCIDENT -------------------------- */
    @GET("/api/v5/incidents/categories.json")
    Call<APICollectionResponse<IncidentCategory>> incidentCategories(
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Incident categories of one map, with the data_version header always sent.
     */
    @GET("/api/v5/maps/{map_id}/incidents/categories.json")
    Call<APICollectionResponse<IncidentCategory>> incidentCategoriesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of incidentCategoriesByMap without the header.
     */
    @GET("/api/v5/maps/{map_id}/incidents/categories.json")
    Maybe<APICollectionResponse<IncidentCategory>> getIncidentCategoriesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * Fetches one incident interface by id, not scoped to a map.
     */
    @GET("/api/v5/incidents/interfaces/{interface_id}.json")
    Call<APIObjectResponse<IncidentInterface>> incidentInterface(
            @Path("interface_id") long interfaceId,
            @Query("token") String token
    );

    /**
     * Same request as incidentInterface, emitting a single object as a Maybe.
     */
    @GET("/api/v5/incidents/interfaces/{interface_id}.json")
    Maybe<APIObjectResponse<IncidentInterface>> getIncidentInterfaces(
            @Path("interface_id") long interfaceId,
            @Query("token") String token
    );

    /**
     * All incident interfaces, with the header.
     */
    @GET("/api/v5/incidents/interfaces.json")
    Call<APICollectionResponse<IncidentInterface>> incidentInterfaces(
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Interfaces of one map, with the header.
     */
    @GET("/api/v5/maps/{map_id}/incidents/interfaces.json")
    Call<APICollectionResponse<IncidentInterface>> incidentInterfacesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of incidentInterfacesByMap without the header.
     */
    @GET("/api/v5/maps/{map_id}/incidents/interfaces.json")
    Maybe<APICollectionResponse<IncidentInterface>> getIncidentInterfacesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * Incident priorities of a map, with the header.
     */
    @GET("/api/v5/maps/{map_id}/incidents/priorities.json")
    Call<APICollectionResponse<IncidentPriority>> incidentPriorities(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of incidentPriorities without the header.
     */
    @GET("/api/v5/maps/{map_id}/incidents/priorities.json")
    Maybe<APICollectionResponse<IncidentPriority>> getIncidentPriorities(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * Each list repeats its key per element, so mapIds [1, 2] gives map_ids[]=1&map_ids[]=2. A
     * null list or null showFinished omits that filter, but page is always sent.
     */
    @GET("/api/v5/incidents/instances.json")
    Call<APICollectionResponse<Incident>> incidents(
            @Query("token") String token,
            @Query("map_ids[]") List<Long> mapIds,
            @Query("incident_interface_ids[]") List<Long> incidentInterfaceIds,
            @Query("state_interface_names[]") List<String> stateInterfaceNames,
            @Query("incident_category_ids[]") List<Long> incidentCategoryIds,
            @Query("show_finished") Boolean showFinished,
            @Query("page") int page
    );

    /**
     * Map-scoped form of incidents. It adds search and random strings, each dropped when null.
     */
    @GET("/api/v5/maps/{map_id}/incidents/instances.json")
    Call<APICollectionResponse<Incident>> incidentsByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("incident_interface_ids[]") List<Long> incidentInterfaceIds,
            @Query("state_interface_names[]") List<String> stateInterfaceNames,
            @Query("incident_category_ids[]") List<Long> incidentCategoryIds,
            @Query("show_finished") Boolean showFinished,
            @Query("search") String search,
            @Query("page") int page,
            @Query("random") String random
    );

    /**
     * Creates an incident on the given map from a caller-built body.
     */
    @POST("/api/v5/maps/{map_id}/incidents/instances.json")
    Call<APIObjectResponse<Incident>> createIncident(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Raw-path fetch like the event overload, with the response parsed as an Incident.
     */
    @GET("{path}")
    Call<APIObjectResponse<Incident>> incident(
            @Path(value = "path", encoded = true) String path,
            @Query("token") String token
    );

    /**
     * Keys use the involved_search[...] bracket form. A null email or rut omits its key.
     */
    @GET("/api/v5/incidents/involveds.json")
    Call<APICollectionResponse<Involved>> searchInvolvedsBy(
            @Query("token") String token,
            @Query("involved_search[email]") String email,
            @Query("involved_search[rut]") String rut
    );

    /**
     * POSTs a new state under the incident, with both ids in the path.
     */
    @POST("/api/v5/maps/{map_id}/incidents/instances/{incident_id}/states.json")
    Call<APIObjectResponse<IncidentState>> nextIncidentState(
            @Path("map_id") long mapId,
            @Path("incident_id") long incidentId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * All three path ids must be supplied; the body is PUT to that specific state.
     */
    @PUT("/api/v5/maps/{map_id}/incidents/instances/{incident_id}/states/{incident_state_id}.json")
    Call<APIObjectResponse<IncidentState>> updateIncidentState(
            @Path("map_id") long mapId,
            @Path("incident_id") long incidentId,
            @Path("incident_state_id") long incidentStateId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Infrastructure interfaces of a map, with the header.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/interfaces.json")
    Call<APICollectionResponse<InfrastructureInterface>> infrastructureInterfacesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant that sends random instead of the header; random is omitted when null.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/interfaces.json")
    Maybe<APICollectionResponse<InfrastructureInterface>> getInfrastructureInterfacesByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("random") String random
    );

    /**
     * Creates an infrastructure on a map from the body.
     */
    @POST("/api/v5/maps/{map_id}/infrastructures/instances.json")
    Call<APIObjectResponse<Infrastructure>> createInfrastructure(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * The String id is URL-encoded, so a "/" inside it becomes %2F. The response is read as
     * InfrastructureClass, unlike the Call form, which reads Infrastructure.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json")
    Maybe<APIObjectResponse<InfrastructureClass>> getInfrastructure(
            @Path("map_id") long mapId,
            @Path("infrastructure_id") String infrastructureId,
            @Query("token") String token
    );

    /**
     * Same URL as getInfrastructure, with the response read as Infrastructure and an extra random
     * query key.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json")
    Call<APIObjectResponse<Infrastructure>> infrastructure(
            @Path("map_id") long mapId,
            @Path("infrastructure_id") String infrastructureId,
            @Query("token") String token,
            @Query("random") String random
    );

    /**
     * Lists all infrastructures of a map, with the header.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances.json")
    Call<APICollectionResponse<Infrastructure>> infrastructuresByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Header("data_version") long dataVersion
    );

    /**
     * Maybe variant of infrastructuresByMap without the header.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances.json")
    Maybe<APICollectionResponse<Infrastructure>> getInfrastructuresByMap(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * No ".json" suffix. disable_permission is a primitive and always sent, while page, per and
     * summary are dropped when null.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/all_per_pages")
    Maybe<APIPaginatedResponse<InfrastructureClass>> getPaginatedInfrastructuresByMap(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per") Integer per,
            @Query("disable_permission") boolean disablePermission,
            @Query("summary") Boolean summary
    );

    /**
     * Same URL as getPaginatedInfrastructuresByMap, with the response parsed as Infrastructure. It
     * has no disable_permission key, and summary precedes disableCache, both Boolean, so argument
     * order must be kept.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/all_per_pages")
    Maybe<APIPaginatedResponse<Infrastructure>> getPaginatedInfrastructuresByMapCacheable(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per") Integer per,
            @Query("summary") Boolean summary,
            @Query("disable_cache") Boolean disableCache
    );

    /**
     * A v6 path whose date keys are "start" and "end_date", so renaming either changes the
     * request. only_events is always sent, and the reply is a bare list.
     */
    @GET("/api/v6/maps/{map_id}/infrastructure_maintenances/calendar")
    Maybe<List<MaintenanceEvent>> getInfrastructureMaintenanceCalendar(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("only_events") boolean onlyEvents,
            @Query("start") String startDate,
            @Query("end_date") String endDate
    );

    /**
     * Summary list of a map's infrastructures; only the token is sent.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/summary")
    Maybe<APICollectionResponse<Infrastructure>> getSummarizedInfrastructures(
            @Path("map_id") long mapId,
            @Query("token") String token
    );

    /**
     * PUT of a caller-built body. The infrastructure id is a String path value.
     */
    @PUT("/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json")
    Call<APIObjectResponse<Infrastructure>> updateInfrastructure(
            @Path("map_id") long mapId,
            @Path("infrastructure_id") String infrastructureId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Maybe form of updateInfrastructure, sending the same request.
     */
    @PUT("/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json")
    Maybe<APIObjectResponse<Infrastructure>> newUpdateInfrastructure(
            @Path("map_id") long mapId,
            @Path("infrastructure_id") String infrastructureId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Returns only names, as a list of strings.
     */
    @GET("/api/v5/incidents/state_interfaces.json")
    Call<APICollectionResponse<String>> stateInterfacesNames(
            @Query("token") String token
    );

    /**
     * PUT of a body to one map group request.
     */
    @PUT("/api/v5/authorization/map_group_requests/{map_group_request_id}.json")
    Call<APIObjectResponse<Authorization>> updateMapGroupRequest(
            @Path("map_group_request_id") long mapGroupRequestId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * PATCH to an authorization request. The argument fills authorization_id regardless of its
     * Java name.
     */
    @PATCH("/api/v5/authorization/requests/{authorization_id}.json")
    Call<APIObjectResponse<Authorization>> updateMapGroupRequests(
            @Path("authorization_id") long mapGroupRequestId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /* -------------------------- GROUPS -------------------------- */
    @GET("/api/v5/groups.json")
    Call<APICollectionResponse<Group>> groups(@Query("token") String token);

    /**
     * Maybe form of groups.
     */
    @GET("/api/v5/groups.json")
    Maybe<APICollectionResponse<Group>> getGroups(@Query("token") String token);

    /* -------------------------- DEVICES -------------------------- */
    @FormUrlEncoded
    @POST("/api/v5/users/devices")
    Call<APIObjectResponse<Device>> addDevice(
            @Query("token") String token,
            @Field("device_token") String deviceToken,
            @Field("platform") String platform,
            @Field("type") String type
    );

    /* -------------------------- USERS --------------------------------------- */

    @GET("/api/v5/users/instances.json")
    Call<APICollectionResponse<User>> users(
            @Query("token") String token
    );

    /* -------------------------- AUTHORIZATION -------------------------- */
    @GET("/api/v6/maps/{map_id}/authorization/full_index")
    Call<APICollectionResponse<Authorization>> allVenueAuthorizations(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") int page,
            @Query("id") String search,
            @Query("worker_rut") String workerRut,
            @Query("worker_name") String workerName,
            @Query("store_name") String storeName,
            @Query("supplier_rut") String supplierRut,
            @Query("supplier_name") String supplierName,
            @Query("show_answered") Boolean showAnswered,
            @Query("show_included_group") Boolean showIncludedGroup,
            @Query("show_last_approver") Boolean showLastApprover,
            @Query("show_pending_requests") Boolean showPendingRequests,
            @Query("close_to_ending") Boolean closeToEnding,
            @Query("states[]") String states,
            @Query("from_time_start") String from_time_start,
            @Query("from_time_end") String from_time_end,
            @Query("filter_by_my_groups") boolean filterByMyGroups
    );

    /**
     * page and per_page are longs and always sent. If all six string filters are null, only token,
     * per_page and page remain in the query.
     */
    @GET("/api/v5/maps/{map_id}/authorization/daily_requests.json")
    Call<APICollectionResponse<Authorization>> authorizationsDaily(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("per_page") long perPage,
            @Query("page") long page,
            @Query("id") String search,
            @Query("worker_rut") String workerRut,
            @Query("worker_name") String workerName,
            @Query("store_name") String storeName,
            @Query("supplier_rut") String supplierRut,
            @Query("supplier_name") String supplierName
    );

    /**
     * Lists stores for an identifier via by_worker. Path values are matched by name.
     */
    @GET("/api/v5/maps/{map_id}/stores/{identifier}/by_worker")
    Call<APICollectionResponse<StoreResume>> authorizationsStoresByIdentification(
            @Path("identifier") String identifier,
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per_page") Integer perPage
    );

    /**
     * Same request as getAuthorizationsStoresByCredentialId, as a Call. The path is relative to
     * the base URL.
     */
    @GET("api/v5/maps/{map_id}/stores/{identifier}/by_credential_worker")
    Call<APICollectionResponse<StoreResume>> authorizationsStoresByCredentialId(
            @Path("identifier") String identifier,
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") Integer page,
            @Query("per_page") Integer perPage
    );

    /**
     * identification and request_id are optional strings, each dropped when null.
     */
    @GET("/api/v5/maps/{map_id}/authorization/requests.json")
    Call<APICollectionResponse<Authorization>> authorizationsByIdentification(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("identification") String identification,
            @Query("request_id") String requestId
    );

    /**
     * Same URL as authorizationsByIdentification, keyed by credential_id instead.
     */
    @GET("/api/v5/maps/{map_id}/authorization/requests.json")
    Call<APICollectionResponse<Authorization>> authorizationsByCredential(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("credential_id") String credentialId,
            @Query("request_id") String requestId
    );

    /**
     * Maybe form of authorizationsByCredential without request_id.
     */
    @GET("/api/v5/maps/{map_id}/authorization/requests.json")
    Maybe<APICollectionResponse<Authorization>> authorizationsByCredential2(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("credential_id") String credentialId
    );

    /**
     * The response payload is kept as a raw JsonObject for the caller to read.
     */
    @POST("/api/v5/authorization/requests/{requestId}/authorize.json")
    Call<APIObjectResponse<JsonObject>> authorizeAllPermissions(
            @Path("requestId") long requestId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /* -------------------------- AUTHORIZATION REPORTS -------------------------- */
    @GET("/api/v5/custom_reports.json")
    Call<APICollectionResponse<Report>> authorizationReports(
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * format fills part of the last segment: reportId 5 with "pdf" gives
     * /api/v5/custom_reports/5/generate.pdf. The reply is still parsed into the object envelope.
     */
    @GET("/api/v5/custom_reports/{report_id}/generate.{format}")
    Call<APIObjectResponse<Report>> authorizationReport(
            @Path("report_id") long reportId,
            @Path("format") String format,
            @Query("token") String token
    );

    /**
     * Paged checklist instances of a map. page is always sent.
     */
    @GET("/api/v5/maps/{map_id}/checklists/instances.json")
    Call<APICollectionResponse<Checklist>> checklists(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("page") int page
    );

    /**
     * Creates a checklist instance from a caller-built body.
     */
    @POST("/api/v5/maps/{map_id}/checklists/instances.json")
    Call<APIObjectResponse<Checklist>> createChecklist(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * No leading slash, so the path resolves under the base URL. The instance id is a long path
     * value.
     */
    @GET("api/v5/maps/{map_id}/infrastructures/instances/{instance_id}/scheduled_maintenances")
    Maybe<APICollectionResponse<ScheduledMaintenance>> getScheduledMaintenances(
            @Path("map_id") long mapId,
            @Path("instance_id") long instanceId,
            @Query("token") String token
    );

    /**
     * Creates a maintenance through the v5 path.
     */
    @POST("/api/v5/maps/{map_id}/infrastructures/instances/{instance_id}/maintenances.json")
    Maybe<APIObjectResponse<Maintenance>> postCreateMaintenance(
            @Path("map_id") long mapId,
            @Path("instance_id") long instanceId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Same parameters as postCreateMaintenance, but posted under v6.
     */
    @POST("/api/v6/maps/{map_id}/infrastructures/instances/{instance_id}/maintenances.json")
    Maybe<APIObjectResponse<Maintenance>> postCreateV6Maintenance(
            @Path("map_id") long mapId,
            @Path("instance_id") long instanceId,
            @Query("token") String token,
            @Body JsonObject body
    );

    /**
     * Sends no token; the map id in the path is the only parameter. Entries are read as
     * SimpleSupplier.
     */
    @GET("api/v5/maps/{map_id}/suppliers.json")
    Maybe<APICollectionResponse<SimpleSupplier>> getSuppliers(
            @Path("map_id") long mapId
    );
    /**
     * Same request as getSuppliers. The two methods differ only in which type each entry is parsed
     * into.
     */
    @GET("api/v5/maps/{map_id}/suppliers.json")
    Maybe<APICollectionResponse<NewSupplier>> getNewSuppliers(
            @Path("map_id") long mapId
    );

    /**
     * The response is parsed straight into GeneralTranslations, with no envelope around it.
     */
    @GET("api/v6/locales/general")
    Call<GeneralTranslations> getGlobalTranslations(@Query("token") String token);

    /**
     * Same URL as getInfrastructure, plus the random query key.
     */
    @GET("/api/v5/maps/{map_id}/infrastructures/instances/{infrastructure_id}.json")
    Maybe<APIObjectResponse<InfrastructureClass>> getTotalCostsInfrastructure(
            @Path("map_id") long mapId,
            @Path("infrastructure_id") String infrastructureId,
            @Query("token") String token,
            @Query("random") String random
    );

    /**
     * No ".json" suffix and no map segment in the path.
     */
    @GET("/api/v5/incidents/instances/{incident_id}")
    Maybe<APIObjectResponse<Incident>> getIncidentById(
            @Path("incident_id") long incidentId,
            @Query("token") String token
    );

    /**
     * per_page and page are always sent. A null showFinished omits that key. The response uses the
     * paginated envelope.
     */
    @GET("/api/v5/maps/{map_id}/incidents/instances.json")
    Maybe<APIPaginatedResponse<Incident>> getPaginatedIncidents(
            @Path("map_id") long mapId,
            @Query("token") String token,
            @Query("show_finished") Boolean showFinished,
            @Query("per_page") int perPage,
            @Query("page") int page
    );

    /**
     * The identification argument is sent as credential_number, alongside the type string.
     */
    @GET("api/v6/credentials/search")
    Maybe<APIObjectResponse<CredentialRetrieve>> getCredentialSearch(
            @Query("token") String token,
            @Query("type") String type,
            @Query("credential_number") String identification
    );

    /**
     * The reply is a bare list of MapCredentialType, not an envelope.
     */
    @GET("api/v6/maps/{map_id}/map_credential_types")
    Maybe<List<MapCredentialType>> getMapCredentialType(
                                                     @Path("map_id") long mapId,
                                                     @Query("token") String token);

    /**
     * Lists currencies; only the token is sent.
     */
    @GET("api/v5/currencies.json")
    Maybe<APICollectionResponse<Currency>> getCurrencies(
            @Query("token") String token
    );

}
