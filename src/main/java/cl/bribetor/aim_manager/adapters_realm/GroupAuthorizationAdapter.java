/*
 * Binds Realm map-group authorization records to RecyclerView rows showing map name, group name
 * and a state styled by whether the record is accepted, requested or rejected. The constructor
 * fetches the user's groups once from UserManager and keeps the map results it is given. For each
 * row, bindElement checks the record's group id and map id against both collections, and it shows
 * accept and reject buttons only when both match, the list is not historical and approval is
 * enabled. Button taps go to two listeners the host screen registers through setters, and each
 * receives the record id and group name.
 */
package cl.bribetor.aim_manager.adapters_realm;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.AimMap;
import cl.bribetor.aim_manager.models.Group;
import cl.bribetor.aim_manager.models.authorization.MapGroupAuthorization;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.UserManager;

import io.realm.RealmList;
import io.realm.RealmResults;

public class GroupAuthorizationAdapter extends RecyclerView.Adapter<GroupAuthorizationAdapter.GroupAuthorizationViewHolder>{

    /**
     * Backing query result; getItemCount and getItem read it directly, so an adapter position is
     * an index into this result.
     */
    private RealmResults<MapGroupAuthorization> mapGroupAuthorizations;
    /**
     * Fetched once at construction; bindElement scans it for each row to decide whether the
     * record's group belongs to the user.
     */
    private RealmList<Group> userGroups;
    /**
     * Maps supplied by the caller; bindElement scans them for each row, as it does the groups, to
     * match the record's map id.
     */
    private RealmResults<AimMap> userMaps;
    /**
     * When true, every row hides both buttons, whatever its state or membership.
     */
    private boolean historical;
    /**
     * Second gate for the buttons: this flag must be true and historical false before membership
     * is even considered.
     */
    private boolean enableToApprove;
    /**
     * Supplies the icon glyph texts and the typeface that setFontIcon applies to icon TextViews.
     */
    private FontManager fontManager;

    /**
     * Optional; while null, reject taps do nothing. The click handlers read this field at tap
     * time, so a listener set after rows were bound still receives taps.
     */
    private OnGroupAuthorizationRejectedListener onGroupAuthorizationRejectedListener;
    private OnGroupAuthorizationAcceptedListener onGroupAuthorizationAcceptedListener;

    public GroupAuthorizationAdapter(Context context, RealmResults<MapGroupAuthorization> data, RealmResults<AimMap> maps, boolean historical,boolean enableToApprove) {
        this.mapGroupAuthorizations = data;
        this.userGroups = UserManager.getGroups(context);
        this.userMaps = maps;
        this.historical = historical;
        this.enableToApprove = enableToApprove;
        this.fontManager = new FontManager(context);
    }

