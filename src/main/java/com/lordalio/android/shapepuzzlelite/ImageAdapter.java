/*
 * Shows each image in App.promoImages in a gallery, stretched to one fixed size. The constructor
 * reads the gallery item background attribute from the theme. On extra-large screens it switches
 * from 297x209 to 540x360. getView then builds a new ImageView on each call.
 */
package com.lordalio.android.shapepuzzlelite;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private int imgWidth = 297;
    private int imgHeight =209;
            
    public ImageAdapter(Context c) {
        mContext = c;
        
        // The PromoGallery attributes are read once from the theme. The result is 0 when the
        // attribute is absent, and recycle hands the array back after reading.
        TypedArray attr = mContext.obtainStyledAttributes(R.styleable.PromoGallery);
        mGalleryItemBackground = attr.getResourceId(
                R.styleable.PromoGallery_android_galleryItemBackground, 0);
        attr.recycle();
        
        // Larger promo images on extra-large screens
        int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
        	imgWidth =540;
        	imgHeight =360;
        }
        
    }

    public int getCount() {
        return App.promoImages.length;
    }

    /**
     * Returns the position itself as a boxed Integer, not the image resource.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView i = new ImageView(mContext);
        i.setImageResource(App.promoImages[position]);
        i.setLayoutParams(new Gallery.LayoutParams(imgWidth, imgHeight));
        // FIT_XY stretches each image to exactly imgWidth by imgHeight, ignoring its aspect ratio.
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        return i;
    }
    int mGalleryItemBackground;

}
