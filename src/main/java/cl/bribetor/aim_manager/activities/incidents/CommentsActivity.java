/*
 * Lists the comments of one incident state loaded from Realm and lets the user open a comment's
 * full body or add a new comment. The stored comments are copied into a list that ends with a
 * placeholder item. Tapping the placeholder opens AddCommentDialogFragment; tapping any other item
 * opens RichTextDetailActivity with that comment's body. A new comment from the dialog result is
 * inserted just before the placeholder and the adapter is refreshed. Realm is opened in onCreate
 * and closed in onDestroy.
 */
package cl.bribetor.aim_manager.activities.incidents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters.CommentAdapter;
import cl.bribetor.aim_manager.fragments.AddCommentDialogFragment;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.utility.Constants;
import cl.bribetor.aim_manager.utility.TitleUtility;

import com.ice.restring.Restring;

import io.realm.Realm;

import java.util.ArrayList;

public class CommentsActivity extends AppCompatActivity {

    private Realm realm;

    private long incidentStateId;
    private IncidentState incidentState;

    /**
     * Comments shown by the adapter; every insertion goes before the last element, so the add
     * placeholder stays last.
     */
    private ArrayList<Comment> comments;

    private ListView commentsListView;
    private CommentAdapter commentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        SpannableString spannableString = TitleUtility.getSpannableString(
                CommentsActivity.this,
                getString(R.string.comments_title), 9);
        TextView mTitleTv = findViewById(R.id.app_bar_title);
        mTitleTv.setText(spannableString);

        commentsListView = findViewById(R.id.comments_list);

        realm = Realm.getDefaultInstance();

        Intent intent = getIntent();

        // Defaults to 0 when the extra is missing; the query result is used right away, so the id
        // must match a stored state.
        incidentStateId = intent.getLongExtra("incidentStateId", 0);

        incidentState = realm.where(IncidentState.class).equalTo("id", incidentStateId).findFirst();

        comments = new ArrayList<>();

        // Copied into a plain list, which the placeholder and later additions extend without
        // writing to Realm.
        for (Comment comment : incidentState.getComments()) {

            comments.add(comment);
        }

        // Trailing placeholder item that opens the add-comment dialog
        Comment addItem = new Comment();
        addItem.setIsAddItem(true);

        comments.add(addItem);

        commentAdapter = new CommentAdapter(getBaseContext(), comments, R.layout.listitem_comment);

        commentsListView.setAdapter(commentAdapter);

        commentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Comment comment = (Comment)parent.getItemAtPosition(position);

                // The placeholder opens the add dialog with this state's id and
                // ADD_COMMENT_DIALOG_CODE, the request code matched in onActivityResult.
                if (comment.isAddItem()) {
                    AddCommentDialogFragment dialogFragment = new AddCommentDialogFragment();
                    dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTitled);
                    dialogFragment.setTargetFragment(null, Constants.ADD_COMMENT_DIALOG_CODE);
                    dialogFragment.incidentStateId = incidentStateId;
                    dialogFragment.show(getSupportFragmentManager(), "AddCommentDialogFragment");
                } else {

                    // position indexes comments directly, because the adapter was built on this
                    // same list.
                    String commentBody = comments.get(position).getBody();

                    Intent richTextIntent = new Intent(getBaseContext(), RichTextDetailActivity.class);
                    richTextIntent.putExtra("richTextContent", commentBody);
                    richTextIntent.putExtra("activityTitle", getString(R.string.commentary_title));
                    startActivity(richTextIntent);
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @Override
    public boolean onSupportNavigateUp(){

        super.onSupportNavigateUp();
        finish();

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the Realm instance opened in onCreate.
        realm.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        dismissKeyBoard();

        if (resultCode == Activity.RESULT_OK) {

            Bundle bundle =  data.getExtras();

            switch (requestCode) {
                case Constants.ADD_COMMENT_DIALOG_CODE:

                    // The new comment is built from the result extras and added only to the
                    // displayed list. Inserting at size - 1 keeps the placeholder last: with three
                    // comments plus the placeholder, it goes in at index 3 and the placeholder
                    // moves to 4.
                    Comment comment = new Comment();
                    comment.setBody(bundle.getString("comment_body"));
                    comment.setUserEmail(bundle.getString("comment_user_email"));

                    comments.add(comments.size() - 1, comment);
                    commentAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Hides the soft keyboard when a view has focus and does nothing otherwise.
     */
    private void dismissKeyBoard() {
        View currentFocusedView = getCurrentFocus();

        if (currentFocusedView != null) {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }
}
