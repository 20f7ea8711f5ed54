/*
 * Feeds a ListView navigation drawer from a list of NavDrawerItem, mapping each item's ITEM_TYPE
 * to one of six view-type ids and a matching layout. getItemViewType gives the id ListView uses to
 * pick recycled rows. getView inflates a new row for each non-null item and fills in whatever that
 * layout needs: title with the Roboto Medium typeface, icon, counter badge, Picasso profile image
 * or verification warning. convertView is replaced for every non-null item rather than reused, so
 * each call costs an inflation and a typeface load from assets.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.NavDrawerItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    /**
     * ListView needs view-type ids from 0 to getViewTypeCount() minus one; these six values, 0 to
     * 5, match the count of 6.
     */
    private static final int NAV_DRAWER_MENU_OPTION = 0;
    private static final int NAV_DRAWER_SEPARATOR = 1;
    private static final int NAV_DRAWER_MENU_BUSINESS_PROFILE= 2;
    private static final int NAV_DRAWER_MENU_BUSINESS_PROFILE_TILE= 3;
    private static final int NAV_DRAWER_MENU_BUSINESS_PROFILE_CREATE_NEW= 4;
    private static final int NAV_DRAWER_MENU_OPTION_WITH_COUNT= 5;

    @Override
    public int getItemViewType(int position) {
        // Items must be non-null here because getItemType is called directly. The checks run in
        // order, and any type not matched falls through to id 4.
        NavDrawerItem navDrawerItem = navDrawerItems.get(position);
        if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.MENU_OPTION)){
            return NAV_DRAWER_MENU_OPTION;
        }
        else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.MENU_OPTION_WITH_COUNT)){
            return NAV_DRAWER_MENU_OPTION_WITH_COUNT;
        }
        else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.SEPARATOR)){
            return NAV_DRAWER_SEPARATOR;
        }
        else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_TITLE)){
            return NAV_DRAWER_MENU_BUSINESS_PROFILE_TILE;
        }
        else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE)){
            return NAV_DRAWER_MENU_BUSINESS_PROFILE;
        }
        else{
            return NAV_DRAWER_MENU_BUSINESS_PROFILE_CREATE_NEW;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least the number of distinct ids getItemViewType can return, which is six, or
        // ListView's recycler cannot store a row of the highest type.
        return 6;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; nothing here uses item ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavDrawerItem navDrawerItem = navDrawerItems.get(position);
        // Only the first branch below tests this id; the later branches test getItemType directly.
        int nav_drawer_view_type = getItemViewType(position);

        // A null item returns convertView unchanged, which is either null or a recycled row from
        // another position.
        if(navDrawerItem != null){
            if(nav_drawer_view_type == NAV_DRAWER_MENU_OPTION){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.navigation_drawer_menu_item,
                        parent, false);
                TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
                ImageView optionIcon = (ImageView) convertView.findViewById(R.id.icon);

                txtTitle.setText(navDrawerItem.getTitle());
                // createFromAsset reads the font from the app's assets on every call and throws if
                // that path is absent.
                txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
                optionIcon.setImageResource(navDrawerItem.getIcon());
            }
            else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.MENU_OPTION_WITH_COUNT)){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.navigation_drawer_menu_item_with_count,
                        parent, false);
                TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
                ImageView optionIcon = (ImageView) convertView.findViewById(R.id.icon);
                TextView counter = (TextView) convertView.findViewById(R.id.counter);

                txtTitle.setText(navDrawerItem.getTitle());
                txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));

                // The count is always written but shown only when positive: 3 shows a visible "3",
                // while 0 or a negative value hides the badge.
                counter.setText(String.valueOf(navDrawerItem.getCounter()));

                if(navDrawerItem.getCounter() > 0){
                    counter.setVisibility(View.VISIBLE);
                }
                else{
                    counter.setVisibility(View.GONE);
                }

                optionIcon.setImageResource(navDrawerItem.getIcon());
            }
            else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE)){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.navigation_drawer_business_profile_item,
                        parent, false);
                TextView txtTitle = (TextView) convertView.findViewById(R.id.title1);
                ImageView img = (ImageView) convertView.findViewById(R.id.profile_img);
                ImageView warning = (ImageView) convertView.findViewById(R.id.warning_verification);

                // Picasso shows the upload placeholder until the image at getProfileImgUrl
                // arrives. fit() scales it to the ImageView's measured size, so the load waits
                // until the view is laid out.
                Picasso.with(context).load(navDrawerItem.getProfileImgUrl()).placeholder(R.drawable.img_editprofile_upload).fit().into(img);

                txtTitle.setText(navDrawerItem.getTitle());
                txtTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));

                // The warning icon shows only for unverified profiles.
                if(navDrawerItem.isVerified()){
                    warning.setVisibility(View.GONE);
                }
                else{
                    warning.setVisibility(View.VISIBLE);
                }
            }
            else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_TITLE)){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Title and create-new rows are static layouts with nothing bound to them.
                convertView = inflater.inflate(R.layout.navigation_drawer_business_profile_title,
                        parent, false);
            }
            else if(navDrawerItem.getItemType().equals(NavDrawerItem.ITEM_TYPE.BUSINESS_PROFILE_CREATE_NEW)){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.navigation_drawer_business_profile_new,
                        parent, false);
            }
            else{
                // Reached by SEPARATOR and by any item type not matched above.
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.navigation_drawer_separator,
                        parent, false);
            }
        }

        return convertView;
    }

}
