// Stand-in for com.youth.banner.Banner (the youth banner library), which no Maven registry
// serves. A ViewPager of images loaded with Glide, with a row of dots under them unless the style
// is 0; a tap on an image calls OnBannerClick with its position counted from 1.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.listener.OnBannerClickListener;

public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final TextView mIndicator;
    private int mBannerStyle;
    private String[] mImages = new String[0];
    private OnBannerClickListener mListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pages in this stub turn only when swiped, unlike the youth banner library, which by
        // default scrolls through the images by itself on a timer.
        mPager = new ViewPager(context);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        updateIndicator();
    }

    public void setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        updateIndicator();
    }

    public void setImages(String[] imagesUrl) {
        mImages = imagesUrl;
        mPager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    private void updateIndicator() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < mImages.length; i++) {
            dots.append(i == mPager.getCurrentItem() ? '●' : '○');
        }
        mIndicator.setText(dots);
        mIndicator.setVisibility(mBannerStyle != 0 && mImages.length > 1 ? View.VISIBLE : View.GONE);
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // new images replace every page
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(mImages[position]).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position + 1);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
