/*
 * Shows one stored authorization request with its per-group requests, and sends accept or reject
 * decisions for them to the server. After the view is created, setAuthorization reads the
 * Authorization by id from the default Realm. It fills the header labels, status colors and date
 * and hour fields, and decides whether the accept-all and reject-all buttons appear. onStart opens
 * a Realm, and loadGroupAuthorizations fetches the user's maps before building the list adapter,
 * whose per-row listeners lead to API calls. Reject and bulk decisions come back from dialog
 * fragments through onActivityResult by request code, and every server reply goes through the
 * shared callback, which stores the returned group requests and reloads the list.
 */
package cl.bribetor.aim_manager.activities.global.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.login.LoginEndpointActivity;
import cl.bribetor.aim_manager.adapters_realm.GroupAuthorizationAdapter;
import cl.bribetor.aim_manager.api.API;
import cl.bribetor.aim_manager.api.ObjectResponseCallback;
import cl.bribetor.aim_manager.api.RealmCollectionResponseCallback;
import cl.bribetor.aim_manager.fragments.EditDateAuthorizationDialogFragment;
import cl.bribetor.aim_manager.fragments.RejectAuthorizationFragment;
import cl.bribetor.aim_manager.fragments.UpdateAuthorizationDialogFragment;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.User;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.DialogUtility;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements AuthorizationUpdatedListener so the date-edit dialog can make this fragment redraw
 * its header by calling back into setAuthorization.
 */
public class AuthorizationGroupsFragment extends Fragment implements AuthorizationUpdatedListener {

    /**
     * Set by getInstance and kept in the arguments Bundle, so they are restored on recreation.
     */
    private long authorizationId;
    /**
     * Passed unchanged to the list adapter; like authorizationId it is read back from the
     * arguments in onCreateView.
     */
    private boolean historical;

    private FontManager fontManager;
    /**
     * Reassigned in setAuthorization, onStart and the update callback; onStop closes whichever
     * instance the field holds at that moment, and loadGroupAuthorizations checks isClosed on it
     * before querying.
     */
    private Realm realm;

    private TextView authorizationIdLabel;
    private TextView supplierNameLabel;
    private TextView authorizationTypeNameLabel;
    private TextView iconStatus;
    private TextView statusLabel;
    private TextView iconHour;
    private TextView iconEditDate;
    private FrameLayout editDateFrame;

    private TextView descriptionTextView;
    private TextView fromTimeLabel;
    private TextView untilTimeLabel;
    private TextView hourRangeLabel;

    private RecyclerView groupsListView;
    private GroupAuthorizationAdapter groupAuthorizationAdapter;

    private Button acceptAllAuthorization;
    private Button rejectAllAuthorization;

    /**
     * Set when a row's reject action is tapped and read in onActivityResult once the reject dialog
     * returns, because that handler reads only the message from the dialog's result.
     */
    private long currentGroupAuthorizationId;
    private String currentGroupName;

