/*
 * Renders a mixed list of plain objects (key/value attributes, titles, labels, state interfaces,
 * incident states, documents, comments, pictures, picture galleries, external links, "add" rows
 * and checklist rows) as rows with different layouts in a RecyclerView. getItemViewType turns each
 * item's runtime class into an integer code, onCreateViewHolder inflates the layout that belongs
 * to that code, and onBindViewHolder casts the item and passes it to that holder's bind method.
 * Along with the item, bind receives whatever shared adapter state it needs: the module color, one
 * FontManager, the context, or one of the two click listeners. The item list is the caller's
 * ArrayList, held by reference. Listeners are handed to holders at bind time, so they should be
 * set before the rows are first bound.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.IncidentState;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.StateInterface;
import cl.bribetor.aim_manager.models.ValidationType;
import cl.bribetor.aim_manager.models.checklist.Checklist;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;
import cl.bribetor.aim_manager.utility.ChecklistUtility;
import cl.bribetor.aim_manager.utility.EventUtility;
import cl.bribetor.aim_manager.utility.FontManager;
import cl.bribetor.aim_manager.utility.ItemClickSupport;
import cl.bribetor.aim_manager.utility.Utility;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The raw RecyclerView.Adapter type is used, so every holder comes back as a plain ViewHolder and
 * is cast in onBindViewHolder according to its view type code.
 */
public class InfoAdapter extends RecyclerView.Adapter {

    /**
     * Handed to each PicturesGallery row when it binds, and called with the Picture that was
     * tapped in the gallery strip.
     */
    private OnPictureClickListener mOnPictureClickListener;
    /**
     * Handed to each AddChecklist row when it binds; the finish button gets a click handler only
     * if this is non-null at that moment.
     */
    private OnFinishChecklistListener mOnFinishChecklistListener;

    /**
     * Affects only rows bound after this call, because the listener is copied into each gallery
     * row's click handler during bind.
     */
    public void setOnPictureClickListener(OnPictureClickListener listener) {
        mOnPictureClickListener = listener;
    }

    /**
     * As with the picture listener, rows that are already bound keep whatever listener they were
     * given when they bound.
     */
    public void setOnFinishCheckilistListener(OnFinishChecklistListener listener) {
        mOnFinishChecklistListener = listener;
    }

    /**
     * Inserts into the shared caller list and shifts later items down by one; position must be
     * between 0 and the current size, or ArrayList.add throws. notifyDataSetChanged rebinds every
     * visible row, with no insert animation.
     */
    public void addItem(int position, Object object) {
        mAttributes.add(position, object);
        notifyDataSetChanged();
    }

    /**
     * Callback for a tap on one picture inside a PicturesGallery row.
     */
    public interface OnPictureClickListener {
        public void onClickListener(Picture picture);
    }

    /**
     * Receives a Checklist that was queried again at click time and that passed
     * ChecklistUtility.isValid.
     */
    public interface OnFinishChecklistListener {
        public void onFinishChecklistListener(Checklist checklist);
    }

    protected Context mContext;
    protected LayoutInflater mInflator;
    /**
     * The caller's list, not a copy. Any change made to it outside addItem must be followed by a
     * notify call, because holders are cast according to the type each position had when it was
     * last bound.
     */
    protected ArrayList mAttributes;
    private FontManager mFontManager;
    /**
     * Color int applied to value text in AttributeLines and AttributeFAColumns rows and to both
     * the text and the icon tint of AddItem rows.
     */
    private int mModuleColor;

    /**
     * collection may hold objects of any of the classes listed in getItemViewType, in any order.
     */
    public InfoAdapter(Context context, ArrayList collection, int moduleColor) {
        this.mContext = context;
        this.mAttributes = collection;
        this.mInflator = LayoutInflater.from(mContext);
        // One FontManager per adapter, shared by every holder that shows an icon glyph (state
        // interfaces, incident states, AttributeCustom2 and AttributeFAColumns).
        this.mFontManager = new FontManager(context);
        this.mModuleColor = moduleColor;
    }

