/*
 * Shows an order's comments in a list. onCreateView inflates the layout, sets up the loading and
 * info containers, and attaches a CommentAdapter backed by this fragment's own list. bind then
 * copies the order's comments into that list and notifies the adapter. If bind runs before the
 * view exists it only stores the order, and onCreateView replays it once the adapter is ready.
 */
package cl.bribetor.aim_manager.activities.active_tracking.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.CommentAdapter;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.active_tracking.Order;

import java.util.ArrayList;

public class CommentsFragment extends OrderFragment {
    private ListView commentsListView;
    /**
     * Backing list handed to the adapter, so bind refills it in place and the adapter reads the
     * same object.
     */
    private ArrayList<Comment> comments;
    private CommentAdapter commentAdapter;

    public static CommentsFragment getInstance() {
        return new CommentsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_comments, container, false);

        setupContainers(view);

        this.comments = new ArrayList<>();

        this.commentsListView = (ListView) view.findViewById(R.id.comments_list);

        this.commentAdapter = new CommentAdapter(getActivity().getBaseContext(), this.comments, R.layout.listitem_comment);

        this.commentsListView.setAdapter(this.commentAdapter);

        this.commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Comment comment = (Comment) parent.getItemAtPosition(position);
            }
        });

        // Replays an order that was bound before this view was created.
        if (order != null) {
            bind(order);
        }

        return view;
    }

    @Override
    public void bind(Order order) {
        super.bind(order);

        // The adapter is null until onCreateView has run, so an early bind leaves the copy to the
        // replay in onCreateView.
        if (commentAdapter != null) {
            this.comments.clear();
            for (Comment comment: order.getComments()) {
                this.comments.add(comment);
            }

            this.commentAdapter.notifyDataSetChanged();
        }
    }
}
