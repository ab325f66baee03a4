/*
 * Lists comments, with the body rendered from HTML and the author's email below it. A comment
 * flagged as the add item gets a separate layout. The caller chooses the row layout for normal
 * comments.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Comment;

import java.util.ArrayList;

public class CommentAdapter extends ArrayAdapter<Comment> {

    /**
     * Layout for normal comment rows, chosen by the caller and inflated in getView.
     */
    protected int resourceId;
    public CommentAdapter(Context context, ArrayList<Comment> comments, int resourceId) {
        super(context, resourceId, comments);
        this.resourceId = resourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Comment comment = getItem(position);
        if (comment.isAddItem()) {
            // The add row is inflated fresh and left without a tag, so the tag check below never
            // reuses it as a comment row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_add, null);
            return convertView;
        }
        CommentViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new CommentViewHolder();
            viewHolder.commentBodyLabel = convertView.findViewById(R.id.comment_body);
            viewHolder.commentUserEmailLabel = convertView.findViewById(R.id.comment_user_email);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // The body is parsed as HTML, so markup in it shows as styled text.
        viewHolder.commentBodyLabel.setText(Html.fromHtml(comment.getBody()), TextView.BufferType.SPANNABLE);
        // A missing email clears the label, so a recycled row does not keep the previous author.
        if (comment.getUserEmail() != null) {
            viewHolder.commentUserEmailLabel.setText(comment.getUserEmail());
        } else {
            viewHolder.commentUserEmailLabel.setText("");
        }

        return  convertView;
    }

    private static class CommentViewHolder {
        TextView commentBodyLabel;
        TextView commentUserEmailLabel;
    }

}
