/*
 * Supplies a ViewPager with one page per image URL. Each page is inflated from a layout and its
 * image is loaded by Picasso, with a placeholder shown until the download finishes. The inflated
 * view itself is returned as the page key, so isViewFromObject is a plain identity check and
 * destroyItem can remove that key directly from the container.
 */
package com.zalnotro.babiesrus.product;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zalnotro.babiesrus.R;

import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter {
    private final Activity activity;

    private final List<String> imageUrls;

    public ProductImagePagerAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below, as
        // the pager expects instantiateItem to do.
        View view = activity.getLayoutInflater().inflate(R.layout.view_product_image, container, false);
        String imageUrl = imageUrls.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.product_image);
        Picasso.with(activity).load(imageUrl).placeholder(R.drawable.placeholder).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        return v == object;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the page count follows any later change to it, though
        // the pager only rereads it after notifyDataSetChanged.
        return imageUrls.size();
    }
}
