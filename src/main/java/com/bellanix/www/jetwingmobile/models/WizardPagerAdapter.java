package com.bellanix.www.jetwingmobile.models;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages the views that are declared inside the pager in the layout, in their order there, instead
 * of making new ones. They stay in the pager when they scroll out of range.
 */
public class WizardPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        return collection.getChildAt(position);
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
    }

    @Override
    public int getCount() {
        return 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
