/*
 * Drives an expandable RecyclerView of store details. Collapsible section headers hold child rows
 * that are key/value pairs, colored indicators, 2-, 3- or 4-column table rows or store contacts.
 * The constructor's list holds SectionGroup parents. The onCreate methods map a view type number
 * to a layout and a holder, and the onBind methods cast each item to the model that its holder
 * expects. The nested model classes carry the data and the nested holders copy it into views, so
 * each child item's class must match the view type it is shown with.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;
import cl.bribetor.aim_manager.expandablerecyclerview.adapter.ExpandableRecyclerAdapter;
import cl.bribetor.aim_manager.expandablerecyclerview.model.ParentListItem;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ChildViewHolder;
import cl.bribetor.aim_manager.expandablerecyclerview.view_holder.ParentViewHolder;
import cl.bribetor.aim_manager.models.StoreContact;

import java.util.List;

public class StoreDetailsAdapter extends ExpandableRecyclerAdapter {

    /**
     * View type numbers read by both onCreate methods: the group type is the only parent type, and
     * the rest select child layouts.
     */
    public static final int VIEW_TYPE_SECTION_GROUP = 2;
    public static final int VIEW_TYPE_SECTION_KEY_VALUE = 3;

    public static final int VIEW_TYPE_SECTION_INDICATOR = 4;

    public static final int VIEW_TYPE_SECTION_ITEM_2_COLUMNS = 5;
    public static final int VIEW_TYPE_SECTION_ITEM_3_COLUMNS = 6;
    public static final int VIEW_TYPE_SECTION_ITEM_4_COLUMNS = 7;
    public static final int VIEW_TYPE_SECTION_STORE_CONTACT = 8;

    private LayoutInflater mInflator;

    public StoreDetailsAdapter(Context context, List<ParentListItem> itemList) {
        super(itemList);
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup, int viewType) {

        // Only the section group type produces a parent holder; any other type returns null.
        switch(viewType) {
            case VIEW_TYPE_SECTION_GROUP:
                View view = mInflator.inflate(R.layout.list_header, viewGroup, false);
                return new SectionGroupViewHolder(view);
            default:
                return null;
        }

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        // Each child type inflates its own layout, except the store contact type, which reuses the
        // 2-column layout with its own holder that fills the two columns from a StoreContact.
        switch(viewType) {
            case VIEW_TYPE_SECTION_INDICATOR:
                view = mInflator.inflate(R.layout.list_item_indicator, viewGroup, false);
                return new SectionIndicatorViewHolder(view);
            case VIEW_TYPE_SECTION_KEY_VALUE:
                view = mInflator.inflate(R.layout.list_item_key_value, viewGroup, false);
                return new SectionKeyValueViewHolder(view);
            case VIEW_TYPE_SECTION_ITEM_2_COLUMNS:
                view = mInflator.inflate(R.layout.list_item_2_columns, viewGroup, false);
                return new Section2ColumnsViewHolder(view);
            case VIEW_TYPE_SECTION_ITEM_3_COLUMNS:
                view = mInflator.inflate(R.layout.list_item_3_columns, viewGroup, false);
                return new Section3ColumnsViewHolder(view);
            case VIEW_TYPE_SECTION_ITEM_4_COLUMNS:
                view = mInflator.inflate(R.layout.list_item_4_columns, viewGroup, false);
                return new Section4ColumnsViewHolder(view);
            case VIEW_TYPE_SECTION_STORE_CONTACT:
                view = mInflator.inflate(R.layout.list_item_2_columns, viewGroup, false);
                return new StoreContactViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int i, ParentListItem parentListItem) {
        // The parent item is cast to SectionGroup only when the holder is a group holder, so
        // parents must be SectionGroup instances.
        if (parentViewHolder instanceof SectionGroupViewHolder) {
            SectionGroup sectionGroup = (SectionGroup) parentListItem;
            ((SectionGroupViewHolder) parentViewHolder).bind(sectionGroup);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int i, Object o) {
        // Key/value and indicator holders are matched with instanceof, but the column holders by
        // exact class. Section4ColumnsViewHolder extends Section3ColumnsViewHolder, which extends
        // Section2ColumnsViewHolder, and an instanceof test on a base class would also match its
        // subclasses. The bound object must be the matching model: SectionAttribute,
        // SectionIndicator, a column model or a StoreContact.
        if (childViewHolder instanceof SectionKeyValueViewHolder) {
            SectionAttribute sectionAttribute = (SectionAttribute) o;
            ((SectionKeyValueViewHolder) childViewHolder).bind(sectionAttribute);
        }
        else if(childViewHolder instanceof StoreDetailsAdapter.SectionIndicatorViewHolder) {
            SectionIndicator sectionIndicator = (SectionIndicator) o;
            ((SectionIndicatorViewHolder) childViewHolder).bind(sectionIndicator);
        }
        else if (childViewHolder.getClass() == Section4ColumnsViewHolder.class) {
            ((Section4ColumnsViewHolder) childViewHolder).bind(o);
        }
        else if (childViewHolder.getClass() == Section3ColumnsViewHolder.class) {
            ((Section3ColumnsViewHolder) childViewHolder).bind(o);
        }
        else if (childViewHolder.getClass() == Section2ColumnsViewHolder.class) {
            ((Section2ColumnsViewHolder) childViewHolder).bind(o);
        }
        else if (childViewHolder.getClass() == StoreContactViewHolder.class) {
            ((StoreContactViewHolder) childViewHolder).bind((StoreContact)o);
        }
    }

    /**
     * Four-column row model. Because it extends Section3Columns, the casts in the 3- and 2-column
     * holders also accept it.
     */
    public static class Section4Columns extends Section3Columns {

        private String mCol4;

        public Section4Columns(long id, String col1, String col2, String col3, String col4) {
            super(id, col1, col2, col3);
            this.mCol4 = col4;
        }

        public String getCol4() {
            return mCol4;
        }

    }

    /**
     * Three-column row model that adds a third text to the two-column one.
     */
    public static class Section3Columns extends Section2Columns {

        protected String mCol3;

        public Section3Columns(long id, String col1, String col2, String col3) {
            super(id, col1, col2);
            this.mCol3 = col3;
        }

        public String getCol3() {
            return mCol3;
        }

    }

    /**
     * Base row model for the column layouts: an id plus the first two column texts. The id also
     * sets styling, because the column holders paint rows whose id is 0 gray.
     */
    public static class Section2Columns {

        protected long id;
        protected String mCol1;
        protected String mCol2;

        /**
         * Leaves id at 0 and both texts null, so a holder that binds this row takes the
         * gray-background branch.
         */
        public Section2Columns() {

        }

        public Section2Columns(long id, String col1, String col2) {
            this.id = id;
            this.mCol1 = col1;
            this.mCol2 = col2;

        }

        public long getId() {
            return id;
        }

        public String getCol1() {
            return mCol1;
        }

        public String getCol2() {
            return mCol2;
        }

    }

    /**
     * Holder for the 4-column layout; it looks up col4 in addition to the views its superclass
     * finds.
     */
    public static class Section4ColumnsViewHolder extends Section3ColumnsViewHolder {

        protected TextView mCol4TextView;

        public Section4ColumnsViewHolder(View itemView) {
            super(itemView);
            mCol4TextView = (TextView) itemView.findViewById(R.id.col4);
        }

        @Override
        public void bind(Object o) {
            // super.bind sets the background and the first three columns; its cast to
            // Section3Columns succeeds because Section4Columns extends that class.
            super.bind(o);
            Section4Columns section4Columns = (Section4Columns) o;
            mCol4TextView.setText(section4Columns.getCol4());
        }

    }

    /**
     * Holder for the 3-column layout. Its container and first two column fields hide the
     * same-named fields of Section2ColumnsViewHolder, but both constructors look up the same ids,
     * so both sets refer to the same views.
     */
    public static class Section3ColumnsViewHolder extends Section2ColumnsViewHolder {

        protected LinearLayout mContainer;
        protected TextView mCol1TextView;
        protected TextView mCol2TextView;
        protected TextView mCol3TextView;

        public Section3ColumnsViewHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.section_columns_container);
            mCol1TextView = (TextView) itemView.findViewById(R.id.col1);
            mCol2TextView = (TextView) itemView.findViewById(R.id.col2);
            mCol3TextView = (TextView) itemView.findViewById(R.id.col3);

        }

        @Override
        public void bind(Object o) {
            // Does not call super.bind, so the background rule is repeated here; the item must be
            // a Section3Columns or a Section4Columns.
            Section3Columns attribute = (Section3Columns) o;
            // Rows with id 0 get the gray #949494 background and all others a fully transparent
            // one. Both cases are set because a recycled holder keeps the color of the row it
            // showed before.
            if (attribute.getId() == 0) {
                mContainer.setBackgroundColor(Color.parseColor("#949494"));
            } else {
                mContainer.setBackgroundColor(Color.parseColor("#00000000"));
            }
            mCol1TextView.setText(attribute.getCol1());
            mCol2TextView.setText(attribute.getCol2());
            mCol3TextView.setText(attribute.getCol3());
        }

    }

    /**
     * Holder for the 2-column layout and base of the 3- and 4-column holders.
     */
    public static class Section2ColumnsViewHolder extends ChildViewHolder {

        protected LinearLayout mContainer;
        protected TextView mCol1TextView;
        protected TextView mCol2TextView;

        public Section2ColumnsViewHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.section_columns_container);
            mCol1TextView = (TextView) itemView.findViewById(R.id.col1);
            mCol2TextView = (TextView) itemView.findViewById(R.id.col2);

        }

        public void bind(Object o) {
            Section2Columns attribute = (Section2Columns) o;
            // Same id rule as the 3-column holder: Section2Columns(0, "a", "b") is drawn gray,
            // while Section2Columns(7, "a", "b") is transparent.
            if (attribute.getId() == 0) {
                mContainer.setBackgroundColor(Color.parseColor("#949494"));
            } else {
                mContainer.setBackgroundColor(Color.parseColor("#00000000"));
            }
            mCol1TextView.setText(attribute.getCol1());
            mCol2TextView.setText(attribute.getCol2());
        }

    }

    /**
     * Shows a StoreContact in the 2-column layout, with the job in the first column and the name
     * in the second.
     */
    public static class StoreContactViewHolder extends ChildViewHolder {

        protected LinearLayout mContainer;
        protected TextView mCol1TextView;
        protected TextView mCol2TextView;

        public StoreContactViewHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.section_columns_container);
            mCol1TextView = (TextView) itemView.findViewById(R.id.col1);
            mCol2TextView = (TextView) itemView.findViewById(R.id.col2);

        }

        public void bind(StoreContact storeContact) {
            mCol1TextView.setText(storeContact.getJob());
            mCol2TextView.setText(storeContact.getName());
        }

    }

    /**
     * Parent item for one collapsible section: a title and the list of child models shown under it
     * when expanded. The list is stored as given and returned by getChildItemList, so its elements
     * must be the model classes that the child holders cast to.
     */
    public static class SectionGroup implements ParentListItem {

        private String mName;
        private List mItems;

        public SectionGroup(String name, List items) {
            mName = name;
            mItems = items;
        }

        @Override
        public List getChildItemList() {
            return mItems;
        }

        /**
         * Every section group starts collapsed.
         */
        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Header row for a SectionGroup, with a title and an expand/collapse icon.
     */
    public static class SectionGroupViewHolder extends ParentViewHolder {

        private LinearLayout mContainer;
        private TextView mSectionTitleTextView;
        private ImageView mArrowExpandImageView;

        public SectionGroupViewHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.header_container);
            mSectionTitleTextView = (TextView) itemView.findViewById(R.id.header_title);
            mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
            // A click on the header container toggles expansion: collapsing shows the plus icon
            // and expanding shows the minus icon. The icon changes only here, based on the
            // isExpanded state at the moment of the click.
            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isExpanded())
                    {
                        collapseView();
                        mArrowExpandImageView.setImageResource(R.drawable.ic_aim_circle_plus);
                    }
                    else
                    {
                        expandView();
                        mArrowExpandImageView.setImageResource(R.drawable.ic_aim_circle_minus);
                    }
                }

            });
        }

        public void bind(SectionGroup sectionGroup)
        {
            mSectionTitleTextView.setText(sectionGroup.getName());
        }

        /**
         * Returning false stops the base holder from toggling on item view clicks, so the
         * container listener above does the toggling.
         */
        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return false;
        }
    }

    /**
     * Child model for a key/value row: a label and a value that the holder renders as HTML.
     */
    public static class SectionAttribute {
        private String mName;
        private String mValue;

        public SectionAttribute(String name, String value) {
            mName = name;
            mValue = value;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }
    }

    /**
     * Child model for an indicator row: a label, an HTML value, a background color int and an icon
     * drawable.
     */
    public static class SectionIndicator {
        private String mName;
        private String mValue;
        private int mColor;
        private Drawable mIcon;

        public SectionIndicator(String name, String value, int color, Drawable icon) {
            mName = name;
            mValue = value;
            mColor = color;
            mIcon = icon;
        }

        public String getName() {
            return mName;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * The color int goes straight to setBackgroundColor, so it is a packed ARGB value, not a
         * resource id.
         */
        public int getColor() {
            return mColor;
        }

        public Drawable getIcon() {
            return mIcon;
        }
    }

    public static class SectionKeyValueViewHolder extends ChildViewHolder {

        private TextView mItemDescriptionTextView;
        private TextView mItemValueTextView;

        public SectionKeyValueViewHolder(View itemView) {
            super(itemView);
            mItemDescriptionTextView = (TextView) itemView.findViewById(R.id.field_name);
            mItemValueTextView = (TextView) itemView.findViewById(R.id.field_value);
        }

        public void bind(SectionAttribute sectionAttribute)
        {
            mItemDescriptionTextView.setText(sectionAttribute.getName());
            // The value is parsed with Html.fromHtml so markup such as <b> renders as styled text.
            // A null value clears the text instead, so a recycled row does not keep the previous
            // value.
            if(sectionAttribute.getValue()!= null){
                mItemValueTextView.setText(Html.fromHtml(sectionAttribute.getValue()));
            }else{
                mItemValueTextView.setText("");
            }
        }
    }

    public static class SectionIndicatorViewHolder extends ChildViewHolder {

        private LinearLayout mContainer;
        private TextView mItemDescriptionTextView;
        private TextView mItemValueTextView;
        private ImageView mIndicatorImage;

        public SectionIndicatorViewHolder(View itemView) {
            super(itemView);
            mContainer = (LinearLayout) itemView.findViewById(R.id.store_indicator_container);
            mItemDescriptionTextView = (TextView) itemView.findViewById(R.id.store_indicator_name);
            mItemValueTextView = (TextView) itemView.findViewById(R.id.store_indicator_value);
            mIndicatorImage = (ImageView) itemView.findViewById(R.id.store_indicator_icon);
        }

        public void bind(SectionIndicator sectionIndicator) {
            // The indicator's color fills the whole row container behind the name, the value and
            // the icon.
            mContainer.setBackgroundColor(sectionIndicator.getColor());
            mItemDescriptionTextView.setText(sectionIndicator.getName());
            if(sectionIndicator.getValue()!= null){
                mItemValueTextView.setText(Html.fromHtml(sectionIndicator.getValue()));
            }else{
                mItemValueTextView.setText("");
            }
            mIndicatorImage.setImageDrawable(sectionIndicator.getIcon());
        }
    }
}
