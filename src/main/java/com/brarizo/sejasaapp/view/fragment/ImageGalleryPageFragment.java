/*
 * Shows one image that Picasso loads from a URL passed in through the fragment's arguments, with a
 * placeholder drawable until the image arrives.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.squareup.picasso.Picasso;

public class ImageGalleryPageFragment extends Fragment {
    public Uri uri;

    public static ImageGalleryPageFragment newInstance(String url) {
        ImageGalleryPageFragment f = new ImageGalleryPageFragment();
        // Supply the image url as an argument.
        Bundle args = new Bundle();
        // The url is stored under "url" in the arguments bundle, so the system restores it when it
        // recreates the fragment.
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }

        // With no url, or when the fragment is not added, no view is returned and the page stays
        // empty.
        if (StringFormatter.isNullOrEmpty(url)) {
            return null;
        }

        if (!isAdded()) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_page, container, false);

        ImageView tv = (ImageView) view.findViewById(R.id.fragment_page_img);
        if (tv != null && container != null) {
            // fit() waits until the ImageView is measured and scales the image to its size. The
            // load uses the container's context and is skipped when there is no container.
            Picasso.with(container.getContext()).load(url).placeholder(R.drawable.img_button_imgupload).fit().into(tv);
        }
        return view;
    }
}