    @Override
    public GroupAuthorizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.listitem_group_authorization, parent, false);
        return new GroupAuthorizationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GroupAuthorizationViewHolder holder, int position) {
        MapGroupAuthorization mapGroupAuthorization = getItem(position);
        holder.bindElement(mapGroupAuthorization);
    }

    public MapGroupAuthorization getItem(int pos) {
        return mapGroupAuthorizations.get(pos);
    }

    @Override
    public int getItemCount() {
        return mapGroupAuthorizations.size();
    }

    //ViewHolder
    public class GroupAuthorizationViewHolder extends RecyclerView.ViewHolder {

        private TextView mapNameLabel;
        private TextView groupNameLabel;
        private TextView stateNameLabel;
        private TextView iconStateIndicator;
        private TextView iconGroup;
        private Button rejectButton;
        private Button acceptButton;
        private ImageView iconDate;
        private FrameLayout messageAlertContainer;
        private TextView messajeLabel;
        private TextView alertGroupLabel;
        private TextView iconAlertGroup;
        private TextView dateGroupLabel;


        public GroupAuthorizationViewHolder(View itemView) {
            super(itemView);
            this.mapNameLabel = (TextView) itemView.findViewById(R.id.map_name);
            this.groupNameLabel = (TextView) itemView.findViewById(R.id.group_name);
            this.stateNameLabel = (TextView) itemView.findViewById(R.id.state_name);
            this.iconStateIndicator = (TextView) itemView.findViewById(R.id.icon_state_indicator);
            this.iconGroup = (TextView) itemView.findViewById(R.id.icon_provider);
            this.rejectButton = (Button) itemView.findViewById(R.id.reject_authorization_button);
            this.acceptButton = (Button) itemView.findViewById(R.id.accept_authorization_button);
            this.iconDate = (ImageView) itemView.findViewById(R.id.icon_date);
            // Holds the rejection message box; each bind hides it first, and only a rejected
            // record with a message shows it again.
            this.messageAlertContainer = (FrameLayout) itemView.findViewById(R.id.message_rejected_container);
            this.messajeLabel = (TextView) itemView.findViewById(R.id.message_label);
            this.alertGroupLabel = (TextView) itemView.findViewById(R.id.alert_group_name);
            this.iconAlertGroup = (TextView) itemView.findViewById(R.id.icon_alert_group);
        }

        /**
         * Fills one recycled row in a fixed order: the texts, then the styling for the first
         * matching state (accepted, requested, rejected), then button visibility and click
         * handlers. Any exception thrown along the way is logged by the outer catch and leaves the
         * row partly bound.
         */
        public void bindElement(final MapGroupAuthorization mapGroupAuthorization) {
            try {
                // A null record leaves these three labels unchanged; the state checks below call
                // the record without a guard, so binding then ends in the outer catch.
                if (mapGroupAuthorization != null)
                    this.mapNameLabel.setText(mapGroupAuthorization.getMapName());
                if (mapGroupAuthorization != null)
                    this.groupNameLabel.setText(mapGroupAuthorization.getGroupName());
                // This raw state text stays only if none of the three state checks matches;
                // otherwise the branch replaces it with a fixed label.
                if (mapGroupAuthorization != null)
                    this.stateNameLabel.setText(mapGroupAuthorization.getState());

                // The group icon glyph is set on every bind, whatever the state.
                setFontIcon(this.iconGroup,"fa_briefcase");


                // Reset before the state checks because this holder may last have shown a rejected
                // row with a message.
                this.messageAlertContainer.setVisibility(View.GONE);
                // Checked in order, so a record that reports more than one state takes the styling
                // of the first match.
                if (mapGroupAuthorization.isAccepted()) {
                    setFontIcon(this.iconStateIndicator,"fa_check");
                    this.stateNameLabel.setText("Aceptado");
                    this.stateNameLabel.setTextColor(Color.parseColor("#5cb85c"));
                    this.iconStateIndicator.setTextColor(Color.parseColor("#5cb85c"));
                    // Accepted and requested rows give the group label and icon the same colour;
                    // only the rejected branch colours them to match the state.
                    this.groupNameLabel.setTextColor(Color.parseColor("#666666"));
                    this.iconGroup.setTextColor(Color.parseColor("#666666"));
                } else if(mapGroupAuthorization.isRequested()){
                    setFontIcon(this.iconStateIndicator,"fa_exclamation_circle");
                    this.stateNameLabel.setText("Solicitado");
                    this.stateNameLabel.setTextColor(Color.parseColor("#efad4e"));
                    this.iconStateIndicator.setTextColor(Color.parseColor("#efad4e"));
                    this.groupNameLabel.setTextColor(Color.parseColor("#666666"));
                    this.iconGroup.setTextColor(Color.parseColor("#666666"));
                }
                else if(mapGroupAuthorization.isRejected()){
                    setFontIcon(this.iconStateIndicator,"fa_times");
                    this.stateNameLabel.setText("Rechazado");
                    this.stateNameLabel.setTextColor(Color.parseColor("#d43f3a"));
                    this.iconStateIndicator.setTextColor(Color.parseColor("#d43f3a"));
                    this.groupNameLabel.setTextColor(Color.parseColor("#d43f3a"));
                    this.iconGroup.setTextColor(Color.parseColor("#d43f3a"));
                    // Within this branch only the message decides: a non-null message, even an
                    // empty one, shows the alert box with that message and the group name.
                    if(mapGroupAuthorization.isRejected() && mapGroupAuthorization.getMessage()!=null){
                        this.messageAlertContainer.setVisibility(View.VISIBLE);
                        this.messajeLabel.setText(mapGroupAuthorization.getMessage());
                        this.alertGroupLabel.setText(mapGroupAuthorization.getGroupName());
                        setFontIcon(this.iconAlertGroup,"fa_briefcase");
                    }
                    else{
                        this.messageAlertContainer.setVisibility(View.GONE);
                    }
                }

                // Stops at the first group whose id equals the record's group id; with no groups
                // the flag stays false and the row gets no buttons.
                Boolean isInUserGroups = false;
                for (Group group : userGroups) {
                    if (group.getId() == mapGroupAuthorization.getGroupId()) {
                        isInUserGroups = true;
                        break;
                    }
                }

                // Same scan over the supplied maps, matched on the record's map id.
                Boolean isInUserMaps = false;
                for (AimMap map : userMaps) {
                    if (map.getId() == mapGroupAuthorization.getMapId()) {
                        isInUserMaps = true;
                        break;
                    }
                }

                // All four conditions are required. For example, a non-historical list with
                // approval enabled still shows no buttons for a record whose group the user
                // belongs to but whose map is not in userMaps.
                if (!historical && enableToApprove && isInUserGroups && isInUserMaps) {
                    // A rejected record can still be accepted and an accepted one rejected, and a
                    // requested record shows both buttons. INVISIBLE keeps the hidden button's
                    // space, so the other button stays where it is.
                    if (mapGroupAuthorization.isRejected()) {
                        this.rejectButton.setVisibility(View.INVISIBLE);
                    }else {
                        this.rejectButton.setVisibility(View.VISIBLE);
                    }
                    if (mapGroupAuthorization.isAccepted()) {
                        this.acceptButton.setVisibility(View.INVISIBLE);
                    }
                    else{
                        this.acceptButton.setVisibility(View.VISIBLE);
                    }
                    // A new handler is set on every bind and replaces the one for the record this
                    // holder showed before, so a tap always refers to the record bound last.
                    this.rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onGroupAuthorizationRejectedListener != null) {
                                // The record is read only while isLoaded reports true; otherwise
                                // the tap is ignored.
                                if (mapGroupAuthorization.isLoaded()) {
                                    try {
                                        onGroupAuthorizationRejectedListener.onGroupAuthorizationRejectedListener(mapGroupAuthorization.getId(), mapGroupAuthorization.getGroupName());
                                    } catch (IllegalStateException ex) {
                                        Log.e("IllegalStateException", ex.toString());
                                    }
                                }
                            }
                        }
                    });

                    this.acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the reject path, this one reads the record without the
                            // isLoaded check, relying only on the catch below.
                            if (onGroupAuthorizationAcceptedListener != null) {
                                try {
                                    onGroupAuthorizationAcceptedListener.onGroupAuthorizationAcceptedListener(mapGroupAuthorization.getId(), mapGroupAuthorization.getGroupName());
                                } catch (IllegalStateException ex) {
                                    Log.e("IllegalStateException", ex.toString());
                                }
                            }

                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so rows without actions do not keep space for
                    // the buttons.
                    this.rejectButton.setVisibility(View.GONE);
                    this.acceptButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("GroupAuthorizationAdapt", e.toString());
            }
        }
    }

    /**
     * May be called before or after binding, because the click handlers read the field when
     * tapped.
     */
    public void setOnGroupAuthorizationRejectedListener(OnGroupAuthorizationRejectedListener onGroupAuthorizationRejectedListener) {
        this.onGroupAuthorizationRejectedListener = onGroupAuthorizationRejectedListener;
    }

    public interface OnGroupAuthorizationRejectedListener {
        /**
         * Receives the authorization record's id and its group name.
         */
        void onGroupAuthorizationRejectedListener(long id, String groupName);
    }

    public void setOnGroupAuthorizationAcceptedListener(OnGroupAuthorizationAcceptedListener onGroupAuthorizationAcceptedListener) {
        this.onGroupAuthorizationAcceptedListener = onGroupAuthorizationAcceptedListener;
    }

    public interface OnGroupAuthorizationAcceptedListener {
        void onGroupAuthorizationAcceptedListener(long id, String groupName);
    }

    /**
     * Both steps are needed: the text is the glyph that the font manager returns for the icon key,
     * and it renders as an icon only in the font manager's typeface.
     */
    private void setFontIcon(TextView textView, String icon){
        textView.setText(this.fontManager.getFont(icon));
        textView.setTypeface(this.fontManager.getTypeface());
    }
}
