/*
 * Shows a list of banners as ViewPager pages. Each page inflates a layout, loads the banner image
 * through Glide while a progress bar spins, and opens BrowserActivity with the banner's url when
 * tapped. ViewPager drives the lifecycle through getCount, instantiateItem and destroyItem, and
 * the object it tracks for each page is the inflated view itself. Because getItemPosition reports
 * every page as gone, calling notifyDataSetChanged after addBanner rebuilds all pages from the new
 * list.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.banner.Banners;
import com.brarizo.sejasaapp.view.activity.BrowserActivity;

import java.util.List;

import javax.annotation.Nullable;

public class BannerOpenAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private boolean doNotifyDataSetChangedOnce = false;
    Context mContext;
    List<Banners> mItems;
    String TAG = "BANNER";

    public BannerOpenAdapter(Context context, List<Banners> items) {
        this.mContext = context;
        this.mItems = items;
    }

    /**
     * Only swaps the list reference; the pages show the new banners once the owner calls
     * notifyDataSetChanged.
     */
    public void addBanner(List<Banners> itembaners) {
        this.mItems = itembaners;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        if (mItems != null) {
            return mItems.size();
        } else return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so a replaced list never leaves an old image on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // below and returned as the page key.
        View itemView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.banner_progress);


        Glide.with(mContext).load(mItems.get(position).getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG, "Load failed", e);
                for (Throwable t : e.getRootCauses()) {
                    Log.e(TAG, "Caused by", t);
                }
                e.logRootCauses(TAG);
                // Returning false leaves the failure to Glide's default handling; the progress bar
                // stays visible because only the success path hides it.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);

                // False lets Glide go on to set the drawable into imageView itself.
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .into(imageView);

        container.addView(itemView);
        // position is captured when the page is built; since every page is rebuilt on a data
        // change, it points at the matching banner when tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, BrowserActivity.class);
                i.putExtra("url", mItems.get(position).getUrl());
                itemView.getContext().startActivity(i);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try{
            doNotifyDataSetChangedOnce = true;
            // The view is detached before its drawables are unbound, and any exception is only
            // logged so that paging carries on.
            container.removeView((View) object);
            unbindDrawables((View) object);
        } catch (Exception e) {
            Log.w("Banner Adapter", "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    /**
     * Walks the view tree depth first, clearing each background drawable's callback so it no
     * longer refers back to its view, then empties each group once its children are done.
     */
    protected void unbindDrawables(View view) {
        doNotifyDataSetChangedOnce = true;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
