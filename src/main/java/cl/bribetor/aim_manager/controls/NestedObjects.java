/*
 * Shows an editable list of nested pictures, documents or comments. setup inflates the
 * nested_objects layout, builds a RecyclerView with a NestedAdapter over an ArrayList, and sends
 * add-button clicks to an external OnPickListener. Items come in through setCollection or add,
 * which also toggle the empty-list message. Deleting an item from the adapter opens a confirmation
 * dialog; on confirm the item leaves the list, a picture's image is removed, and the matching
 * Realm records are deleted when destroyPersistedObjects is set or the id is negative. Constructor
 * attributes set the button colour, title, empty message and icon.
 */
package cl.bribetor.aim_manager.controls;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.adapters_recycler.NestedAdapter;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.utility.ImageUtility;
import cl.bribetor.aim_manager.utility.Utility;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class NestedObjects extends LinearLayout {

    private TextView collectionNameTextView, noItemsMessajeTextView;
    private RecyclerView recyclerView;
    private Button addButton;
    private LinearLayout noItemsMessajeContainer;
    private ImageView collectionImageView;

    private OnPickListener listener;

    /**
     * The list given to the adapter; setCollection replaces it, and the delete handler removes
     * from whichever list it holds at that moment.
     */
    private ArrayList collection;

    private NestedAdapter adapter;

    /**
     * When true, confirmed deletes also remove Realm records with non-negative ids; by default
     * only records with negative ids are deleted.
     */
    private boolean destroyPersistedObjects = false;

    public NestedObjects(Context context) {
        super(context);

        setup();
    }

    public NestedObjects(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
        // updateUI runs after setup because it writes into the views setup finds; the one-argument
        // constructor has no attributes and keeps the layout defaults.
        updateUI(attrs);
    }

    public NestedObjects(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setup();
        updateUI(attrs);
    }

    public NestedObjects(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setup();
        updateUI(attrs);
    }

    public void setDestroyPersistedObjects(boolean destroyPersistedObjects) {
        this.destroyPersistedObjects = destroyPersistedObjects;
    }

    private void setup() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.nested_objects, this, true);

        // Created before the adapter, so the adapter and the delete handler start out with this
        // same list.
        this.collection = new ArrayList();

        addButton = findViewById(R.id.add_item_button);
        noItemsMessajeContainer = findViewById(R.id.no_items_messaje_container);
        noItemsMessajeTextView = findViewById(R.id.no_items_messaje);
        collectionNameTextView = findViewById(R.id.collection_name);
        collectionImageView = findViewById(R.id.collection_icon);
        recyclerView = findViewById(R.id.items_rv);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        adapter = new NestedAdapter(getContext(), collection);
        recyclerView.setAdapter(adapter);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored instead of failing.
                if(listener != null){
                    listener.onPick(v);
                }
            }
        });

        adapter.setOnDeleteListener(new NestedAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final Object object){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                // The title string is the same for every item type; only the message below varies,
                // and an object of any other type gets no message.
                alertDialog.setTitle(getContext().getString(R.string.delete_picture_confirmation_title));

                if (object instanceof Picture) {
                    alertDialog.setMessage(getContext().getString(R.string.delete_picture_confirmation_message));
                }

                else if (object instanceof Document) {
                    alertDialog.setMessage(getContext().getString(R.string.delete_document_confirmation_message));
                }

                else if (object instanceof Comment) {
                    alertDialog.setMessage(getContext().getString(R.string.delete_comment_confirmation_message));
                }

                alertDialog.setPositiveButton(getContext().getString(R.string.delete_picture_confirm_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Removed from the list first; the adapter only reflects it after
                        // notifyDataSetChanged at the end of this handler.
                        collection.remove(object);

                        if (object instanceof Picture) {
                            Picture picture = (Picture) object;
                            // The image is removed on every confirmed picture delete, even when
                            // the Realm record below is kept.
                            ImageUtility.removePictureImage(getContext(), picture);

                            // Deletes the stored copy when forced or when the id is a temporary negative one
                            if (destroyPersistedObjects || picture.getId() < 0) {
                                Realm realm = Realm.getDefaultInstance();
                                // Matches every Picture row with this id, so duplicates are all
                                // deleted; Realm writes must happen inside a transaction, and the
                                // instance is closed afterwards to release it.
                                RealmResults<Picture> realmResults = realm.where(Picture.class).equalTo("id", picture.getId()).findAll();
                                realm.beginTransaction();
                                realmResults.deleteAllFromRealm();
                                realm.commitTransaction();
                                realm.close();
                            }
                        }

                        else if (object instanceof Document) {
                            Document document = (Document) object;

                            // Deletes the stored copy when forced or when the id is a temporary negative one
                            if (destroyPersistedObjects || document.getId() < 0) {
                                Realm realm = Realm.getDefaultInstance();
                                RealmResults<Document> realmResults = realm.where(Document.class).equalTo("id", document.getId()).findAll();
                                realm.beginTransaction();
                                realmResults.deleteAllFromRealm();
                                realm.commitTransaction();
                                realm.close();
                            }
                        }
                        else if (object instanceof Comment) {
                            Comment comment = (Comment) object;

                            // Deletes the stored copy when forced or when the id is a temporary negative one
                            if (destroyPersistedObjects || comment.getId() < 0) {
                                Realm realm = Realm.getDefaultInstance();
                                RealmResults<Comment> realmResults = realm.where(Comment.class).equalTo("id", comment.getId()).findAll();
                                realm.beginTransaction();
                                realmResults.deleteAllFromRealm();
                                realm.commitTransaction();
                                realm.close();
                            }
                        }

                        // Recomputes the empty state from the list size, so removing the last item
                        // shows the no-items message again.
                        if (collection.size() == 0) {
                            noItemsMessajeContainer.setVisibility(VISIBLE);
                        }
                        else {
                            noItemsMessajeContainer.setVisibility(GONE);
                        }

                        // A full refresh rather than a single-item notification, so the adapter
                        // rebinds every row.
                        adapter.notifyDataSetChanged();
                    }
                });

                alertDialog.setNegativeButton(getContext().getString(R.string.delete_picture_cancel_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });
    }

    private void updateUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NestedObjects);

        // Attributes are read by index, and the indexes follow the order of the
        // R.styleable.NestedObjects array, so changing that declaration changes which value each
        // index reads.
        int backgroundColor = ta.getInteger(0, R.color.colorPrimary);
        addButton.setBackgroundColor(backgroundColor);

        CharSequence collectionName = ta.getText(3);
        collectionNameTextView.setText(collectionName);

        CharSequence noItemsMessaje = ta.getText(1);
        noItemsMessajeTextView.setText(noItemsMessaje);

        // Without an icon attribute the pictures drawable is shown.
        int drawableResourceId = ta.getResourceId(2, R.drawable.pictures);
        Drawable drawable = Utility.getDrawableResource(getContext(), drawableResourceId);
        collectionImageView.setImageDrawable(drawable);

        ta.recycle();
    }

    public void setError(String error) {
        // The error is set on the empty-list message text view, not on the list itself.
        this.noItemsMessajeTextView.setError(error);
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public int size() {
        // Counts the list this view holds, which after setCollection is the caller's own list.
        return collection.size();
    }

    public ArrayList getCollection() {
        return collection;
    }

    public void setCollection(ArrayList collection) {
        // Stores the caller's list itself, without copying, so confirmed deletes remove items from
        // that list; a null list fails at the size check below.
        this.collection = collection;
        adapter.setCollection(collection);

        if (this.collection.size() == 0) {
            noItemsMessajeContainer.setVisibility(VISIBLE);
        }
        else {
            noItemsMessajeContainer.setVisibility(GONE);
        }
    }

    public void add(Object object) {
        // Goes through the adapter instead of the list field, and always hides the no-items
        // message afterwards.
        adapter.add(object);
        noItemsMessajeContainer.setVisibility(GONE);
    }

    /**
     * Implemented by the host to react to the add button; it receives the clicked button view.
     */
    public interface OnPickListener {
        void onPick(View v);
    }
}
