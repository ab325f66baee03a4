/*
 * Shows a mixed list of pictures, documents, comments and external links in one RecyclerView, each
 * kind with its own row layout and holder. getItemViewType maps the class of each element to a
 * code from 1 to 4, onCreateViewHolder inflates the layout for that code, and onBindViewHolder
 * casts both holder and element by the same code, so the three switch statements must stay in
 * step. Every row has a delete icon that hands its element to the single OnDeleteListener set on
 * the adapter. The adapter never removes anything itself, so whoever owns the listener must change
 * the list and refresh it.
 */
package cl.bribetor.aim_manager.adapters_recycler;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.activities.incidents.RichTextDetailActivity;
import cl.bribetor.aim_manager.models.Comment;
import cl.bribetor.aim_manager.models.Document;
import cl.bribetor.aim_manager.models.Picture;
import cl.bribetor.aim_manager.models.tasks.ExternalLink;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NestedAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    /**
     * The caller's list itself, not a copy, so add and any outside change to it affect the same
     * elements the rows read.
     */
    protected ArrayList mCollection;
    protected LayoutInflater mInflator;
    /**
     * May stay null, in which case tapping a delete icon does nothing.
     */
    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDelete(Object element);
    }

    /**
     * Holders capture the listener when they bind, so rows already bound keep the old listener
     * until RecyclerView binds them again.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }


    public NestedAdapter(Context context, ArrayList collection) {
        mContext = context;
        mCollection = collection;
        mInflator = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws every row, which is how the listener's owner shows a
     * deletion.
     */
    public void setCollection(ArrayList collection) {
        mCollection = collection;
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list, so the caller's list grows too, then redraws every row rather
     * than notifying a single insertion.
     */
    public void add(Object element) {
        mCollection.add(element);
        notifyDataSetChanged();
    }

    /**
     * The first matching instanceof check wins, so an element matching two checks takes the
     * earlier code; any other class gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mCollection.get(position);
        if (object instanceof Picture) {
            return 1;
        } else if (object instanceof Document) {
            return 2;
        } else if (object instanceof Comment) {
            return 3;
        } else if (object instanceof ExternalLink) {
            return 4;
        }
        return 0;
    }

    /**
     * The codes here must match getItemViewType; code 0 has no case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new PictureViewHolder(mInflator.inflate(R.layout.recycler_picture, parent, false));
            case 2:
                return new DocumentViewHolder(mInflator.inflate(R.layout.recycler_document, parent, false));
            case 3:
                return new CommentViewHolder(mInflator.inflate(R.layout.recycler_comment, parent, false));
            case 4:
                return new ExternalLinkViewHolder(mInflator.inflate(R.layout.recycler_add_external_link, parent, false));
        }
        return null;
    }

    /**
     * Switches on the holder's own type code, which RecyclerView set from getItemViewType for this
     * position, so the element cast always matches the holder cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                ((PictureViewHolder) holder).bind(mContext, (Picture) mCollection.get(position), position, listener);
                break;
            case 2:
                ((DocumentViewHolder) holder).bind(mContext, (Document) mCollection.get(position), position, listener);
                break;
            case 3:
                ((CommentViewHolder) holder).bind(mContext, (Comment) mCollection.get(position), position, listener);
                break;
            case 4:
                ((ExternalLinkViewHolder) holder).bind(mContext, (ExternalLink) mCollection.get(position), position, listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mCollection.size();
    }

    /**
     * Binds a picture row: its name, its image and its delete icon.
     */
    private static class PictureViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView fileImageView;
        private ImageView deleteImageView;
        private View separatorView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.view_separator);
            fileImageView = (ImageView) itemView.findViewById(R.id.picture_file);
            nameTextView = (TextView) itemView.findViewById(R.id.picture_name);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_picture);
        }

        public void bind(Context context, final Picture picture, int position, final OnDeleteListener listener) {
            // A new click listener replaces the old one on each bind, so a recycled row deletes
            // its current picture, not the one it first showed.
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!= null) {
                        listener.onDelete(picture);
                    }
                }
            });

            // Both branches are needed because holders are recycled: one bound at position 0 with
            // its separator hidden may later be bound at position 3, which must show it again.
            if (position == 0) {
                separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }
            nameTextView.setText(picture.getName());
            // Uses the sizes from the image view's layout params so Picasso decodes the image at
            // the view's size before centre-cropping.
            int width = fileImageView.getLayoutParams().width;
            int height = fileImageView.getLayoutParams().height;
            // Picks the first available source: the thumbnail, else the full URL (both through
            // Picasso), else the path (through Glide). For example, a picture with no thumbnail
            // but a URL loads the URL resized and cropped.
            if (picture.getThumbnail() != null) {
                Picasso.with(context).load(picture.getThumbnail()).resize(width, height).centerCrop().placeholder(R.drawable.ic_aim_missing).error(R.drawable.ic_aim_missing).into(fileImageView);
            } else {
                if (picture.getUrl() != null) {
                    Picasso.with(context).load(picture.getUrl()).resize(width, height).centerCrop().placeholder(R.drawable.ic_aim_missing).error(R.drawable.ic_aim_missing).into(fileImageView);
                } else {
                    // Glide handles the last case, with no resize and a different placeholder from
                    // the Picasso branches.
                    Glide.with(context)
                            .load(picture.getPath())
                            .centerCrop()
                            .placeholder(R.drawable.img_not_found)
                            .error(R.drawable.ic_aim_missing)
                            .into(fileImageView);
                }
            }
        }
    }

    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView deleteImageView;
        private View separatorView;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.view_separator);
            nameTextView = (TextView) itemView.findViewById(R.id.document_name);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_document);
        }

        /**
         * Only the name, the delete click and the separator are bound; nothing else of the
         * document is shown.
         */
        public void bind(Context context,final Document document, int position, final OnDeleteListener listener) {
            nameTextView.setText(document.getName());
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!= null) {
                        listener.onDelete(document);
                    }
                }
            });
            if (position == 0) {
                separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {
        private TextView bodyTextView;
        private TextView emailTextView;
        private ImageView deleteImageView;
        private View separatorView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.view_separator);
            bodyTextView = (TextView) itemView.findViewById(R.id.comment_body);
            emailTextView = (TextView) itemView.findViewById(R.id.comment_user_email);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_comment);
        }

        public void bind(final Context context, final Comment comment, int position, final OnDeleteListener listener) {
            // Parses the body as HTML so its markup shows as styled spans rather than raw tags.
            bodyTextView.setText(Html.fromHtml(comment.getBody()), TextView.BufferType.SPANNABLE);
            emailTextView.setText(comment.getUserEmail());
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!= null) {
                        listener.onDelete(comment);
                    }
                }
            });
            if (position == 0) {
                separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads the item from the AdapterView that was clicked rather than from this holder, and
         * when it is a Comment opens RichTextDetailActivity with the comment body and the comment
         * title string as extras. Any other item, or null, is ignored.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object object = parent.getItemAtPosition(position);
            if (object != null && object instanceof Comment) {
                Comment comment = (Comment) object;
                Context context = parent.getContext();
                Intent intent = new Intent(context, RichTextDetailActivity.class);
                intent.putExtra("richTextContent", comment.getBody());
                intent.putExtra("activityTitle", context.getString(R.string.commentary_title));
                context.startActivity(intent);
            }
        }
    }

    public static class ExternalLinkViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        private ImageView deleteImageView;
        private View separatorView;

        public ExternalLinkViewHolder(View itemView) {
            super(itemView);
            separatorView = itemView.findViewById(R.id.view_separator);
            nameTextView = (TextView) itemView.findViewById(R.id.external_link_name);
            deleteImageView = (ImageView) itemView.findViewById(R.id.delete_external_link);
        }

        /**
         * Binds the same three parts as the document row, using the external link's name.
         */
        public void bind(Context context, final ExternalLink externalLink, int position, final OnDeleteListener listener) {
            nameTextView.setText(externalLink.getName());
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!= null) {
                        listener.onDelete(externalLink);
                    }
                }
            });
            if (position == 0) {
                separatorView.setVisibility(View.GONE);
            } else {
                separatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