    /**
     * The first instanceof test that matches decides the code, so an object that matches more than
     * one type gets the earlier code. The codes must stay in step with the cases in
     * onCreateViewHolder and onBindViewHolder. For example, an AttributeCustom2 item gives 9,
     * which inflates recycler_incident_state and binds through AttributeCustom2ViewHolder together
     * with the FontManager.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mAttributes.get(position);
        if (object instanceof AttributeLines) {
            return 1;
        } else if (object instanceof AttributeCustom1) {
            return 4;
        } else if (object instanceof AttributeDescription) {
            return 5;
        } else if (object instanceof TitleAttribute) {
            return 6;
        } else if (object instanceof StateInterface) {
            return 7;
        } else if (object instanceof IncidentState) {
            return 8;
        } else if (object instanceof AttributeCustom2) {
            return 9;
        } else if (object instanceof AttributeFAColumns) {
            return 10;
        } else if (object instanceof PicturesGallery) {
            return 11;
        } else if (object instanceof Label) {
            return 12;
        } else if (object instanceof Document) {
            return 13;
        } else if (object instanceof Comment) {
            return 14;
        } else if (object instanceof AddItem) {
            return 15;
        } else if (object instanceof Picture) {
            return 16;
        } else if (object instanceof ExternalLink) {
            return 17;
        } else if (object instanceof AddChecklist) {
            return 18;
        } else {
            // Any class not listed above falls through to 0.
            return 0;
        }
    }

    /**
     * Builds one holder type per code. Passing attachToRoot false lets the parent supply layout
     * params while leaving the attaching of the view to RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                return new AttributeLinesViewHolder(mInflator.inflate(R.layout.incident_recycle_two_lines, viewGroup, false));
            case 4:
                return new AttributeCustom1ViewHolder(mInflator.inflate(R.layout.incident_recycle_two_lines_sub, viewGroup, false));
            case 5:
                return new AttributeDescriptionViewHolder(mInflator.inflate(R.layout.incident_recycle_two_lines_description, viewGroup, false));
            case 6:
                return new TitleViewHolder(mInflator.inflate(R.layout.recycler_title, viewGroup, false));
            case 7:
                return new StateInterfaceViewHolder(mInflator.inflate(R.layout.incident_listitem_state_interface, viewGroup, false));
            case 8:
                return new IncidentStateViewHolder(mInflator.inflate(R.layout.listitem_incident_state, viewGroup, false));
            case 9:
                return new AttributeCustom2ViewHolder(mInflator.inflate(R.layout.recycler_incident_state, viewGroup, false));
            case 10:
                return new AttributeFAColumnsViewHolder(mInflator.inflate(R.layout.recycler_fa_columns, viewGroup, false));
            case 11:
                return new PicturesGalleryViewHolder(mInflator.inflate(R.layout.recycler_pictures_gallery, viewGroup, false));
            case 12:
                return new LabelViewHolder(mInflator.inflate(R.layout.recycler_label, viewGroup, false));
            case 13:
                return new DocumentViewHolder(mInflator.inflate(R.layout.recycler_simple_document, viewGroup, false));
            case 14:
                return new CommentViewHolder(mInflator.inflate(R.layout.recycler_simple_comment, viewGroup, false));
            case 15:
                return new AddItemViewHolder(mInflator.inflate(R.layout.listitem_add, viewGroup, false));
            case 16:
                return new PictureViewHolder(mInflator.inflate(R.layout.recycler_simple_picture, viewGroup, false));
            case 17:
                return new ExternalLinkViewHolder(mInflator.inflate(R.layout.recycler_external_link, viewGroup, false));
            case 18:
                return new AddChecklistViewHolder(mInflator.inflate(R.layout.recycler_add_checklist, viewGroup, false));
            default:
                return null;
        }
    }

    /**
     * Switches on the holder's view type instead of testing the item again, so each cast depends
     * on the item at position still having the class that produced that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 1:
                ((AttributeLinesViewHolder) viewHolder).bind((AttributeLines) mAttributes.get(position), mModuleColor);
                break;
            case 4:
                ((AttributeCustom1ViewHolder) viewHolder).bind((AttributeCustom1) mAttributes.get(position));
                break;
            case 5:
                ((AttributeDescriptionViewHolder) viewHolder).bind((AttributeDescription) mAttributes.get(position));
                break;
            case 6:
                ((TitleViewHolder) viewHolder).bind((TitleAttribute) mAttributes.get(position));
                break;
            case 7:
                ((StateInterfaceViewHolder) viewHolder).bind((StateInterface) mAttributes.get(position), mFontManager);
                break;
            case 8:
                ((IncidentStateViewHolder) viewHolder).bind(mContext, (IncidentState) mAttributes.get(position), mFontManager);
                break;
            case 9:
                ((AttributeCustom2ViewHolder) viewHolder).bind((AttributeCustom2) mAttributes.get(position), mFontManager);
                break;
            case 10:
                ((AttributeFAColumnsViewHolder) viewHolder).bind((AttributeFAColumns) mAttributes.get(position), mFontManager, mModuleColor);
                break;
            case 11:
                ((PicturesGalleryViewHolder) viewHolder).bind(mContext, (PicturesGallery) mAttributes.get(position), mOnPictureClickListener);
                break;
            case 12:
                ((LabelViewHolder) viewHolder).bind(mContext, (Label) mAttributes.get(position));
                break;
            case 13:
                ((DocumentViewHolder) viewHolder).bind((Document) mAttributes.get(position));
                break;
            case 14:
                ((CommentViewHolder) viewHolder).bind((Comment) mAttributes.get(position));
                break;
            case 15:
                ((AddItemViewHolder) viewHolder).bind((AddItem) mAttributes.get(position), mModuleColor);
                break;
            case 16:
                ((PictureViewHolder) viewHolder).bind(mContext, (Picture) mAttributes.get(position));
                break;
            case 17:
                ((ExternalLinkViewHolder) viewHolder).bind(mContext, (ExternalLink) mAttributes.get(position));
                break;
            case 18:
                ((AddChecklistViewHolder) viewHolder).bind(mContext, (AddChecklist) mAttributes.get(position), mOnFinishChecklistListener);
                break;
        }
    }

    /**
     * Reads the size of the shared list directly, so the count changes as soon as the caller's
     * list changes.
     */
    @Override
    public int getItemCount() {
        return mAttributes.size();
    }