    /**
     * Filled by the maps response and used by the bulk update to keep only group requests on one
     * of these maps; while it is null, the bulk update marks no ids.
     */
    private RealmResults<AimMap> userMaps;
    /**
     * Shared reply handler for single accept, single reject and bulk updates; every path that
     * shows the spinner relies on it to dismiss it.
     */
    ObjectResponseCallback callback = new ObjectResponseCallback() {
        @Override
        public void onObjectResponse(Object object) {
            // Gets a fresh default instance, stores the group requests returned by the server,
            // then rebuilds the list so rows show their new state.
            realm = Realm.getDefaultInstance();
            Authorization authorizationResponse = (Authorization) object;
            if (authorizationResponse != null) {
                realm.beginTransaction();
                // The write has to sit inside a transaction; copyToRealmOrUpdate replaces stored
                // rows that have the same primary key instead of adding duplicates.
                realm.copyToRealmOrUpdate(authorizationResponse.getMapGroupRequests());
                realm.commitTransaction();
            }
            DialogUtility.dismissSpinnerDialog();
            // The reply can arrive after the fragment is detached, so nothing touches views or
            // resources once the activity is gone.
            if (getActivity() == null)
                return;
            loadGroupAuthorizations(getActivity().getBaseContext());
            Snackbar.make(getActivity().findViewById(R.id.coordinator), getString(R.string.authorization_updated), Snackbar.LENGTH_LONG)
                    .setAction(android.R.string.ok, null).show();
        }

        @Override
        public void onFailure(int responseCode, String responseMessage) {
            DialogUtility.dismissSpinnerDialog();
            if (getActivity() == null)
                return;
            // Only 401 is acted on; any other failure code just closes the spinner with no
            // message. The session is cleared, the login screen opens with the invalid_session
            // flag, and the current activity finishes.
            if (responseCode == 401) {
                // invalid session
                UserManager.logout(getContext());
                Intent intent = new Intent(getContext(), LoginEndpointActivity.class);
                intent.putExtra("invalid_session", true);
                startActivity(intent);
                getActivity().finish();
            }
        }
    };

    /**
     * A row's accept action first asks for confirmation; only the positive button builds the
     * request and calls the API.
     */
    GroupAuthorizationAdapter.OnGroupAuthorizationAcceptedListener onGroupAuthorizationAcceptedListener = new GroupAuthorizationAdapter.OnGroupAuthorizationAcceptedListener() {
        @Override
        public void onGroupAuthorizationAcceptedListener(final long groupAuthorizationId, final String groupName) {
            new AlertDialog.Builder(getActivity())
                // Set the dialog icon and title.
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.accept_authorization_title))

                // Set the contents.
                .setMessage(getString(R.string.accept_authorization_message))

