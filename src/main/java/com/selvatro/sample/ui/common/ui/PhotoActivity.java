/*
 * Shows a set of photo URLs full screen in a ViewPager, one page each, starting at a given index.
 * Each page is a new ImageView filled by Glide, and a tap on any page closes the screen.
 */
package com.selvatro.sample.ui.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.reading.fatecome.R;

import java.util.ArrayList;

/**
 * Shows the photos of extList one at a time, starting at extIndex; a tap closes it.
 */
public class PhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // The intent must carry extList, because getCount reads its size.
        ArrayList<String> photos = getIntent().getStringArrayListExtra("extList");
        ViewPager viewPager = findViewById(R.id.viewPager);
        // ViewPager asks for pages lazily, by default the current one and one on each side, and
        // destroys those that move further away.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so this identity test matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView is made for every page; destroyItem removes it, and nothing is
                // reused.
                ImageView image = new ImageView(PhotoActivity.this);
                Glide.with(PhotoActivity.this).load(photos.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter; ViewPager clamps the index, so an extIndex of 5 with 3 photos
        // opens the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("extIndex", 0));
    }
}
