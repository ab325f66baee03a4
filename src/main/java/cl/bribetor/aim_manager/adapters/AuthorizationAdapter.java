/*
 * Shows authorizations as recycler rows, with a text search, per-row custom field editing and
 * buttons that report entry and exit back to the host. The host supplies the list, the listeners,
 * the current worker and the global custom fields through setters. Each bind builds a child
 * adapter for the row's custom field values and another for its access history. Edits come back
 * through updateAuthorization, and the register button checks required fields before calling the
 * listener. Filtering only stores the search text; getResults narrows the list each time it is
 * asked for rows or the count.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AllAuthorizationApproveView;
import cl.bribetor.aim_manager.adapters_recycler.AuthorizationAccessControlsAdapter;
import cl.bribetor.aim_manager.adapters_recycler.CustomFieldValueAuthorizationAdapter;
import cl.bribetor.aim_manager.models.CustomField;
import cl.bribetor.aim_manager.models.CustomFieldValue;
import cl.bribetor.aim_manager.models.Incident;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import java8.util.Optional;

public class AuthorizationAdapter
    extends
    RecyclerView.Adapter<AuthorizationAdapter.AuthorizationViewHolder>
    implements Filterable, CustomFieldValueAuthorizationAdapter.CustomFieldValueAuthorizationListener {

  /**
   * Overwritten on every bind, so it holds the adapter of whichever row was bound last, not of any
   * particular row.
   */
  private AuthorizationAccessControlsAdapter authorizationAccessControlsAdapter;
  private CustomFieldValueAuthorizationAdapter customFieldValueAdapter;
  private LayoutInflater mInflator;
  private AuthorizationListener authorizationListener;
  private ArrayList<Authorization> authorizations;
  private AppCompatActivity activity;
  private FontManager fontManager;
  /**
   * Null or empty means no filtering; it is set only by the filter's publishResults.
   */
  private CharSequence searchString;
  private Filter filter;
  /**
   * Every row is inflated from this one layout, so the adapter has a single view type.
   */
  private int resourceId = R.layout.listitem_authorization_register_button;
  private OnRegisterAssistControlListener listener;
  private Worker currentWorker;
  /**
   * Starts empty; a null passed to the setter is tolerated because bind wraps it in an Optional.
   */
  private List<CustomField> globalCustomFields = new ArrayList<>();
  private AllAuthorizationApproveView allAuthorizationApproveView;

  /**
   * Keeps the caller's list itself as the backing list, so later appendAll or clear calls change
   * that same list.
   */
  public AuthorizationAdapter(
      AppCompatActivity activity, AuthorizationListener authorizationListener,
      ArrayList<Authorization> authorizations) {
    this.activity = activity;
    this.authorizationListener = authorizationListener;
    this.authorizations = authorizations;
    this.searchString = null;
    this.fontManager = new FontManager(activity);
    this.mInflator = LayoutInflater.from(activity);
  }

  /**
   * The view holder constructor reads this, so it must be set before rows are created to hide the
   * entry buttons there; bind checks it again anyway.
   */
  public void setCurrentWorker(Worker currentWorker) {
    this.currentWorker = currentWorker;
  }

  public void setAllAuthorizationApproveView(AllAuthorizationApproveView allAuthorizationApproveView) {
    this.allAuthorizationApproveView = allAuthorizationApproveView;
  }

  /**
   * Triggers a full rebind because bind merges these fields into the authorizations.
   */
  public void setGlobalCustomFields(
      List<CustomField> globalCustomFields) {
    this.globalCustomFields = globalCustomFields;
    this.notifyDataSetChanged();
  }

  public List<CustomField> getGlobalCustomFields(){
    return globalCustomFields;
  }

  public void setOnRegisterAssistControl(OnRegisterAssistControlListener listener) {
    this.listener = listener;
  }

  /**
   * Row callbacks for registering an entry (with the row's custom field values) and an exit.
   */
  public interface OnRegisterAssistControlListener {
    void onRegisterAssitControlListener(long authorizationID,
                                        RealmList<CustomFieldValue> customFieldValues);
    void onRegisterLeftAssistControlListener(long authorizationID);
  }

  @Override
  public AuthorizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflator.inflate(resourceId, parent, false);
    return new AuthorizationViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AuthorizationViewHolder holder, int position) {

    // Binds from the filtered view, so the position refers to getResults and not to the raw list.
    holder.bind(this.activity, getResults().get(position));
  }

  /**
   * Called by the custom field child adapter when a row's values change. Only the first
   * authorization with a matching id is updated, and no notify is sent, so the visible row is not
   * redrawn. The counter i advances in step with the loop so get(i) is the matched element.
   */
  @Override
  public void updateAuthorization(Authorization authorization) {
    int i = 0;
    for (Authorization a : this.authorizations) {
      if (a.getId() == authorization.getId()) {
        this.authorizations.get(i).setCustomFieldValues(authorization.getCustomFieldValues());
        break;
      }
      i++;
    }
  }

  public interface AuthorizationListener {
    void onAuthorizationClick(Authorization authorization);
  }

  /**
   * With no search text this returns the backing list itself; otherwise it builds a new list on
   * every call. A row matches when its supplier name contains the text, ignoring case, or when its
   * id's digits contain the text with every '#' removed. For example, a search of "#12" becomes
   * "12" and matches id 312.
   */
  public ArrayList<Authorization> getResults() {
    if (this.searchString == null || this.searchString.equals("")) {
      return this.authorizations;
    }

    ArrayList<Authorization> filterAuthorizations = new ArrayList<>();

    for (Authorization authorization : this.authorizations) {
      if (authorization.getSupplier() != null && authorization.getSupplier().getName() != null &&
          authorization.getSupplier().getName()
              .toUpperCase()
              .contains(this.searchString.toString().toUpperCase())) {
        filterAuthorizations.add(authorization);
      } else if (String.valueOf(authorization.getId())
          .contains(this.searchString.toString().replace("#", "").toUpperCase())) {
        filterAuthorizations.add(authorization);
      }
    }

    return filterAuthorizations;
  }

  @Override
  public int getItemCount() {
    // Calls getResults twice, so a search filters the whole list twice per count.
    return getResults() == null ? 0 : getResults().size();
  }

  /**
   * Replaces the backing list reference instead of copying into it.
   */
  public void addAll(ArrayList<Authorization> authorizations) {
    this.authorizations = authorizations;
    this.notifyDataSetChanged();
  }

  public void appendAll(ArrayList<Authorization> authorizations) {
    this.authorizations.addAll(authorizations);
    this.notifyDataSetChanged();
  }

  public void clear() {
    this.authorizations.clear();
    this.notifyDataSetChanged();
  }

  /**
   * A position outside the filtered list is caught, logged and turned into null.
   */
  public Authorization getItem(int position) {
    if (getResults() == null) {
      return null;
    }

    try {
      return getResults().get(position);
    } catch (Exception e) {
      Log.e("AuthorizationAdapter", "getItem " + e.toString());
      return null;
    }
  }

  @Override
  public Filter getFilter() {
    // Created lazily once and reused for every search.
    if (filter == null) {
      filter = new AuthorizationAdapter.AuthorizationFilter();
    }

    return filter;
  }

  /**
   * Holds the views of one row; recycled holders keep whatever state the previous bind left, which
   * is why bind first resets visibility.
   */
  public class AuthorizationViewHolder extends RecyclerView.ViewHolder {

    TextView authorizationIdLabel;
    TextView supplierNameLabel;
    TextView authorizationTypeNameLabel;
    TextView fromTimeLabel;
    TextView untilTimeLabel;
    TextView mapsCountLabel;
    TextView workersCountLabel;
    TextView storeNameLabel;
    TextView iconHour;
    TextView hourRangeLabel;
    FrameLayout registerEntryFrame;
    Button registerEntryButton;
    Button leftEntryButton;
    TextView iconMap;
    TextView iconStatus;
    TextView statusLabel;
    RecyclerView customFieldsRecyclerView;
    RecyclerView accessControlsRecyclerView;
    CardView cardViewAccessControls;
    CardView cardViewCustomFields;
    RelativeLayout headerAccess;
    TextView requestTypeName;
    TextView entranceStatusLabel;
    LinearLayout approveAllAuthorizationLayout;
    Button acceptAllAuthorizationButton;
    Button rejectAllAuthorizationButton;


    public AuthorizationViewHolder(View v) {
      super(v);

      authorizationIdLabel = (TextView) v.findViewById(R.id.authorization_id);
      supplierNameLabel = (TextView) v.findViewById(R.id.supplier_name);
      authorizationTypeNameLabel = (TextView) v.findViewById(R.id.request_type_name);
      fromTimeLabel = (TextView) v.findViewById(R.id.request_from_time);
      untilTimeLabel = (TextView) v.findViewById(R.id.request_until_time);
      mapsCountLabel = (TextView) v.findViewById(R.id.request_maps_count);
      workersCountLabel = (TextView) v.findViewById(R.id.worker_count_label);
      storeNameLabel = (TextView) v.findViewById(R.id.store_name);
      hourRangeLabel = (TextView) v.findViewById(R.id.hour_range_label);
      iconHour = (TextView) v.findViewById(R.id.icon_hour);
      registerEntryFrame = (FrameLayout) v.findViewById(R.id.register_entry_frame);
      registerEntryButton = (Button) v.findViewById(R.id.register_entry_button);
      leftEntryButton = (Button) v.findViewById(R.id.register_left_button);
      iconMap = (TextView) v.findViewById(R.id.icon_map);
      iconStatus = (TextView) v.findViewById(R.id.icon_status);
      statusLabel = (TextView) v.findViewById(R.id.status_label);
      this.cardViewCustomFields = (CardView) v.findViewById(R.id.cardViewCustomFieldsAccess);
      customFieldsRecyclerView = (RecyclerView) v.findViewById(R.id.custom_fields_list);
      customFieldsRecyclerView.setLayoutManager(new LinearLayoutManager(AuthorizationAdapter.this.activity));
      this.cardViewAccessControls = (CardView) v.findViewById(R.id.cardViewHistoryAccess);
      accessControlsRecyclerView = (RecyclerView) v.findViewById(R.id.history_access_list);
      accessControlsRecyclerView.setLayoutManager(new LinearLayoutManager(AuthorizationAdapter.this.activity));
      headerAccess = (RelativeLayout) v.findViewById(R.id.header_access);
      requestTypeName = (TextView) v.findViewById(R.id.request_type_name);
      entranceStatusLabel = (TextView) v.findViewById(R.id.entrance_status_label);
      approveAllAuthorizationLayout = (LinearLayout) v.findViewById(R.id.approve_all_authorization_layout);
      acceptAllAuthorizationButton = (Button) v.findViewById(R.id.accept_all_authorization_button);
      rejectAllAuthorizationButton = (Button) v.findViewById(R.id.reject_all_authorization_button);

      // Rows for a worker whose entrance state is disabled never show the entry and exit buttons.
      if (currentWorker != null && !currentWorker.isEntranceStateEnable()) {
        registerEntryButton.setVisibility(View.GONE);
        leftEntryButton.setVisibility(View.GONE);
      }
    }

    /**
     * Fills one row. The order matters: visibility is reset first, then the endpoint and worker
     * rules, then the status colours, then the time, count and store fields. The custom fields and
     * access history come next, and the out-of-hours block runs last so it can override the status
     * and buttons set earlier.
     */
    public void bind(Context context, final Authorization authorization) {
      iconStatus.setVisibility(View.VISIBLE);
      statusLabel.setVisibility(View.VISIBLE);
      headerAccess.setBackgroundColor(Color.TRANSPARENT);
      entranceStatusLabel.setVisibility(View.GONE);
      registerEntryButton.setVisibility(View.VISIBLE);
      leftEntryButton.setVisibility(View.VISIBLE);
      cardViewAccessControls.setVisibility(View.GONE);
      registerEntryFrame.setVisibility(View.GONE);
      // The exit button is hidden for endpoints containing a particular substring; the worker
      // check below can still hide both buttons.
      if (UserManager.getEndpoint(context).contains("walmart")) {
        leftEntryButton.setVisibility(View.GONE);
      } else {
        leftEntryButton.setVisibility(View.VISIBLE);
      }

      if (currentWorker != null && !currentWorker.isEntranceStateEnable()) {
        registerEntryButton.setVisibility(View.GONE);
        leftEntryButton.setVisibility(View.GONE);
      }

      // The register frame needs both an accepted authorization and a registered listener, since
      // its buttons call that listener without a null check.
      if(authorization.isAccepted() && listener != null ) {
        registerEntryFrame.setVisibility(View.VISIBLE);
      } else {
        registerEntryFrame.setVisibility(View.GONE);
      }

      // Only the first matching state applies, checked in the order accepted, requested, rejected,
      // finished.
      if(authorization.isAccepted()) {
        setFontIcon(iconStatus, "fa_check");
        statusLabel.setText("Aceptado");
        statusLabel.setTextColor(Color.parseColor("#5cb85c"));
        iconStatus.setTextColor(Color.parseColor("#5cb85c"));
        authorizationIdLabel.setTextColor(Color.parseColor("#5cb85c"));
        authorizationTypeNameLabel.setTextColor(Color.parseColor("#5cb85c"));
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
      } else if (authorization.isFinished()) {
        iconStatus.setVisibility(View.GONE);
        statusLabel.setText("Finalizado");
        statusLabel.setTextColor(Color.parseColor("#666666"));
        iconStatus.setTextColor(Color.parseColor("#666666"));
        authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
        authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));
      }

      setFontIcon(iconMap, "fa_map_marker");

      authorizationIdLabel.setText("#" + authorization.getId());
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

      // The hour range appears only when both working hours are non-empty; INVISIBLE keeps their
      // space in the layout.
      if (authorization.getStartWorkingHour() == null || authorization.getStartWorkingHour().isEmpty()
          || authorization.getEndWorkingHour() == null || authorization.getEndWorkingHour().isEmpty()) {
        hourRangeLabel.setVisibility(View.INVISIBLE);
        iconHour.setVisibility(View.INVISIBLE);
      }
      else {
        // Each value is reduced to HH:mm; a value that does not parse gives an empty string, e.g.
        // " - 17:00" when only the start fails.
        String startWorkingHour = getHourFromString(authorization.getStartWorkingHour());
        String endWorkingHour = getHourFromString(authorization.getEndWorkingHour());
        hourRangeLabel
            .setText(String.format(
                "%s - %s",
                startWorkingHour,
                endWorkingHour
            ));
        setFontIcon(iconHour, "fa_clock_o");
        hourRangeLabel.setVisibility(View.VISIBLE);
        iconHour.setVisibility(View.VISIBLE);
      }

      // This shares iconHour with the hour range above, so when either time is missing the icon is
      // hidden even if a working-hour range is shown.
      if (authorization.getFromTime() == null ||
          authorization.getUntilTime() == null) {
        iconHour.setVisibility(View.GONE);
        fromTimeLabel.setVisibility(View.GONE);
        untilTimeLabel.setVisibility(View.GONE);
      } else {

        setFontIcon(iconHour, "fa_clock_o");

        fromTimeLabel.setText(authorization.getFromTime());
        untilTimeLabel.setText(authorization.getUntilTime());

        iconHour.setVisibility(View.VISIBLE);
        fromTimeLabel.setVisibility(View.VISIBLE);
        untilTimeLabel.setVisibility(View.VISIBLE);
      }

      if (authorization.getAuthorizationMapIds() != null) {
        // Shows only the number of map ids, e.g. "3" for three maps.
        mapsCountLabel.setText("" + authorization.getAuthorizationMapIds().size());
      } else {
        mapsCountLabel.setText("");
      }

      if (authorization.getWorkers() != null) {
        workersCountLabel.setText(String.format(
            "%d",
            authorization.getWorkers().size()
        ));
      } else {
        workersCountLabel.setText("");
      }

      // Guards against a layout that has no store_name view, where findViewById would have
      // returned null.
      if (null != storeNameLabel) {
        if (null != authorization.getStore()) {
          storeNameLabel.setVisibility(View.VISIBLE);
          storeNameLabel.setText(authorization.getStore().getName());
        } else {
          storeNameLabel.setVisibility(View.GONE);
          storeNameLabel.setText("");
        }
      }


        // Add the global custom fields to every authorization in the list
        Optional.ofNullable(globalCustomFields)
            .ifPresent(
                (customFieldsGlobals) -> {
                  // Copies the globals into a RealmList before looping over every authorization in
                  // the backing list, not only the one being bound.
                  RealmList<CustomField> mCustomFieldsGlobals = new RealmList<>();
                  for ( CustomField element : customFieldsGlobals) {
                    mCustomFieldsGlobals.add(element);
                  }

                  for (Authorization authorizationElement : authorizations ) {
                    for( CustomField customField : mCustomFieldsGlobals) {
                        authorizationElement.addCustomField(customField);
                    }

                    for( CustomField customField : authorizationElement.getCustomFields()) {
                      authorizationElement.addCustomField(customField);
                    }
                  }
                }
            );



      // One value per field of this authorization, in field order, so the child adapter always has
      // an entry to edit even for fields with no saved value.
      ArrayList<CustomFieldValue> authorizationCustomFieldsValues = new ArrayList<CustomFieldValue>();

      if (null != authorization.getCustomFields()) {
        for (CustomField customField : authorization.getCustomFields()) {
          CustomFieldValue customFieldValueTemp = null;
          if (null != authorization.getCustomFieldValues()) {
            // The loop does not break, so when several saved values share a field id the last one
            // wins.
            for (CustomFieldValue customFieldValue : authorization.getCustomFieldValues()) {
              if (customFieldValue.getCustomField().getId() == customField.getId()) {
                customFieldValueTemp = customFieldValue;
              }
            }
          }

          CustomFieldValue customFieldValue = new CustomFieldValue();

          if (null != customFieldValueTemp) {
            customFieldValue.setId(customFieldValueTemp.getId());
            customFieldValue.setValue(customFieldValueTemp.getValue());
          } else {
            // Fields with no saved value get id 0 and an empty value.
            customFieldValue.setId(0L);
            customFieldValue.setValue("");
          }

          customFieldValue.setCustomField(customField);

          authorizationCustomFieldsValues.add(customFieldValue);
        }
      }


      ArrayList accessItems = new ArrayList<>();

      if (null != authorization.getAccess()) {
        accessItems = new ArrayList<>(authorization.getAccess());
      }

      // Fresh child adapters are made on every bind, so each recycled row shows only its own
      // fields and access history.
      customFieldValueAdapter = new CustomFieldValueAuthorizationAdapter(
          activity, AuthorizationAdapter.this, authorization, authorizationCustomFieldsValues);
      authorizationAccessControlsAdapter = new AuthorizationAccessControlsAdapter(context, accessItems);

      customFieldsRecyclerView.setAdapter(customFieldValueAdapter);
      accessControlsRecyclerView.setAdapter(authorizationAccessControlsAdapter);

      if( authorizationCustomFieldsValues.size() > 0 ) {
        customFieldsRecyclerView.setVisibility(View.VISIBLE);
      } else {
        customFieldsRecyclerView.setVisibility(View.GONE);
      }

      // This overrides the size check above, hiding custom fields for a worker whose entrance
      // state is disabled.
      if (currentWorker != null && !currentWorker.isEntranceStateEnable()) {
        customFieldsRecyclerView.setVisibility(View.GONE);
      }

      if( accessItems.size() > 0 ) {
        cardViewAccessControls.setVisibility(View.VISIBLE);
      } else {
        cardViewAccessControls.setVisibility(View.GONE);
      }


      // Listeners are attached after the value list is built so the register button validates the
      // same list the row shows.
      makeListeners(authorization, authorizationCustomFieldsValues);

      // Rejected authorizations keep their rejected look; otherwise this replaces the status with
      // a warning header and hides every entry control. The text checks run in order, so the last
      // true one wins: an authorization both outside working days and outside working hours shows
      // the working-hours message, and forbidden beats all.
      if (authorization.outOfWorkingDaysOrHoursOrForbidden() && !authorization.isRejected()) {
        authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
        authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));
        iconStatus.setVisibility(View.GONE);
        statusLabel.setVisibility(View.GONE);

        headerAccess.setBackgroundColor(context.getResources()
            .getColor(R.color.warning));

        if (authorization.outOfWorkingDays()) {
          entranceStatusLabel.setText(R.string.out_of_working_days);
        }

        if (authorization.outOfWorkingHours()) {
          entranceStatusLabel.setText(R.string.out_of_working_hours);
        }

        if (authorization.inDaysBlockedByCalendar()) {
          entranceStatusLabel.setBackgroundColor(context.getResources().getColor(R.color.checklist_grade_red));
          headerAccess.setBackgroundColor(context.getResources().getColor(R.color.checklist_grade_red));
          entranceStatusLabel.setText(R.string.in_days_blocked_by_calendar);
        }

        if (authorization.forbidden()) {
          entranceStatusLabel.setBackgroundColor(context.getResources().getColor(R.color.checklist_grade_red));
          headerAccess.setBackgroundColor(context.getResources().getColor(R.color.checklist_grade_red));
          entranceStatusLabel.setText(R.string.worker_forbidden);
        }

        entranceStatusLabel.setVisibility(View.VISIBLE);

        authorizationIdLabel.setTextColor(context.getResources().getColor(R.color.white));

        registerEntryButton.setVisibility(View.GONE);
        leftEntryButton.setVisibility(View.GONE);
        requestTypeName.setTextColor(context.getResources().getColor(R.color.darkGray));
        registerEntryFrame.setVisibility(View.GONE);
      }

      // The accept-all and reject-all buttons are wired only when a host view has been set, and
      // act on this row's authorization.
      if (allAuthorizationApproveView != null) {
        acceptAllAuthorizationButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                allAuthorizationApproveView.doAcceptAllAuthorizations(authorization);
              }
            }
        );

        rejectAllAuthorizationButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                allAuthorizationApproveView.doRejectAllAuthorizations(authorization);
              }
            }
        );

      }


    }

    /**
     * Wires the register, exit and whole-row clicks for the bound authorization.
     */
    private void makeListeners(final Authorization authorization,
                               final ArrayList<CustomFieldValue> authorizationCustomFieldsValues) {
      registerEntryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Rebuilds the child adapter over the same value list before checking it, so validate
          // runs on the adapter the recycler is showing.
          customFieldValueAdapter = new CustomFieldValueAuthorizationAdapter(
              activity, AuthorizationAdapter.this,
              authorization, authorizationCustomFieldsValues);
          customFieldsRecyclerView.setAdapter(customFieldValueAdapter);

          boolean goodItems = true;
          boolean mustValidate = false;
          View focus = null;

          // Every required field with an empty value marks the row invalid. Focus goes to the last
          // such field, found by child index, which matches the item only when all rows are laid
          // out from the top.
          for(int i = 0; i < customFieldValueAdapter.getItemCount(); i++) {
            CustomFieldValue customFieldValue = customFieldValueAdapter.getCollection().get(i);
            if(customFieldValue.getCustomField().isRequired() && TextUtils.isEmpty(customFieldValue.getValue())) {
              goodItems = false;
              mustValidate = true;
              focus = customFieldsRecyclerView.getChildAt(i);
            }
          }

          if(mustValidate) {
            customFieldValueAdapter.validate();
          }

          if(!goodItems){
            if(focus != null){
              focus.requestFocus();
            }
          } else {
            // Sends the authorization's stored values, which updateAuthorization refreshes, rather
            // than the list built in bind.
            listener.onRegisterAssitControlListener(authorization.getId(),
                authorization.getCustomFieldValues());
          }
        }
      });

      leftEntryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Calls the listener without a null check, so one must be set when this button can be
          // seen.
          listener.onRegisterLeftAssistControlListener(
              authorization.getId());
        }
      });

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          authorizationListener.onAuthorizationClick(authorization);
        }
      });
    }
  }

  /**
   * Draws an icon as text: the font manager maps the code to a glyph, and its typeface renders it.
   */
  private void setFontIcon(TextView textView, String code) {
    textView.setText(this.fontManager.getFont(code));
    textView.setTypeface(this.fontManager.getTypeface());
  }

  /**
   * Reads an ISO-style timestamp whose trailing Z is matched as a literal, so both formats use the
   * device's default time zone. For example, "...T08:30:00.000Z" gives "08:30". A parse failure is
   * printed and gives an empty string.
   */
  private String getHourFromString(String datetime) {
    String hour = "";
    SimpleDateFormat input  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    SimpleDateFormat output = new SimpleDateFormat("HH:mm", Locale.US);

    try {
      Date oneWayTripDate = input.parse(datetime);

      hour = output.format(oneWayTripDate);
    }
    catch (ParseException pe) {
      pe.printStackTrace();
    }
    return hour;
  }

  /**
   * Passes the search text through the standard Filter machinery so it reaches the adapter on the
   * UI thread.
   */
  private class AuthorizationFilter extends Filter {

    @Override
    public String convertResultToString(Object resultValue) {
      return ((Incident)(resultValue)).getName();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();

      // performFiltering runs on the filter's worker thread and only passes the constraint on;
      // publishResults stores it on the UI thread. The list is actually narrowed in getResults
      // when the UI asks for the count.
      filterResults.values = constraint;

      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
      // A null constraint ends up as a null searchString, which getResults treats as showing every
      // authorization.
      AuthorizationAdapter.this.searchString = (CharSequence) results.values;
      AuthorizationAdapter.this.notifyDataSetChanged();
    }

  }

}
