/*
 * Pages through a list of banners in a ViewPager, each page showing the banner image loaded with
 * Glide and a progress bar until the image arrives. Tapping a page opens BrowserActivity with that
 * banner's URL. Every position reports POSITION_NONE, so after notifyDataSetChanged the pager
 * rebuilds all pages, which is how a list passed to addBanner becomes visible. Destroyed pages are
 * detached and their drawables unhooked from the view tree.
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

public class BannerBookedAdapter extends PagerAdapter {

    Context mContext;
    String TAG = "BANNER";
    List<Banners> mItems;
    private LayoutInflater inflater;
    private boolean doNotifyDataSetChangedOnce = false;


    public BannerBookedAdapter(Context mContext, List<Banners> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Only swaps the list; the pager shows the new list after the caller calls
     * notifyDataSetChanged.
     */
    public void addBanner(List<Banners> mItems){
        this.mItems = mItems;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        doNotifyDataSetChangedOnce = true;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.banner_progress);

        // On success the progress bar hides; on failure it stays visible and the causes are
        // logged. Both callbacks return false, so Glide still delivers the image or error to the
        // ImageView.
        Glide.with(mContext).load(mItems.get(position).getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.e(TAG, "Load failed", e);

                for (Throwable t : e.getRootCauses()) {
                    Log.e(TAG, "Caused by", t);
                }

                e.logRootCauses(TAG);

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(imageView);

        container.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is read at tap time, so after addBanner the URL comes from the list now
                // held, at the same index.
                Intent iDetails = new Intent(mContext, BrowserActivity.class);
                iDetails.putExtra("url",mItems.get(position).getUrl());
                itemView.getContext().startActivity(iDetails);
            }
        });

        // The page view itself is the key object, which isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Any failure during removal is logged and ignored, so one bad page does not interrupt
        // paging.
        try {
            doNotifyDataSetChangedOnce = true;
            container.removeView((View) object);
            unbindDrawables((View)object);
        } catch (Exception e) {
            Log.w("Banner Adapter", "destroyItem: failed to destroy item and clear it's used resources",e);
        }

    }
    protected void unbindDrawables(View view)
    {
        doNotifyDataSetChangedOnce = true;
        // Clearing background callbacks stops drawables from referencing the view; the recursion
        // covers every child before the group's children are removed.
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