    /**
     * Describes a checklist row. The map id, checklist interface id and event slug together are
     * the key used to find the matching Realm Checklist; the two names are only displayed.
     */
    public static class AddChecklist {
        private long mChecklistInterfaceId;
        private String mChecklistInterfaceName;
        private long mMapId;
        private String mMapName;
        private String mEventSlug;

        public AddChecklist(long checklistInterfaceId, String checklistInterfaceName, long mapId, String mapName, String eventSlug) {
            this.mChecklistInterfaceId = checklistInterfaceId;
            this.mChecklistInterfaceName = checklistInterfaceName;
            this.mMapId = mapId;
            this.mMapName = mapName;
            this.mEventSlug = eventSlug;
        }

        public long getChecklistInterfaceId() {
            return mChecklistInterfaceId;
        }

        public String getChecklistInterfaceName() {
            return mChecklistInterfaceName;
        }

        public long getMapId() {
            return mMapId;
        }

        public String getMapName() {
            return mMapName;
        }

        public String getEventSlug() {
            return mEventSlug;
        }
    }

    /**
     * Shows only the link name. The context passed to bind is not used, and no click handling is
     * attached here.
     */
    public static class ExternalLinkViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;

        public ExternalLinkViewHolder(View itemView) {
            super(itemView);

            this.nameTextView = (TextView) itemView.findViewById(R.id.external_link_name);
        }

