/*
 * Pages a ViewPager through a list of PagerItem images, one inflated viewpagerimage layout per
 * page. instantiateItem inflates and attaches the page, loads the item's big image with Picasso
 * sized to the screen minus action-bar space, and returns the page view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it again.
 */
package com.example.krishank.myappnavigation.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.krishank.myappnavigation.R;
import com.example.krishank.myappnavigation.responmodel.PagerItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewpagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    Target target;
    private ArrayList<PagerItem> mItem;
    int actionBarHeight;
    ImageView image_viepager;
    private PhotoViewAttacher mAttacher;
    private View.OnClickListener mImageClick = null;
public ViewpagerAdapter(Context context, ArrayList<PagerItem> mItem, View.OnClickListener mImageClick) {
        this.context=context;
        this.mItem=mItem;
    this.mImageClick = mImageClick;
    }
    @Override
    public int getCount() {
        return mItem.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView ;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.viewpagerimage, container,
                false);
        // The page is inflated without attaching and then added here, because a PagerAdapter must
        // place the page into the container itself.
        container.addView(itemView);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay();
        DisplayMetrics met = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(met);
        int width = met.widthPixels;
        int height = met.heightPixels;
        image_viepager = itemView.findViewById(R.id.image_viepager);
        TypedValue tv = new TypedValue();
        // If the theme lacks actionBarSize, actionBarHeight keeps its earlier value, which is zero
        // on first use. With a 1080x1920 screen and a 168 px bar, the resize below gives 1080 - 84
        // = 996 by 1920 - 504 - 84 - 70 = 1262 pixels.
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        // Fit the image into the screen area left over by the action bar and surrounding chrome
        Picasso.with(context).load(mItem.get(position).getBigImg()).placeholder(R.drawable.placeholder)
                .resize(width - actionBarHeight / 2, height - 3 * actionBarHeight - actionBarHeight / 2 - 70).centerInside().into(image_viepager);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the viewpagerimage root to be a LinearLayout, since the object is the
        // view returned by instantiateItem.
        container.removeView((LinearLayout) object);
    }


}
