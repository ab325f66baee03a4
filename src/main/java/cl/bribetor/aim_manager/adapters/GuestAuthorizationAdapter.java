/*
 * RecyclerView adapter that lists GuestAccessControl entries, each with its access time, its
 * reason and a button. Pressing the button passes that entry to a RegisterOutputListener, if one
 * is set. The adapter holds the item list by reference: addAll swaps in a new list and clear
 * empties the current one in place. Each change triggers a full data-set refresh.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.authorizations.RegisterOutputListener;
import cl.bribetor.aim_manager.adapters_recycler.AuthorizationAccessControlsAdapter;
import cl.bribetor.aim_manager.models.GuestAccessControl;
import cl.bribetor.aim_manager.models.authorization.Worker;
import cl.bribetor.aim_manager.utility.FontManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GuestAuthorizationAdapter extends RecyclerView.Adapter<GuestAuthorizationAdapter.GuestAccessControlViewHolder> {

  /**
   * Held by reference, not copied, so clear() also empties the list that the caller passed in.
   */
  private List<GuestAccessControl> items;
  private LayoutInflater mInflator;
  private FontManager fontManager;
  private AppCompatActivity activity;
  private Worker currentWorker;

  private Button registerEntryStoreButton;

  private AuthorizationAdapter.OnRegisterAssistControlListener entryRegisterAssistControlListener;

  private RegisterOutputListener registerOutputListener;
  private AuthorizationAccessControlsAdapter authorizationAccessControlsAdapter;

  public GuestAuthorizationAdapter(AppCompatActivity activity, ArrayList<GuestAccessControl> items) {
    this.activity = activity;
    this.items = items;
    this.fontManager = new FontManager(activity);
    this.mInflator = LayoutInflater.from(activity);
  }

  public void setOnRegisterAssistControl(AuthorizationAdapter.OnRegisterAssistControlListener listener) {
    this.entryRegisterAssistControlListener = listener;
  }

  @NonNull
  @Override
  public GuestAccessControlViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = mInflator.inflate(R.layout.listitem_guest_access_control, parent, false);
    return new GuestAccessControlViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GuestAccessControlViewHolder holder, int position) {
    // Binding uses the activity as the context and the item at the same index of the current list.
    holder.bind(activity, items.get(position));
  }

  /**
   * Stores the worker and rebinds every row.
   */
  public void setCurrentWorker(Worker worker) {
    this.currentWorker = worker;
    this.notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Replaces the whole list rather than appending to it. The list passed in becomes the one that
   * clear() later empties.
   */
  public void addAll(List<GuestAccessControl> items) {
    this.items = items;
    this.notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  public GuestAccessControl getItem(int position) {
    return items.get(position);
  }

  private void setFontIcon(TextView textView, String iconName) {
    textView.setText(fontManager.getFont(iconName));
    textView.setTypeface(fontManager.getTypeface());
  }

  public class GuestAccessControlViewHolder extends RecyclerView.ViewHolder {

    TextView textViewAccessDate;
    TextView reason;
    Button registerOutput;

    public GuestAccessControlViewHolder(@NonNull View itemView) {
      super(itemView);

      textViewAccessDate = itemView.findViewById(R.id.textViewAccessDate);
      reason = itemView.findViewById(R.id.reason);
      registerOutput = itemView.findViewById(R.id.registerOutput);
    }

    /**
     * Shows accessAt in the pattern yyyy-MM-dd HH:mm using the default locale and time zone, so an
     * access at 14:05 ends in "14:05". A new click listener is attached on every bind, so a
     * recycled holder always refers to the entry it currently shows.
     */
    public void bind(Context context, GuestAccessControl accessControl) {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      String dateString = formatter.format(accessControl.accessAt);
      textViewAccessDate.setText(dateString);

      reason.setText(accessControl.reason);

      // The click goes through the adapter's private method, which reads the listener at click
      // time. A listener set after binding therefore still receives clicks.
      registerOutput.setOnClickListener(view -> registerOutputListener(accessControl));
    }
  }

  /**
   * When no listener has been set, the click is ignored.
   */
  private void registerOutputListener(GuestAccessControl accessControl) {
    if (registerOutputListener != null) {
      registerOutputListener.onRegisterOutputSelected(accessControl);
    }
  }

  public void setRegisterOutputListener(RegisterOutputListener registerOutputListener) {
    this.registerOutputListener = registerOutputListener;
  }
}
