/*
 * Renders menu entries in a list. Each row has a name in its own color, an icon set as the button
 * background, and an optional numeric badge. getView recycles rows through a MenuViewHolder stored
 * in the view tag and inflates the layout resource given to the constructor. getDrawableResource
 * picks the drawable lookup that matches the running API level.
 */
package cl.bribetor.aim_manager.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<MenuAdapter.AimMenu> {

    protected int resourceId;

    public MenuAdapter(Context context, ArrayList<AimMenu> aimMenus, int resource) {
        super(context, resource, aimMenus);
        this.resourceId = resource;
    }

    public static class AimMenu {
        /**
         * Stays -1 when the constructor without an id is used.
         */
        int id = -1;
        long badge;
        String name;
        int icon;
        int color;

        public AimMenu(int id, String name, int icon, long badge, int color) {
            this.id = id;
            this.badge = badge;
            this.name = name;
            this.icon = icon;
            this.color = color;
        }

        public AimMenu(String name, int icon, long badge, int color) {
            this.badge = badge;
            this.name = name;
            this.icon = icon;
            this.color = color;
        }

        public long getBadge() {
            return this.badge;
        }

        public String getName() {
            return this.name;
        }

        public int getIcon() {
            return this.icon;
        }

        public int getId() {
            return id;
        }

        public int getColor() {
            return color;
        }

    }

    private static class MenuViewHolder {
        RelativeLayout menuBadgeContainer;
        TextView menuBadgeTextView;
        TextView menuNameTextView;
        ImageView menuButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AimMenu menu = getItem(position);
        MenuViewHolder viewHolder;
        // A recycled view with no tag is treated like having no view, so a fresh row is inflated.
        if (convertView==null || convertView.getTag() == null){
            // Inflated without a parent, so the layout params on the resource's root are not
            // applied.
            convertView = LayoutInflater.from(getContext()).inflate(this.resourceId, null);
            viewHolder = new MenuViewHolder();
            viewHolder.menuBadgeContainer = (RelativeLayout) convertView.findViewById(R.id.relative_layout);
            viewHolder.menuBadgeTextView = (TextView) convertView.findViewById(R.id.menu_badge);
            viewHolder.menuNameTextView = (TextView) convertView.findViewById(R.id.menu_name);
            viewHolder.menuButton = (ImageView) convertView.findViewById(R.id.menu_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        // Only a positive badge shows, so badge 5 displays "5". Zero or a negative badge is hidden
        // with INVISIBLE, which keeps its space, and the text is cleared so a recycled row shows
        // no old count.
        if(menu.getBadge() > 0) {
            viewHolder.menuBadgeTextView.setVisibility(View.VISIBLE);
            viewHolder.menuBadgeTextView.setText(menu.getBadge() + "");
        } else {
            viewHolder.menuBadgeTextView.setVisibility(View.INVISIBLE);
            viewHolder.menuBadgeTextView.setText("");
        }

        viewHolder.menuNameTextView.setText(menu.getName());
        viewHolder.menuNameTextView.setTextColor(menu.color);
        viewHolder.menuButton.setBackground(this.getDrawableResource(menu.getIcon()));
        return convertView;
    }

    public Drawable getDrawableResource(int id) {
        Drawable drawable = null;
        // Context.getDrawable exists from Lollipop (API 21); older versions use the Resources
        // lookup instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = this.getContext().getDrawable(id);
        } else {
            drawable = this.getContext().getResources().getDrawable(id);
        }
        return drawable;
    }
}
