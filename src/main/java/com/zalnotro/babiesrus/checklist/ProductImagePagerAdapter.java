/*
 * Pages through products in a ViewPager, one image per page, and opens a product's detail screen
 * when its image is tapped. Each page view is inflated, added to the container and returned as its
 * own key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.zalnotro.babiesrus.checklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnotro.babiesrus.R;
import com.zalnotro.babiesrus.product.ProductActivity;
import com.zalnotro.model.Product;

import java.util.List;

public class ProductImagePagerAdapter extends PagerAdapter {
    private final List<Product> images;
    private final Context context;
    private final LayoutInflater inflater;

    public ProductImagePagerAdapter(List<Product> images, Activity activity) {
        this.images = images;
        inflater = activity.getLayoutInflater();
        context = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached and added to the container below, because a PagerAdapter must attach
        // its page views itself.
        View view = inflater.inflate(R.layout.view_product_image, container, false);

        final Product product = this.images.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.product_image);
        // Picasso shows the placeholder drawable until the product image arrives.
        com.squareup.picasso.Picasso.with(context)
                .load(product.getImageUrl())
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        container.addView(view);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured product belongs to this page, so each tap opens, by id, the product
                // that the page shows.
                Intent intent = ProductActivity.createIntent(context, product.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
