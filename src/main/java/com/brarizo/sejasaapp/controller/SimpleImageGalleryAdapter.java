/*
 * Feeds a ViewPager with one ImageGalleryPageFragment per URL in the list. Each page takes half
 * the width, so two show at once. Returning POSITION_NONE makes every notifyDataSetChanged rebuild
 * all pages, so changes to the public imageUrl list appear.
 */
package com.brarizo.sejasaapp.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarizo.sejasaapp.view.fragment.ImageGalleryPageFragment;

import java.util.List;

public class SimpleImageGalleryAdapter extends FragmentStatePagerAdapter {

    public List<String> imageUrl;

    public SimpleImageGalleryAdapter(FragmentManager fm, List<String> imageUrlList) {
        super(fm);
        this.imageUrl = imageUrlList;
    }

    @Override
    public float getPageWidth(int position) {
        return (0.5f);
    }

    @Override
    public int getCount() {
        if (imageUrl != null) {
            return imageUrl.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list gives zero pages, so this branch is not reached in normal paging.
        if (imageUrl != null) {
            String url = imageUrl.get(position);
            return ImageGalleryPageFragment.newInstance(url);
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