        public void bind(Context context, ExternalLink externalLink) {
            this.nameTextView.setText(externalLink.getName());
        }
    }

    /**
     * Shows a checklist's names and one of several states (expired, finishable, finished with or
     * without the sync icon, or nothing at all), worked out from the stored Checklist each time
     * the row binds.
     */
    public static class AddChecklistViewHolder extends RecyclerView.ViewHolder {

        private TextView checklistInterfaceNameTextView;
        private TextView storeNameTextView;
        private Button finishButton;
        private ImageView syncStatusImageView;
        private TextView statusTextView;
        private LinearLayout expiredContainer;

        public AddChecklistViewHolder(View itemView) {
            super(itemView);
            this.checklistInterfaceNameTextView = (TextView) itemView.findViewById(R.id.checklist_interface_name);
            this.storeNameTextView = (TextView) itemView.findViewById(R.id.checklist_store_name);
            this.finishButton = (Button) itemView.findViewById(R.id.checklist_finish_button);
            this.syncStatusImageView = (ImageView) itemView.findViewById(R.id.checklist_sync_status);
            this.statusTextView = (TextView) itemView.findViewById(R.id.checklist_status);
            this.expiredContainer = (LinearLayout) itemView.findViewById(R.id.expired_container);
        }

        /**
         * Every branch below sets the visibility of all four state views. Holders are recycled, so
         * any view left unset would keep the state of the row that used this holder before.
         */
        public void bind(final Context context, final AddChecklist addChecklist, final InfoAdapter.OnFinishChecklistListener listener) {
            this.checklistInterfaceNameTextView.setText(addChecklist.getChecklistInterfaceName());
            this.storeNameTextView.setText(addChecklist.getMapName());

            // Returns the first stored Checklist that matches all three keys of the row, or null
            // if there is none.
            Checklist checklist = Realm.getDefaultInstance().where(Checklist.class)
                    .equalTo("mapId", addChecklist.getMapId())
                    .equalTo("checklistInterfaceId", addChecklist.getChecklistInterfaceId())
                    .equalTo("eventSlug", addChecklist.getEventSlug())
                    .findFirst();

            // With no stored checklist, or when EventUtility reports that the event's checklist is
            // synchronized, the row falls to the final else and shows only the two names.
            if (checklist != null && !EventUtility.isChecklistSyncronized(context, addChecklist.getEventSlug())) {

                // An expired checklist shows only the expired notice, so the finish button is
                // hidden and no click handler is attached in this branch.
                if (ChecklistUtility.expired(checklist)) {
                    this.expiredContainer.setVisibility(View.VISIBLE);
                    this.finishButton.setVisibility(View.GONE);
                    this.statusTextView.setVisibility(View.GONE);
                    this.syncStatusImageView.setVisibility(View.GONE);
                } else {
                    this.expiredContainer.setVisibility(View.GONE);
                    // A null finishedAt means the checklist is still open and can be finished from
                    // this row.
                    if (checklist.getFinishedAt() == null) {
                        this.finishButton.setVisibility(View.VISIBLE);
                        // The button stays visible even when the checklist is invalid, at half
                        // opacity; a tap then does nothing because the click handler checks
                        // validity again.
                        if (ChecklistUtility.isValid(checklist)) {
                            this.finishButton.setAlpha(1);
                        } else {
                            this.finishButton.setAlpha(0.5f);
                        }

                        this.syncStatusImageView.setVisibility(View.GONE);
                        this.statusTextView.setVisibility(View.GONE);
                    } else {
                        this.finishButton.setVisibility(View.GONE);
                        // Once finished, the status text is shown, and the sync icon appears only
                        // when the id is below zero: id -3 shows it, while id 42 hides it.
                        this.statusTextView.setVisibility(View.VISIBLE);

                        if (checklist.getId() < 0) {
                            this.syncStatusImageView.setVisibility(View.VISIBLE);
                        } else {
                            this.syncStatusImageView.setVisibility(View.GONE);
                        }
                    }

                    // The handler is attached whether the checklist is finished or not, but it can
                    // only be tapped while the button is visible, that is, while the checklist is
                    // unfinished.
                    if (listener != null && this.finishButton != null) {
                        this.finishButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Queries again at click time instead of reusing the checklist
                                // from bind, so any edits made after the row bound are seen by the
                                // validity check and by the listener.
                                Checklist checklist = Realm.getDefaultInstance().where(Checklist.class)
                                        .equalTo("mapId", addChecklist.getMapId())
                                        .equalTo("checklistInterfaceId", addChecklist.getChecklistInterfaceId())
                                        .equalTo("eventSlug", addChecklist.getEventSlug())
                                        .findFirst();
                                // Only a checklist that passes isValid reaches the listener;
                                // otherwise the tap has no effect.
                                if (ChecklistUtility.isValid(checklist)) {
                                    listener.onFinishChecklistListener(checklist);
                                }
                            }
                        });
                    }
                }
            } else {
                this.expiredContainer.setVisibility(View.GONE);
                this.finishButton.setVisibility(View.GONE);
                this.statusTextView.setVisibility(View.GONE);
                this.syncStatusImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A text-only "add" row; the adapter's module color is applied to both its text and its
     * indicator icon.
     */
    public static class AddItem {
        private String mText;

        public AddItem(String text) {
            this.mText = text;
        }

        public String getText() {
            return mText;
        }
    }

    public static class AddItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView addImageView;
        private TextView messageTextView;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            this.addImageView = (ImageView) itemView.findViewById(R.id.add_indicator);
            this.messageTextView = (TextView) itemView.findViewById(R.id.add_text);
        }

        /**
         * setColorFilter tints the indicator image with the same color as the text.
         */
        public void bind(AddItem addItem, int moduleColor) {
            this.messageTextView.setText(addItem.getText());
            this.messageTextView.setTextColor(moduleColor);
            this.addImageView.setColorFilter(moduleColor);
        }
    }

    /**
     * A picture row with its name, loading the image from the first source that is present.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;
        private ImageView fileImageView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            this.nameTextView = (TextView) itemView.findViewById(R.id.picture_name);
            this.fileImageView = (ImageView) itemView.findViewById(R.id.picture_file);
        }

        /**
         * Sources are tried in this order: thumbnail, then remote URL (both through Picasso), then
         * the local path through Glide. A picture with both a thumbnail and a URL loads only the
         * thumbnail.
         */
        public void bind(Context context, Picture picture) {
            this.nameTextView.setText(picture.getName());

            // The target size is taken from the ImageView's layout params as declared, so Picasso
            // decodes the image to that size and center-crops it to fill the view.
            int itemWidth = this.fileImageView.getLayoutParams().width;
            int itemHeight = this.fileImageView.getLayoutParams().height;

            if (picture.getThumbnail() != null) {
                // For a thumbnail, the same missing-image drawable is used both while loading and
                // on error; the URL branch shows img_not_found while loading instead.
                Picasso.with(context).load(picture.getThumbnail()).resize(itemWidth, itemHeight).centerCrop().placeholder(R.drawable.ic_aim_missing).error(R.drawable.ic_aim_missing).into(this.fileImageView);
            } else if (picture.getUrl() != null) {
                Picasso.with(context).load(picture.getUrl()).resize(itemWidth, itemHeight).centerCrop().placeholder(R.drawable.img_not_found).error(R.drawable.ic_aim_missing).into(this.fileImageView);
            } else {
                // The Glide branch sets a loading placeholder but no error drawable.
                Glide.with(context).load(picture.getPath()).centerCrop().placeholder(R.drawable.img_not_found).into(fileImageView);
            }
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView bodyTextView;
        private TextView emailTextView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.bodyTextView = (TextView) itemView.findViewById(R.id.comment_body);
            this.emailTextView = (TextView) itemView.findViewById(R.id.comment_user_email);
        }

        public void bind(Comment comment) {
            // The comment body is parsed as HTML, so markup in it appears as styled text instead
            // of tags.
            this.bodyTextView.setText(Html.fromHtml(comment.getBody()), TextView.BufferType.SPANNABLE);
            this.emailTextView.setText(comment.getUserEmail());
        }
    }

    /**
     * Shows only the document name.
     */
    public static class DocumentViewHolder extends RecyclerView.ViewHolder {

        private TextView documentNameView;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            this.documentNameView = (TextView) itemView.findViewById(R.id.document_name);
        }

        public void bind(Document document) {
            this.documentNameView.setText(document.getName());
        }
    }

    /**
     * Pairs text with an int that LabelViewHolder passes to Utility.getDrawableResource to get the
     * icon drawable.
     */
    public static class Label {
        private int mIcon;
        private String mText;

        public Label(int icon, String text) {
            this.mIcon = icon;
            this.mText = text;
        }

        public int getIcon() {
            return mIcon;
        }

        public String getText() {
            return mText;
        }
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;
        private ImageView mIconImageView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            this.mTitleTextView = (TextView) itemView.findViewById(R.id.attribute_title);
            this.mIconImageView = (ImageView) itemView.findViewById(R.id.attribute_icon);
        }

        public void bind(Context context, Label label) {
            this.mTitleTextView.setText(label.getText());
            this.mIconImageView.setImageDrawable(Utility.getDrawableResource(context, label.getIcon()));
        }
    }

    /**
     * Wraps a list of pictures that is shown as one horizontal strip inside a single row. The same
     * list backs both the strip's adapter and its click handler, so a clicked position indexes the
     * correct picture.
     */
    public static class PicturesGallery {
        private ArrayList<Picture> mArray;

        public PicturesGallery(ArrayList<Picture> collection) {
            this.mArray = collection;
        }

        public ArrayList<Picture> getArray() {
            return mArray;
        }
    }

    public static class PicturesGalleryViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView galleryrRecyclerView;

        public PicturesGalleryViewHolder(View itemView) {
            super(itemView);
            this.galleryrRecyclerView = (RecyclerView) itemView.findViewById(R.id.gallery_rv);
        }

        /**
         * A new layout manager and a new adapter are built on every bind, so a recycled row always
         * shows the current gallery and not the previous one.
         */
        public void bind(final Context context, final PicturesGallery picturesGallery, final OnPictureClickListener listener) {
            LinearLayoutManager llm = new LinearLayoutManager(this.galleryrRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.galleryrRecyclerView.setLayoutManager(llm);
            // Tells RecyclerView that changes to the adapter's contents do not change the size of
            // the strip itself.
            this.galleryrRecyclerView.setHasFixedSize(true);
            PicturesGalleryAdapter adapter = new PicturesGalleryAdapter(context, picturesGallery.getArray());
            this.galleryrRecyclerView.setAdapter(adapter);
            // The click position comes from the inner adapter, which uses the same list, so
            // get(position) returns the picture that was tapped.
            ItemClickSupport.addTo(this.galleryrRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    listener.onClickListener(picturesGallery.getArray().get(position));
                }
            });
        }

        /**
         * Single-type adapter for the strip. It is an inner, non-static class of the gallery
         * holder, and every item uses recycler_pictures_gallery_item.
         */
        public class PicturesGalleryAdapter extends RecyclerView.Adapter {

            protected Context mContext;
            protected LayoutInflater mInflator;
            protected ArrayList mCollection;

            public PicturesGalleryAdapter(Context context, ArrayList collection) {
                this.mContext = context;
                this.mCollection = collection;
                this.mInflator = LayoutInflater.from(context);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // There is only one view type, so viewType is ignored.
                return new PictureViewHolder(mInflator.inflate(R.layout.recycler_pictures_gallery_item, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((PictureViewHolder) holder).bind(mContext, (Picture) mCollection.get(position));
            }

            @Override
            public int getItemCount() {
                return mCollection.size();
            }

            /**
             * Separate from the outer PictureViewHolder: it shows no name and binds only the
             * image. It follows the same thumbnail, URL, local-path order and the same
             * placeholders.
             */
            private class PictureViewHolder extends RecyclerView.ViewHolder {

                private ImageView fileImageView;

                public PictureViewHolder(View itemView) {
                    super(itemView);
                    this.fileImageView = (ImageView) itemView.findViewById(R.id.picture_file);
                }

                public void bind(Context context, Picture picture) {

                    int itemWidth = this.fileImageView.getLayoutParams().width;
                    int itemHeight = this.fileImageView.getLayoutParams().height;

                    if (picture.getThumbnail() != null) {
                        Picasso.with(context).load(picture.getThumbnail()).resize(itemWidth, itemHeight).centerCrop().placeholder(R.drawable.ic_aim_missing).error(R.drawable.ic_aim_missing).into(this.fileImageView);
                    } else if (picture.getUrl() != null) {
                        Picasso.with(context).load(picture.getUrl()).resize(itemWidth, itemHeight).centerCrop().placeholder(R.drawable.img_not_found).error(R.drawable.ic_aim_missing).into(this.fileImageView);
                    } else {
                        Glide.with(context).load(picture.getPath()).centerCrop().placeholder(R.drawable.img_not_found).into(fileImageView);
                    }
                }
            }
        }
    }

    /**
     * Icon, key and value strings. The icon string is turned into a glyph by FontManager.getFont
     * when the row binds.
     */
    public static class AttributeFAColumns {
        private String mIcon;
        private String mKey;
        private String mValue;

        public AttributeFAColumns(String icon, String key, String value) {
            this.mIcon = icon;
            this.mKey = key;
            this.mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public String getIcon() {
            return mIcon;
        }
    }

    /**
     * Shows one state of an incident with its icon, name, date, user, sync indicator and up to
     * three item counters.
     */
    public static class IncidentStateViewHolder extends RecyclerView.ViewHolder {

        private TextView mIcon;
        private TextView mIncidentStateName;
        private ProgressBar mStatusIndicator;
        private TextView mUserEmail;
        private ImageView mCircularHistory;
        private TextView mHistoryDate;
        private TextView mHistoryDocumentsText;
        private RelativeLayout mHistoryDocumentsContainer;
        private TextView mHistoryCommentsText;
        private RelativeLayout mHistoryCommentsContainer;
        private TextView mHistoryPicturesText;
        private RelativeLayout mHistoryPicturesContainer;

        public IncidentStateViewHolder(View itemView) {
            super(itemView);
            mIcon = (TextView) itemView.findViewById(R.id.incident_state_icon);
            mIncidentStateName = (TextView) itemView.findViewById(R.id.incident_state_name);
            mStatusIndicator = (ProgressBar) itemView.findViewById(R.id.status_indicator);
            mUserEmail = (TextView) itemView.findViewById(R.id.user_email);
            mCircularHistory = (ImageView) itemView.findViewById(R.id.circular_history);
            mHistoryDate = (TextView) itemView.findViewById(R.id.history_date);
            mHistoryDocumentsContainer = (RelativeLayout) itemView.findViewById(R.id.history_docs_cont);
            mHistoryCommentsContainer = (RelativeLayout) itemView.findViewById(R.id.history_comments_cont);
            mHistoryPicturesContainer = (RelativeLayout) itemView.findViewById(R.id.history_images_cont);
            mHistoryDocumentsText = (TextView) itemView.findViewById(R.id.history_docs_text);
            mHistoryCommentsText = (TextView) itemView.findViewById(R.id.history_comments_text);
            mHistoryPicturesText = (TextView) itemView.findViewById(R.id.history_images_text);
        }

        /**
         * Requires incidentState.getStateInterface() to be non-null, because it supplies both the
         * icon name and the requirement for each counter.
         */
        public void bind(Context context, IncidentState incidentState, FontManager fontManager) {
            mIcon.setText(fontManager.getFont(incidentState.getStateInterface().getIconName()));
            mIcon.setTypeface(fontManager.getTypeface());
            mHistoryDate.setText(incidentState.getDate());
            mIncidentStateName.setText(incidentState.getName());

            // The progress bar is visible exactly while isSync() is true, and otherwise hidden.
            if (incidentState.isSync()) {
                mStatusIndicator.setVisibility(View.VISIBLE);
            } else {
                mStatusIndicator.setVisibility(View.GONE);
            }

            // Each counter is shown unless its interface requirement equals
            // ValidationType.not_required. A state whose interface requires documents and which
            // holds 3 documents shows the documents container, with state_items_count formatted
            // using 3. When documents are not required, the container is hidden even if documents
            // exist.
            if (incidentState.getStateInterface().getDocuments() != ValidationType.not_required.getValue()) {
                mHistoryDocumentsContainer.setVisibility(View.VISIBLE);
                mHistoryDocumentsText.setText(String.format(context.getString(R.string.state_items_count), incidentState.getDocuments().size()));
            } else {
                mHistoryDocumentsContainer.setVisibility(View.GONE);
            }

            if (incidentState.getStateInterface().getComments() != ValidationType.not_required.getValue()) {
                mHistoryCommentsContainer.setVisibility(View.VISIBLE);
                mHistoryCommentsText.setText(String.format(context.getString(R.string.state_items_count), incidentState.getComments().size()));
            } else {
                mHistoryCommentsContainer.setVisibility(View.GONE);
            }

            if (incidentState.getStateInterface().getPictures() != ValidationType.not_required.getValue()) {
                mHistoryPicturesContainer.setVisibility(View.VISIBLE);
                mHistoryPicturesText.setText(String.format(context.getString(R.string.state_items_count), incidentState.getPictures().size()));
            } else {
                mHistoryPicturesContainer.setVisibility(View.GONE);
            }

            mUserEmail.setText(incidentState.getUserEmail());
        }
    }

    /**
     * Shows a state interface's icon glyph and name, plus a progress bar while it is syncing.
     */
    public static class StateInterfaceViewHolder extends RecyclerView.ViewHolder {

        private TextView mIcon;
        private TextView mNameView;
        private ProgressBar mStatusIndicator;
        private ImageView mChevron;

        public StateInterfaceViewHolder(View itemView) {
            super(itemView);
            mIcon = (TextView) itemView.findViewById(R.id.state_interface_icon);
            mNameView = (TextView) itemView.findViewById(R.id.state_interface_name);
            mStatusIndicator = (ProgressBar) itemView.findViewById(R.id.status_indicator);
            mChevron = (ImageView) itemView.findViewById(R.id.chevron);
        }

        public void bind(StateInterface stateInterface, FontManager fontManager) {
            // The chevron and icon are set visible on every bind; nothing in this class ever hides
            // them.
            mChevron.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setText(fontManager.getFont(stateInterface.getIconName()));
            mIcon.setTypeface(fontManager.getTypeface());
            mNameView.setText(stateInterface.getName());

            if (stateInterface.isSync()) {
                mStatusIndicator.setVisibility(View.VISIBLE);
            } else {
                mStatusIndicator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key/value pair; its holder renders the value as HTML.
     */
    public static class AttributeDescription {
        private String mKey;
        private String mValue;

        public AttributeDescription(String key, String value) {
            this.mKey = key;
            this.mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * A single string shown as a section title.
     */
    public static class TitleAttribute {
        private String mValue;

        public TitleAttribute(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Key/value pair with an icon string that AttributeCustom2ViewHolder turns into a glyph
     * through FontManager.
     */
    public static class AttributeCustom2 {
        private String mKey;
        private String mValue;
        private String mIcon;

        public AttributeCustom2(String key, String value, String icon) {
            this.mKey = key;
            this.mValue = value;
            this.mIcon = icon;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }

        public String getIcon() {
            return mIcon;
        }
    }

    /**
     * Key/value pair, the same shape as AttributeLines but bound to the
     * incident_recycle_two_lines_sub layout and without the module color.
     */
    public static class AttributeCustom1 {
        private String mKey;
        private String mValue;

        public AttributeCustom1(String key, String value) {
            this.mKey = key;
            this.mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Key/value pair bound to the two-line layout; its value is drawn in the module color.
     */
    public static class AttributeLines {
        private String mKey;
        private String mValue;

        public AttributeLines(String key, String value) {
            this.mKey = key;
            this.mValue = value;
        }

        public String getKey() {
            return mKey;
        }

        public String getValue() {
            return mValue;
        }
    }

    public static class AttributeDescriptionViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;

        public AttributeDescriptionViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
        }

        /**
         * A null or empty value clears the text explicitly; otherwise a recycled holder would keep
         * the previous row's value. Any other value is parsed as HTML.
         */
        public void bind(AttributeDescription description) {
            mKeyTextView.setText(description.getKey());

            if (description.getValue() != null && !description.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(description.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.attribute_title);
        }

        public void bind(TitleAttribute title) {
            mTitleTextView.setText(title.getValue());
        }
    }

    public static class AttributeCustom2ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;
        private TextView mIconTextView;

        public AttributeCustom2ViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
            mIconTextView = (TextView) itemView.findViewById(R.id.attribute_icon);
        }

        /**
         * The value is handled as in the other attribute holders: cleared when null or empty, and
         * parsed as HTML otherwise. The icon text is a glyph from FontManager, shown in its
         * typeface.
         */
        public void bind(AttributeCustom2 custom, FontManager fontManager) {
            mKeyTextView.setText(custom.getKey());

            if (custom.getValue() != null && !custom.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(custom.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }

            mIconTextView.setTypeface(fontManager.getTypeface());
            mIconTextView.setText(fontManager.getFont(custom.getIcon()));
        }
    }

    public static class AttributeCustom1ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;

        public AttributeCustom1ViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
        }

        /**
         * Same value handling as AttributeDescriptionViewHolder, bound to a different layout.
         */
        public void bind(AttributeCustom1 custom) {
            mKeyTextView.setText(custom.getKey());

            if (custom.getValue() != null && !custom.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(custom.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }
        }
    }

    public static class AttributeFAColumnsViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;
        private TextView mIconTextView;

        public AttributeFAColumnsViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
            mIconTextView = (TextView) itemView.findViewById(R.id.attribute_icon);
        }

        /**
         * The value is cleared or parsed as HTML as in the other attribute holders, then drawn in
         * the module color. The icon string becomes a glyph in FontManager's typeface.
         */
        public void bind(AttributeFAColumns columns, FontManager fontManager, int moduleColor) {
            mKeyTextView.setText(columns.getKey());

            if (columns.getValue() != null && !columns.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(columns.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }

            mIconTextView.setText(fontManager.getFont(columns.getIcon()));
            mIconTextView.setTypeface(fontManager.getTypeface());

            // The color is set after the text is set, so it applies whether the value was filled
            // or cleared.
            mValueTextView.setTextColor(moduleColor);
        }
    }

    public static class AttributeLinesViewHolder extends RecyclerView.ViewHolder {

        private TextView mKeyTextView;
        private TextView mValueTextView;

        public AttributeLinesViewHolder(View itemView) {
            super(itemView);
            mKeyTextView = (TextView) itemView.findViewById(R.id.attribute_key);
            mValueTextView = (TextView) itemView.findViewById(R.id.attribute_value);
        }

        /**
         * The value is cleared when null or empty and parsed as HTML otherwise; the module color
         * is then applied to the value view only, leaving the key in its layout color.
         */
        public void bind(AttributeLines lines, int moduleColor) {
            mKeyTextView.setText(lines.getKey());

            if (lines.getValue() != null && !lines.getValue().equals("")) {
                mValueTextView.setText(Html.fromHtml(lines.getValue()), TextView.BufferType.SPANNABLE);
            } else {
                mValueTextView.setText(null);
            }

            mValueTextView.setTextColor(moduleColor);
        }
    }
}
