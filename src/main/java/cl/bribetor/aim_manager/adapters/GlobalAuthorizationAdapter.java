/*
 * Renders Authorization records as list rows showing id, status, supplier, store, time window,
 * working hours, map count and worker count. getView also collects those map-group requests of the
 * authorization whose group belongs to the current user, read through UserManager. When an
 * AllAuthorizationApproveView has been set, a requested authorization with at least one such
 * request gets accept and reject buttons that call back into that view. Rows are recycled through
 * a tag-held holder, so each bind must reset visibility that an earlier item may have changed.
 * addAll is overridden to skip authorizations whose id is already in the list.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.global.AllAuthorizationApproveView;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.authorization.Authorization;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import com.google.gson.JsonArray;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class GlobalAuthorizationAdapter extends ArrayAdapter<Authorization> {

  /**
   * Supplies icon glyphs and the icon typeface for setFontIcon.
   */
  private FontManager fontManager;
  /**
   * Receives accept-all and reject-all clicks. It stays null until setAllAuthorizationApproveView
   * is called, and while it is null the approval block at the end of getView is skipped.
   */
  private AllAuthorizationApproveView allAuthorizationApproveView;

  public GlobalAuthorizationAdapter(Context context, ArrayList<Authorization> users) {
    super(context, R.layout.listitem_global_authorization, users);
    fontManager = new FontManager(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Authorization authorization = getItem(position);

    View globalAuthorizationItem;
    AuthorizationViewHolder holder;
    // A new row is inflated and its views are cached in a holder only when there is no tagged view
    // to reuse.
    if (convertView == null || convertView.getTag() == null) {
      globalAuthorizationItem = LayoutInflater.from(getContext()).inflate(R.layout.listitem_global_authorization, null);

      holder = new AuthorizationViewHolder();
      holder.container = globalAuthorizationItem.findViewById(R.id.container);
      holder.authorizationIdLabel = globalAuthorizationItem.findViewById(R.id.authorization_id);
      holder.supplierNameLabel = globalAuthorizationItem.findViewById(R.id.supplier_name);
      holder.authorizationTypeNameLabel = globalAuthorizationItem.findViewById(R.id.request_type_name);
      holder.storeNameLabel = globalAuthorizationItem.findViewById(R.id.store_name);
      holder.fromTimeLabel = globalAuthorizationItem.findViewById(R.id.request_from_time);
      holder.untilTimeLabel = globalAuthorizationItem.findViewById(R.id.request_until_time);
      holder.mapsCountLabel = globalAuthorizationItem.findViewById(R.id.request_maps_count);
      holder.workersCountLabel = globalAuthorizationItem.findViewById(R.id.worker_count_label);
      holder.hourRangeLabel = globalAuthorizationItem.findViewById(R.id.hour_range_label);
      holder.statusLabel = globalAuthorizationItem.findViewById(R.id.status_label);

      holder.iconHour = globalAuthorizationItem.findViewById(R.id.icon_hour);
      holder.iconMap = globalAuthorizationItem.findViewById(R.id.icon_map);
      holder.iconStatus = globalAuthorizationItem.findViewById(R.id.icon_status);

      holder.approveAllAuthorizationLayout = globalAuthorizationItem.findViewById(R.id.approve_all_authorization_layout);
      holder.acceptAllAuthorizationButton = globalAuthorizationItem.findViewById(R.id.accept_all_authorization_button);
      holder.rejectAllAuthorizationButton = globalAuthorizationItem.findViewById(R.id.reject_all_authorization_button);

      globalAuthorizationItem.setTag(holder);
    } else {
      globalAuthorizationItem = convertView;
      holder = (AuthorizationViewHolder) convertView.getTag();
      // The approve area of a recycled row is hidden first, so buttons shown for a previous item
      // don't stay visible. The approval block further down shows it again only when it applies.
      holder.approveAllAuthorizationLayout.setVisibility(View.GONE);
    }


    setFontIcon(holder.iconMap, "fa_map_marker");

    // When there is no store, the label is both hidden and cleared so a recycled row doesn't keep
    // the previous store name.
    if (authorization.getStore() != null) {
      holder.storeNameLabel.setVisibility(View.VISIBLE);
      holder.storeNameLabel.setText(authorization.getStore().getName());
    } else {
      holder.storeNameLabel.setVisibility(View.GONE);
      holder.storeNameLabel.setText("");
    }

    // Ends up holding the ids of this authorization's map-group requests whose group is one of the
    // user's groups. Only its size is used, to decide whether the approve buttons show.
    final JsonArray mapGroupIds = new JsonArray();

    if (authorization != null) {
      RealmList<MapGroupAuthorization> mapGroupRequests = authorization.getMapGroupRequests();
      RealmList<Group> groups = UserManager.getGroups(getContext());
      // Each request is checked by a linear scan of the user's groups. For example, requests for
      // groups 3 and 7 with the user in group 7 leave one id.
      for (MapGroupAuthorization mapGroupRequest : mapGroupRequests) {

        Boolean isMyGroup = false;
        // With no stored groups, no request counts as the user's, so mapGroupIds stays empty and
        // the approve buttons stay hidden.
        if (groups != null) {
          for (Group group : groups) {
            if (group.getId() == mapGroupRequest.getGroupId()) {
              isMyGroup = true;
              break;
            }

          }
        }

        if (isMyGroup) {
          mapGroupIds.add(mapGroupRequest.getId());
        }

      }
    }

    // The status checks run in this order and the first true one wins. An authorization that is
    // both mixed-incomplete and requested therefore gets the incomplete styling.
    if (authorization.isAccepted()) {
      setFontIcon(holder.iconStatus, "fa_check");
      holder.statusLabel.setText("Aceptado");
      holder.statusLabel.setTextColor(Color.parseColor("#5cb85c"));
      holder.iconStatus.setTextColor(Color.parseColor("#5cb85c"));

      holder.authorizationIdLabel.setTextColor(Color.parseColor("#5cb85c"));
      holder.authorizationTypeNameLabel.setTextColor(Color.parseColor("#5cb85c"));

    } else if (authorization.isMixedIncomplete()) {
      // Mixed-incomplete rows hide the status icon and every approve control, and show the amber
      // colour with a text-only status.
      holder.approveAllAuthorizationLayout.setVisibility(View.GONE);
      holder.acceptAllAuthorizationButton.setVisibility(View.GONE);
      holder.rejectAllAuthorizationButton.setVisibility(View.GONE);
      holder.iconStatus.setVisibility(View.GONE);
      holder.statusLabel.setText("Solicitado e Incompleto ");
      holder.statusLabel.setTextColor(Color.parseColor("#efad4e"));
      holder.iconStatus.setTextColor(Color.parseColor("#efad4e"));

      holder.authorizationIdLabel.setTextColor(Color.parseColor("#efad4e"));
      holder.authorizationTypeNameLabel.setTextColor(Color.parseColor("#efad4e"));

    } else if (authorization.isRequested()) {
      setFontIcon(holder.iconStatus, "fa_exclamation_circle");
      holder.statusLabel.setText("Solicitado");
      holder.statusLabel.setTextColor(Color.parseColor("#efad4e"));
      holder.iconStatus.setTextColor(Color.parseColor("#efad4e"));

      holder.authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
      holder.authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));

    } else if (authorization.isRejected()) {
      setFontIcon(holder.iconStatus, "fa_times");
      holder.statusLabel.setText("Rechazado");
      holder.statusLabel.setTextColor(Color.parseColor("#d43f3a"));
      holder.iconStatus.setTextColor(Color.parseColor("#d43f3a"));

      holder.authorizationIdLabel.setTextColor(Color.parseColor("#d43f3a"));
      holder.authorizationTypeNameLabel.setTextColor(Color.parseColor("#d43f3a"));

    } else if (authorization.isFinished()) {
      holder.approveAllAuthorizationLayout.setVisibility(View.GONE);
      holder.acceptAllAuthorizationButton.setVisibility(View.GONE);
      holder.rejectAllAuthorizationButton.setVisibility(View.GONE);
      holder.iconStatus.setVisibility(View.GONE);
      holder.statusLabel.setText("Finalizado");
      holder.statusLabel.setTextColor(Color.parseColor("#666666"));
      holder.iconStatus.setTextColor(Color.parseColor("#666666"));

      holder.authorizationIdLabel.setTextColor(Color.parseColor("#666666"));
      holder.authorizationTypeNameLabel.setTextColor(Color.parseColor("#666666"));

    }

    if (authorization.getFromTime() != null) {
      holder.fromTimeLabel.setText(authorization.getFromTime());
    }
    if (authorization.getFromTime() != null) {
      holder.untilTimeLabel.setText(authorization.getUntilTime());
    }

    // The hour range shows only when both start and end are non-empty. Each is cut down to HH:mm
    // by getHourFromString, so a value whose time part is 08:30:00.000 shows as 08:30. Otherwise
    // the label is INVISIBLE, so it keeps its space in the layout.
    if (authorization.getStartWorkingHour() != null && !authorization.getStartWorkingHour().isEmpty() && authorization.getEndWorkingHour() != null && !authorization.getEndWorkingHour().isEmpty()) {
      holder.hourRangeLabel.setVisibility(View.VISIBLE);
      holder.hourRangeLabel.setText(String.format("%s - %s", getHourFromString(authorization.getStartWorkingHour()), getHourFromString(authorization.getEndWorkingHour())));
      setFontIcon(holder.iconHour, "fa_clock_o");
    } else {
      holder.hourRangeLabel.setVisibility(View.INVISIBLE);
    }

    // Formats the id with a hash prefix, so id 42 shows as "#42".
    holder.authorizationIdLabel.setText(String.format("#%d", authorization.getId()));

    if (authorization.getSupplier() != null) {
      holder.supplierNameLabel.setText(authorization.getSupplier().getName());
    } else {
      holder.supplierNameLabel.setText("");
    }

    if (authorization.getRequestTypeName() != null) {
      holder.authorizationTypeNameLabel.setText(authorization.getRequestTypeName());
    } else {
      holder.authorizationTypeNameLabel.setText("");
    }

    // The from-until block shows only when both times exist. Otherwise the icon and both labels
    // are GONE, so they take no space.
    if (authorization.getFromTime() != null && authorization.getUntilTime() != null) {
      setFontIcon(holder.iconHour, "fa_clock_o");
      holder.fromTimeLabel.setText(authorization.getFromTime());
      holder.untilTimeLabel.setText(authorization.getUntilTime());
      holder.iconHour.setVisibility(View.VISIBLE);
      holder.fromTimeLabel.setVisibility(View.VISIBLE);
      holder.untilTimeLabel.setVisibility(View.VISIBLE);
    } else {
      holder.iconHour.setVisibility(View.GONE);
      holder.fromTimeLabel.setVisibility(View.GONE);
      holder.untilTimeLabel.setVisibility(View.GONE);
    }

    // Counts are shown as plain numbers. A null list shows an empty label rather than 0.
    if (authorization.getAuthorizationMapIds() != null) {
      holder.mapsCountLabel.setText(authorization.getAuthorizationMapIds().size() + "");
    } else {
      holder.mapsCountLabel.setText("");
    }

    if (authorization.getWorkers() != null) {
      holder.workersCountLabel.setText(authorization.getWorkers().size() + "");
    } else {
      holder.workersCountLabel.setText("");
    }

    if (authorization.getWorkers() != null) {
      holder.workersCountLabel.setText(authorization.getWorkers().size() + "");
    } else {
      holder.workersCountLabel.setText("");
    }

    // Approval controls are considered only when a callback view is set and the authorization is
    // requested but not mixed-incomplete. The listeners are replaced on every bind, so a recycled
    // row acts on the authorization it currently shows.
    if (allAuthorizationApproveView != null && authorization.isRequested() && !authorization.isMixedIncomplete()) {
      holder.approveAllAuthorizationLayout.setVisibility(View.VISIBLE);

      holder.acceptAllAuthorizationButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          allAuthorizationApproveView.doAcceptAllAuthorizations(authorization);
        }
      });
      holder.rejectAllAuthorizationButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          allAuthorizationApproveView.doRejectAllAuthorizations(authorization);
        }
      });

      // Even a requested authorization keeps the approve area hidden when none of its map-group
      // requests belong to the user's groups.
      if (mapGroupIds.size() == 0) {
        holder.approveAllAuthorizationLayout.setVisibility(View.GONE);
        holder.acceptAllAuthorizationButton.setVisibility(View.GONE);
        holder.rejectAllAuthorizationButton.setVisibility(View.GONE);
      } else {
        holder.approveAllAuthorizationLayout.setVisibility(View.VISIBLE);
        holder.acceptAllAuthorizationButton.setVisibility(View.VISIBLE);
        holder.rejectAllAuthorizationButton.setVisibility(View.VISIBLE);
      }

    }

    return globalAuthorizationItem;
  }

  /**
   * Both formatters use the default time zone, and the trailing Z in the input pattern is matched
   * as a literal character rather than read as a zone. The hour and minute therefore come out as
   * written. A parse failure prints the stack trace and returns an empty string. New formatters
   * are created on each call.
   */
  private String getHourFromString(String dateTime) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    SimpleDateFormat outputformat = new SimpleDateFormat("HH:mm", Locale.US);
    Date date = null;
    String output = "";
    try {
      date = formatter.parse(dateTime);
      output = outputformat.format(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return output;
  }

  /**
   * Rows that are already bound only pick this view up when they are bound again.
   */
  public void setAllAuthorizationApproveView(AllAuthorizationApproveView allAuthorizationApproveView) {
    this.allAuthorizationApproveView = allAuthorizationApproveView;
  }

  /**
   * Adds each incoming item only if no current item has the same id. Items are added one at a
   * time, so a later duplicate inside the same collection is also skipped, because getCount
   * already includes the earlier one.
   */
  @Override
  public void addAll(Collection<? extends Authorization> collection) {
    for (Authorization item : collection) {
      boolean exists = false;
      for (int i = 0; i < getCount(); i++) {
        if (getItem(i).getId() == item.getId()) {
          exists = true;
          break;
        }
      }

      if (!exists) {
        this.add(item);
      }
    }
  }

  /**
   * Caches a row's views so a recycled row needs no further findViewById lookups.
   */
  private static class AuthorizationViewHolder {
    LinearLayout container;
    LinearLayout approveAllAuthorizationLayout;
    Button acceptAllAuthorizationButton;
    Button rejectAllAuthorizationButton;

    TextView authorizationIdLabel;
    TextView authorizationTypeNameLabel;
    TextView storeNameLabel;
    TextView supplierNameLabel;
    TextView workersCountLabel;
    TextView fromTimeLabel;
    TextView untilTimeLabel;
    TextView mapsCountLabel;
    TextView hourRangeLabel;
    TextView statusLabel;

    TextView iconHour;
    TextView iconMap;
    TextView iconStatus;
  }

  /**
   * An icon needs both the glyph text and the icon typeface. This sets both on the given label.
   */
  private void setFontIcon(TextView textView, String iconName) {
    textView.setText(fontManager.getFont(iconName));
    textView.setTypeface(fontManager.getTypeface());
  }


}
