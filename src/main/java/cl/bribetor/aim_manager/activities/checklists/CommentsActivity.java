/*
 * Shows the comments passed in the "comments" extra, with a placeholder row at the end that opens
 * AddCommentDialogFragment. A comment returned with Constants.ADD_COMMENT_DIALOG_CODE and
 * RESULT_OK is put just before the placeholder and also kept in newComments. Back and up
 * navigation hand back only those new comments, and only if there are any.
 */
package cl.bribetor.aim_manager.activities.checklists;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.checklists.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.activities.login.SignOutableActivity;
import cl.bribetor.aim_manager.adapters.CommentAdapter;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.utility.Constants;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CommentsActivity extends SignOutableActivity {

    /**
     * comments backs the list and includes the placeholder; newComments holds only the comments
     * added on this screen.
     */
    private ArrayList<Comment> comments, newComments;
    private ListView commentsListView;
    private CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        setToolbar(this.getString(R.string.comments_title), 8);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must supply a serializable ArrayList under "comments"; a missing extras
        // bundle throws here.
        comments = (ArrayList<Comment>) getIntent().getExtras().getSerializable("comments");
        newComments = new ArrayList<>();
        commentsListView = findViewById(R.id.comments_list);

        // The placeholder always stays last, because new comments are inserted at size() - 1.
        final Comment addItem = new Comment();
        addItem.setIsAddItem(true);
        comments.add(addItem);

        commentAdapter = new CommentAdapter(getBaseContext(), comments, R.layout.listitem_comment);
        commentsListView.setAdapter(commentAdapter);

        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Comment comment = (Comment) a.getItemAtPosition(position);

                // Only the placeholder row reacts to a tap.
                if(comment.isAddItem()) {
                    AddCommentDialogFragment fragment = new AddCommentDialogFragment();
                    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    fragment.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
                    fragment.show(getSupportFragmentManager(), "AddCommentDialogFragment");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = returnedIntent.getExtras();
            switch(requestCode) {
                case Constants.ADD_COMMENT_DIALOG_CODE:
                    Comment comment = (Comment) extras.getSerializable("comment");
                    // With two comments plus the placeholder, size() is 3 and the new comment goes
                    // to index 2, just before the placeholder.
                    comments.add(comments.size() -1, comment);
                    commentAdapter.notifyDataSetChanged();

                    newComments.add(comment);

                    break;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The result must be set before navigation finishes the activity, or it would not reach
        // the caller.
        setResult();

        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    private void setResult() {
        // With no new comments no result is set, so the caller gets the default RESULT_CANCELED.
        if(newComments.size() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("comments", newComments);

            setResult(Activity.RESULT_OK, returnIntent);
        }
    }
}
