/*
 * Shows an order's id, external id, state, queue time and deadline, a live countdown to its
 * response deadline, and a button that opens OrderStateActivity for a next state. bind fills the
 * views, picks the button's state (the first primary next state, else the first one) and starts
 * the timer. A long press lists all next states in a dialog when there is more than one. Both
 * button paths end in moveTo, which passes the order id, current state name and chosen state as
 * extras. The timer runnable re-posts itself on timerHandler until time runs out, and
 * onDestroyView removes it.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.active_tracking.OrderStateActivity;
import cl.bribetor.aim_manager.models.active_tracking.Order;
import cl.bribetor.aim_manager.models.active_tracking.OrderStateInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderInformationFragment extends OrderFragment {
    private TextView trackingTextView;
    private TextView externalIdTextView;
    private TextView currentStateTextView;
    private TextView queuedAtTextView;
    private TextView deadlineTextView;
    private TextView timeTextView;
    private Button nextStepButton;
    /**
     * State the button's short press moves to; bind chooses it and sets it as the button label.
     */
    private OrderStateInterface nextState;
    private AlertDialog alertDialog;

    /**
     * Epoch milliseconds the countdown counts toward; bind sets it and timerRunnable reads it on
     * each tick.
     */
    private long responseDeadline;

    public static OrderInformationFragment getInstance() {
        return new OrderInformationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);

        setupContainers(view);

        this.trackingTextView = (TextView) view.findViewById(R.id.order_id);
        this.externalIdTextView = (TextView) view.findViewById(R.id.external_id);
        this.currentStateTextView = (TextView) view.findViewById(R.id.tracking_current_state);
        this.queuedAtTextView = (TextView) view.findViewById(R.id.order_queued_at);
        this.deadlineTextView = (TextView) view.findViewById(R.id.order_deadline);
        this.timeTextView = (TextView) view.findViewById(R.id.time);
        this.nextStepButton = (Button) view.findViewById(R.id.next_step_button);

        this.nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTo(nextState);
            }
        });

        this.nextStepButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With one or no next states, returning false leaves the long press unconsumed.
                if (order.getNextStates().size() > 1) {
                    showNextStatesDialog();
                    return true;
                }

                return false;
            }
        });

        if (order != null) {
            bind(order);
        }

        return view;
    }

    private void showNextStatesDialog() {
        final List<String> items = new ArrayList<>();

        for (OrderStateInterface osi: order.getNextStates()) {
            items.add(osi.getName());
        }

        // Cancel is appended after the states. Choosing it matches no state name in the loop below
        // unless a state shares its label, so the dialog just closes.
        items.add(getString(R.string.cancel));

        final CharSequence[] its = items.toArray(new CharSequence[items.size()]);

        AlertDialog.Builder b = new AlertDialog.Builder(getContext())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.next_order_state_interface))
                .setItems(its, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen label is matched back to a state by name, so if two states
                        // share a name the first one wins.
                        for (OrderStateInterface osi: order.getNextStates()) {
                            if (osi.getName().equals( items.get(which) )) {
                                moveTo(osi);
                                return;
                            }
                        }
                    }
                });

        // Kept so that bind can close it when a new order arrives, since its list may no longer
        // match.
        this.alertDialog = b.create();
        this.alertDialog.show();
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }

        if (timeTextView != null) {
            // The response deadline is start plus responseTime minutes. For example, a
            // responseTime of 90 adds 5,400,000 ms.
            responseDeadline = order.getStart().getTime();
            responseDeadline += TimeUnit.MINUTES.toMillis(order.getResponseTime());
            // A zero delay runs the first tick on the handler's next turn, and the runnable then
            // schedules itself.
            timerHandler.postDelayed(timerRunnable, 0);
        }

        if (trackingTextView != null) {
            trackingTextView.setText("#" + order.getId());
        }

        if (externalIdTextView != null) {
            externalIdTextView.setText("#" + order.getExternalId());
        }

        if (currentStateTextView != null) {
            currentStateTextView.setText(order.getCurrentState().getOrderStateName());
        }

        if (queuedAtTextView != null) {
            queuedAtTextView.setText(order.getQueuedAt());
        }

        if (deadlineTextView != null) {
            deadlineTextView.setText(order.getDeadline());
        }

        if (nextStepButton != null) {
            // A primary next state takes precedence; if none is primary, the first next state is
            // used.
            if (order.getNextStates().size() > 0) {
                nextState = null;
                for (OrderStateInterface osi: order.getNextStates()) {
                    if (osi.isPrimary()) {
                        nextState = osi;
                        break;
                    }
                }

                if (nextState == null) {
                    nextState = order.getNextStates().first();
                }

                if (nextState != null) {
                    this.nextStepButton.setVisibility(View.VISIBLE);
                    this.nextStepButton.setText(nextState.getName());
                } else {
                    this.nextStepButton.setVisibility(View.GONE);
                }
            } else {
                // With no next states the button is hidden, so a short press cannot reach moveTo.
                this.nextStepButton.setVisibility(View.GONE);
            }
        }
    }

    private void moveTo(OrderStateInterface osi) {
        // A null state, as when no next state was chosen, starts nothing.
        if (osi != null) {
            Intent orderStateActivity = new Intent(getContext(), OrderStateActivity.class);
            orderStateActivity.putExtra("order_id", order.getId());
            orderStateActivity.putExtra("current_state_name", order.getCurrentState().getOrderStateName());
            orderStateActivity.putExtra("order_state_interface", osi);
            startActivity(orderStateActivity);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view goes away. Nulling timeTextView makes bind skip the
        // timer until the next onCreateView.
        timerHandler.removeCallbacks(timerRunnable);
        this.timeTextView = null;
        super.onDestroyView();
    }

    // Counts down the remaining response time, re-posting itself every half second
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: 3,725,000 ms left shows 01:02:05, that is 1 hour, 62 minutes minus 60,
                // and 3725 seconds minus 3720.
                long timeLeft = responseDeadline - System.currentTimeMillis();

                if (timeLeft > 0) {
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(timeLeft),
                            TimeUnit.MILLISECONDS.toMinutes(timeLeft) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft)),
                            TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft))
                    );
                    timeTextView.setText(hms);

                    timerHandler.postDelayed(this, 500);
                } else {
                    // Once the deadline has passed it shows zeros and stops re-posting.
                    timeTextView.setText("00:00:00");
                }
            } catch (Exception e){
                // Any exception is logged, and because postDelayed is then not reached, the
                // countdown stops.
                Log.e("timerRunnable", e.toString());
            }
        }
    };
}