                // Set the positive/negative buttons and click listeners.
                .setPositiveButton(getString(R.string.accept_authorization_positive_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        DialogUtility.showSpinnerProgressDialog(
                            getContext(),
                            getString(R.string.loading),
                            getString(R.string.please_wait));
                        // Body shape: authorization_request holds extra_comments_attributes with a
                        // single entry keyed "0" (status, title, body, user_id), and
                        // authorization_map_group_request holds state "accepted" with an empty
                        // message. For a group named Norte the comment title becomes "Aceptado
                        // (Norte)".
                        JsonObject authorizationJson = new JsonObject();
                        JsonObject authorizationRequestJson = new JsonObject();
                        JsonObject authorizationCommentJson = new JsonObject();
                        JsonObject extraCommentJson = new JsonObject();
                        JsonObject mapGroupRequestJson = new JsonObject();
                        extraCommentJson.addProperty("status", "success");
                        extraCommentJson.addProperty("title", "Aceptado (" + groupName + ")");
                        extraCommentJson.addProperty("body", "Aceptado");
                        extraCommentJson.addProperty("user_id", UserManager.getUserId(getActivity().getBaseContext()));
                        authorizationCommentJson.add("0", extraCommentJson);
                        authorizationRequestJson.add("extra_comments_attributes", authorizationCommentJson);
                        mapGroupRequestJson.addProperty("state", "accepted");
                        mapGroupRequestJson.addProperty("message", "");
                        authorizationJson.add("authorization_request", authorizationRequestJson);
                        authorizationJson.add("authorization_map_group_request", mapGroupRequestJson);
                        // Targets the single group request by its id; the reply goes to the shared
                        // callback, which closes the spinner opened above.
                        API.updateMapGroupRequest(getContext(), groupAuthorizationId, authorizationJson, callback);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null).show();
        }
    };

    /**
     * Rejecting needs a message, so no API call is made here: the id and name are stored, and the
     * reject dialog targets this fragment with the reject code so its result arrives in
     * onActivityResult.
     */
    GroupAuthorizationAdapter.OnGroupAuthorizationRejectedListener onGroupAuthorizationRejectedListener = new GroupAuthorizationAdapter.OnGroupAuthorizationRejectedListener() {
        @Override
        public void onGroupAuthorizationRejectedListener(long groupAuthorizationId, String groupName) {
            currentGroupAuthorizationId = groupAuthorizationId;
            currentGroupName = groupName;
            RejectAuthorizationFragment dialog = new RejectAuthorizationFragment();
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
            dialog.setTargetFragment(AuthorizationGroupsFragment.this, Constants.REJECT_AUTHORIZATION_DIALOG_CODE);
            dialog.show(getActivity().getSupportFragmentManager(), "RejectAuthorizationFragment");
        }
    };

    /**
     * Sets the fields directly for immediate use and also stores them in the arguments, because
     * the system recreates fragments through the no-argument constructor and only the Bundle
     * survives.
     */
    public static AuthorizationGroupsFragment getInstance(long authorizationId, boolean historical) {
        AuthorizationGroupsFragment authorizationGroupsFragment = new AuthorizationGroupsFragment();
        authorizationGroupsFragment.authorizationId = authorizationId;
        authorizationGroupsFragment.historical = historical;
        Bundle args = new Bundle();
        args.putLong("authorizationId", authorizationId);
        args.putBoolean("historical", historical);
        authorizationGroupsFragment.setArguments(args);
        return authorizationGroupsFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // On recreation the fields start at their defaults, so the arguments are the source of
        // truth and overwrite them here.
        if (getArguments() != null) {
            authorizationId = getArguments().getLong("authorizationId");
            historical = getArguments().getBoolean("historical");
        }
        View view = inflater.inflate(R.layout.fragment_authorization_groups, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists because setAuthorization looks up its views and binds them.
        setAuthorization();
    }

    /**
     * Reads the Authorization for authorizationId and binds the header from it. It is run again by
     * onAuthorizationUpdated, and each run resets the texts, colors, visibilities and click
     * listeners. The list itself is built separately in loadGroupAuthorizations.
     */
    private void setAuthorization() {
        fontManager = new FontManager(getActivity());

        User currentUser = UserManager.getCurrentUser(getActivity());
        realm = Realm.getDefaultInstance();
        Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();
        // Views are found through the hosting activity's hierarchy rather than through the
        // fragment's own view.
        authorizationIdLabel = (TextView) getActivity().findViewById(R.id.authorization_id);
        supplierNameLabel = (TextView) getActivity().findViewById(R.id.supplier_name);
        authorizationTypeNameLabel = (TextView) getActivity().findViewById(R.id.request_type_name);
        iconStatus = (TextView) getActivity().findViewById(R.id.icon_status);
        statusLabel = (TextView) getActivity().findViewById(R.id.status_label);
        iconHour = (TextView) getActivity().findViewById(R.id.icon_hour);
        editDateFrame = (FrameLayout) getActivity().findViewById(R.id.edit_date_frame);
        descriptionTextView = (TextView) getActivity().findViewById(R.id.authorization_description);
        iconEditDate = (TextView) getActivity().findViewById(R.id.icon_font_edit);
        fromTimeLabel = (TextView) getActivity().findViewById(R.id.request_from_time);
        untilTimeLabel = (TextView) getActivity().findViewById(R.id.request_until_time);
        hourRangeLabel = (TextView) getActivity().findViewById(R.id.hour_range_label);
        groupsListView = (RecyclerView) getActivity().findViewById(R.id.group_authorizations_list);
        descriptionTextView = (TextView) getActivity().findViewById(R.id.authorization_description);
        acceptAllAuthorization = (Button) getActivity().findViewById(R.id.accept_all_authorization_button);
        rejectAllAuthorization = (Button) getActivity().findViewById(R.id.reject_all_authorization_button);

        authorizationIdLabel.setText(String.format("#%d", authorization.getId()));
        setFontIcon(iconEditDate, "fa_pencil");

        // Collects ids of group requests whose group is one of the user's groups; here only its
        // size matters, for button visibility. Example: requests for groups 3 and 7 with the user
        // in group 7 give one id, so the size is 1.
        JsonArray markedMapGroupRequestIds = new JsonArray();
        if (authorization != null) {
            RealmList<MapGroupAuthorization> mapGroupAuthorizations = authorization.getMapGroupRequests();
            RealmList<Group> groups = UserManager.getGroups(getContext());
            for (MapGroupAuthorization mapGroupAuthorization : mapGroupAuthorizations) {
                // Stays false when the user has no stored groups list, so such a user never counts
                // as able to act on a request.
                Boolean canAccept = false;
                if (groups != null) {
                    for (Group group : groups) {
                        if (group.getId() == mapGroupAuthorization.getGroupId()) {
                            canAccept = true;
                            break;
                        }
                    }
                }
                if (canAccept) {
                    markedMapGroupRequestIds.add(mapGroupAuthorization.getId());
                }
            }
        }

        // The branches are checked in this order and the first match wins. The mixed-incomplete
        // branch hides the bulk buttons, but the enableToApprove check below sets their visibility
        // again afterwards.
        if (authorization.isAccepted()) {
            setFontIcon(iconStatus, "fa_check");
            statusLabel.setText("Aceptado");
            statusLabel.setTextColor(Color.parseColor("#5cb85c"));
            iconStatus.setTextColor(Color.parseColor("#5cb85c"));
            authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
            authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));
        } else if (authorization.isMixedIncomplete()) {
            acceptAllAuthorization.setVisibility(View.GONE);
            rejectAllAuthorization.setVisibility(View.GONE);
            iconStatus.setVisibility(View.GONE);
            statusLabel.setText("Solicitado e Incompleto ");
            statusLabel.setTextColor(Color.parseColor("#efad4e"));
            iconStatus.setTextColor(Color.parseColor("#efad4e"));
            authorizationIdLabel.setTextColor(Color.parseColor("#efad4e"));
            authorizationTypeNameLabel.setTextColor(Color.parseColor("#efad4e"));
        } else if (authorization.isRequested()) {
            setFontIcon(iconStatus, "fa_exclamation_circle");
            statusLabel.setText("Solicitado");
            statusLabel.setTextColor(Color.parseColor("#efad4e"));
            iconStatus.setTextColor(Color.parseColor("#efad4e"));
            authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
            authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));
        } else if (authorization.isRejected()) {
            setFontIcon(iconStatus, "fa_times");
            statusLabel.setText("Rechazado");
            statusLabel.setTextColor(Color.parseColor("#d43f3a"));
            iconStatus.setTextColor(Color.parseColor("#d43f3a"));
            authorizationIdLabel.setTextColor(Color.parseColor("#d43f3a"));
            authorizationTypeNameLabel.setTextColor(Color.parseColor("#d43f3a"));
            rejectAllAuthorization.setVisibility(View.INVISIBLE);
        } else if (authorization.isFinished()) {
            statusLabel.setText("Finalizado");
            iconStatus.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            statusLabel.setTextColor(Color.parseColor("#666666"));
            iconStatus.setTextColor(Color.parseColor("#666666"));
            authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
            authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));
        }

        // The bulk buttons appear only when the authorization allows approval and at least one of
        // its group requests belongs to the user's groups.
        if (!authorization.enableToApprove() || markedMapGroupRequestIds.size() <= 0) {
            acceptAllAuthorization.setVisibility(View.GONE);
            rejectAllAuthorization.setVisibility(View.GONE);
        } else {
            acceptAllAuthorization.setVisibility(View.VISIBLE);
            rejectAllAuthorization.setVisibility(View.VISIBLE);
        }

        // Missing supplier or type names are set to empty text so a repeated run clears any
        // earlier value.
        if (authorization.getSupplier() != null) {
            supplierNameLabel.setText(authorization.getSupplier().getName());
        } else {
            supplierNameLabel.setText("");
        }

        if (authorization.getRequestTypeName() != null) {
            authorizationTypeNameLabel.setText(authorization.getRequestTypeName());
        } else {
            authorizationTypeNameLabel.setText("");
        }

        // Times are shown as stored; when null, the label keeps whatever text it already had.
        if (authorization.getFromTime() != null) {
            fromTimeLabel.setText(authorization.getFromTime());
        }

        if (authorization.getUntilTime() != null) {
            untilTimeLabel.setText(authorization.getUntilTime());
        }

        // The hour range shows only when both ends are non-empty. Each end is cut to HH:mm by
        // getHourFromString, so ends at 08:30 and 17:00 read "08:30 - 17:00".
        if (authorization.getStartWorkingHour() != null && !authorization.getStartWorkingHour().isEmpty() &&
                authorization.getEndWorkingHour() != null && !authorization.getEndWorkingHour().isEmpty()) {
            hourRangeLabel.setText(String.format(
                    "%s - %s",
                    getHourFromString(authorization.getStartWorkingHour()),
                    getHourFromString(authorization.getEndWorkingHour())
                    ));
            setFontIcon(iconHour, "fa_clock_o");
            hourRangeLabel.setVisibility(View.VISIBLE);
            iconHour.setVisibility(View.VISIBLE);
        } else {
            hourRangeLabel.setVisibility(View.INVISIBLE);
            iconHour.setVisibility(View.INVISIBLE);
        }

        if (authorization != null) {
            if (authorization.getDescription() != null && !authorization.getDescription().isEmpty()) {
                descriptionTextView.setText(authorization.getDescription());
            } else {
                descriptionTextView.setText(getString(R.string.no_description));
            }
        } else {
            descriptionTextView.setText(getString(R.string.no_description));
        }

        // The date-edit frame is visible only to users with the enclosure-authorizations
        // admin-edit permission; its click listener is attached either way, but a hidden frame
        // gets no taps.
        if (currentUser.isEnclosureAuthorizationsAdminEdit()) {
            editDateFrame.setVisibility(View.VISIBLE);
        } else {
            editDateFrame.setVisibility(View.GONE);
        }

        editDateFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDateAuthorization();
            }
        });

        // Reject-all opens the update dialog with isAccept false and the update request code, so
        // its result is handled by the bulk branch of onActivityResult. A failure while showing
        // the dialog is logged rather than thrown.
        rejectAllAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateAuthorizationDialogFragment dialog = new UpdateAuthorizationDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAccept", false);
                    dialog.setArguments(bundle);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    dialog.setTargetFragment(AuthorizationGroupsFragment.this, Constants.UPDATE_AUTHORIZATION_DIALOG_CODE);
                    dialog.show(getActivity().getSupportFragmentManager(), "UpdateAuthorizationDialogFragment");
                } catch (Exception e) {
                    Log.e("AuthorizationGroupsFragment#onViewCreated", e.toString());
                }
            }
        });

        // Accept-all uses the same dialog and request code as reject-all, differing only in
        // isAccept true.
        acceptAllAuthorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateAuthorizationDialogFragment dialog = new UpdateAuthorizationDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAccept", true);
                    dialog.setArguments(bundle);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    dialog.setTargetFragment(AuthorizationGroupsFragment.this, Constants.UPDATE_AUTHORIZATION_DIALOG_CODE);
                    dialog.show(getActivity().getSupportFragmentManager(), "UpdateAuthorizationDialogFragment");
                } catch (Exception e) {
                    Log.e("AuthorizationGroupsFragment#onViewCreated", e.toString());
                }
            }
        });
    }

    /**
     * Opening the Realm and reloading here refresh the list each time the fragment becomes
     * visible; onStop closes the instance.
     */
    @Override
    public void onStart() {
        super.onStart();
        realm = Realm.getDefaultInstance();
        loadGroupAuthorizations(getActivity().getBaseContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        realm.close();
    }

    /**
     * Fetches the user's maps first because the adapter needs them alongside the group requests.
     * Each response builds a new adapter and attaches the row listeners again.
     */
    private void loadGroupAuthorizations(final Context context) {
        API.maps(getContext(), new RealmCollectionResponseCallback() {
            @Override
            public void onCollectionResponse(RealmResults<?> items) {
                // The maps reply can arrive after onStop has closed the Realm, and querying a
                // closed Realm would throw, so the reply is dropped.
                if (realm.isClosed())
                    return;
                // Kept in a field so the bulk update in onActivityResult can filter requests by
                // map.
                userMaps = (RealmResults<AimMap>) items;
                Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();
                if (authorization != null) {
                    // where().findAll() turns the stored list into query results for the adapter.
                    RealmResults<MapGroupAuthorization> mapGroupAuthorization = authorization.getMapGroupRequests().where().findAll();
                    groupAuthorizationAdapter = new GroupAuthorizationAdapter(
                        context,
                        mapGroupAuthorization,
                        userMaps,
                        historical,
                        authorization.enableToApprove()
                    );
                    groupsListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    groupsListView.setAdapter(groupAuthorizationAdapter);
                    groupAuthorizationAdapter.setOnGroupAuthorizationAcceptedListener(onGroupAuthorizationAcceptedListener);
                    groupAuthorizationAdapter.setOnGroupAuthorizationRejectedListener(onGroupAuthorizationRejectedListener);
                    groupAuthorizationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int responseCode, String responseMessage) {
                // Only a 401 is acted on; on other failures the list is simply not rebuilt.
                if (getActivity() == null)
                    return;
                if (responseCode == 401) {
                    // invalid session
                    UserManager.logout(getContext());
                    Intent intent = new Intent(getContext(), LoginEndpointActivity.class);
                    intent.putExtra("invalid_session", true);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Handles results from the reject dialog and the bulk update dialog; a result other than
     * RESULT_OK does nothing. The spinner opened here is closed by the shared callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the returned intent is expected to carry extras, since both branches
            // read from this bundle.
            Bundle bundle = returnedIntent.getExtras();
            DialogUtility.showSpinnerProgressDialog(
                    getContext(),
                    getString(R.string.loading),
                    getString(R.string.please_wait));
            // Mirrors the accept body but with comment status "danger", state "rejected", and the
            // user's message used as both the comment body and the request message.
            if (requestCode == Constants.REJECT_AUTHORIZATION_DIALOG_CODE) {
                String rejectMessage = bundle.getString("reject_message");
                JsonObject authorizationJson = new JsonObject();
                JsonObject authorizationRequestJson = new JsonObject();
                JsonObject authorizationCommentJson = new JsonObject();
                JsonObject extraCommentJson = new JsonObject();
                JsonObject mapGroupRequestJson = new JsonObject();
                extraCommentJson.addProperty("status", "danger");
                extraCommentJson.addProperty("title", "Rechazo (" + currentGroupName + ")");
                extraCommentJson.addProperty("body", rejectMessage);
                extraCommentJson.addProperty("user_id", UserManager.getUserId(getActivity().getBaseContext()));
                authorizationCommentJson.add("0", extraCommentJson);
                authorizationRequestJson.add("extra_comments_attributes", authorizationCommentJson);
                mapGroupRequestJson.addProperty("state", "rejected");
                mapGroupRequestJson.addProperty("message", rejectMessage);
                authorizationJson.add("authorization_request", authorizationRequestJson);
                authorizationJson.add("authorization_map_group_request", mapGroupRequestJson);
                API.updateMapGroupRequest(getContext(), currentGroupAuthorizationId, authorizationJson, callback);
            } else {
                JsonObject authorizationJson = new JsonObject();
                JsonObject authorizationRequestJson = new JsonObject();
                authorizationJson.add("authorization_request", authorizationRequestJson);
                // The dialog's status and message go under authorization_request as
                // authorization_state and authorization_message.
                authorizationRequestJson.addProperty("authorization_state", bundle.getString("status"));
                authorizationRequestJson.addProperty("authorization_message", bundle.getString("message"));
                Authorization authorization = realm.where(Authorization.class).equalTo("id", authorizationId).findFirst();
                // Stricter than the count in setAuthorization: a request is marked only if its
                // group is one of the user's groups and its map is one of userMaps. Example: group
                // 7 on map 12 with the user in group 7 but without map 12 is left out.
                JsonArray markedMapGroupRequestIds = new JsonArray();
                if (authorization != null) {
                    RealmResults<MapGroupAuthorization> groupAuthorizationAdapter = authorization.getMapGroupRequests().where().findAll();
                    RealmList<Group> groups = UserManager.getGroups(getContext());
                    for (MapGroupAuthorization mapGroupAuthorization : groupAuthorizationAdapter) {
                        Boolean canAccept = false;
                        if (groups != null) {
                            for (Group group : groups) {
                                if (group.getId() == mapGroupAuthorization.getGroupId()) {
                                    canAccept = true;
                                    break;
                                }
                            }
                        }
                        Boolean isInMap = false;
                        if (userMaps != null) {
                            for (AimMap aimMap : userMaps) {
                                if (aimMap.getId() == mapGroupAuthorization.getMapId()) {
                                    isInMap = true;
                                    break;
                                }
                            }
                        }
                        if (canAccept && isInMap) {
                            markedMapGroupRequestIds.add(mapGroupAuthorization.getId());
                        }
                    }
                    // When nothing is marked, the key is left out of the body entirely rather than
                    // sent as an empty array.
                    if (markedMapGroupRequestIds.size() > 0) {
                        authorizationRequestJson.add("marked_map_group_request_ids", markedMapGroupRequestIds);
                    }
                }
                // Addressed by the authorization's id rather than a single group request id.
                API.updateMapGroupRequests(getContext(), authorizationId, authorizationJson, callback);
            }
        }
    }

    /**
     * Returns only the HH:mm part of a timestamp such as one ending in T08:30:00.000Z, which gives
     * 08:30. The Z is matched as a literal, and parsing and formatting use the same default zone,
     * so the hour digits pass through unchanged. On a parse failure the stack trace is printed and
     * an empty string is returned.
     */
    private String getHourFromString(String dateString) {
        String parsedDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        SimpleDateFormat newDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date d = dateFormat.parse(dateString);
            parsedDate = newDateFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Needs fontManager, which setAuthorization creates before its first call; the code is turned
     * into glyph text shown in the icon typeface.
     */
    private void setFontIcon(TextView pv, String code) {
        pv.setText(fontManager.getFont(code));
        pv.setTypeface(fontManager.getTypeface());
    }

    /* Mostrar dialog para editar las fechas de la autorización */
    private void showDialogDateAuthorization() {
        // The dialog gets this fragment directly as its listener so it can call
        // onAuthorizationUpdated when the dates change.
        EditDateAuthorizationDialogFragment dialog = new EditDateAuthorizationDialogFragment();
        dialog.setAuhorizationUpdatedListener(this);
        Bundle bundle = new Bundle();
        bundle.putLong("authorizationId", authorizationId);

        dialog.setArguments(bundle);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
        dialog.setTargetFragment(this, Constants.EDIT_DATE_AUTHORIZATION_DIALOG_CODE);
        dialog.show(getActivity().getSupportFragmentManager(), "UpdateAuthorizationDialogFragment");
    }

    @Override
    public void onAuthorizationUpdated(Authorization authorization) {
        // Redraws from the stored Realm data rather than from the passed object; the group list is
        // not rebuilt here.
        setAuthorization();
    }
}
