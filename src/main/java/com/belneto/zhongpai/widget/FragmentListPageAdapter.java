/*
 * Puts each update's fragment work into one transaction, which finishUpdate commits and clears.
 * instantiateItem and destroyItem open that transaction when it is first needed. setPrimaryItem
 * moves the menu and the user-visible hint from the last current page to the new one.
 */
package com.belneto.zhongpai.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over fragments that the subclass keeps and hands out in getItem. A page that
 * leaves the pager is detached and attached again when it comes back; only the current page gets
 * a true user-visible hint.
 */
public abstract class FragmentListPageAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * The first instantiateItem or destroyItem of an update opens this transaction, and it is null
     * between updates. finishUpdate is the only method that commits and clears it.
     */
    private FragmentTransaction transaction;
    private Fragment primary;

    public FragmentListPageAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // A fragment handed out again after destroyItem is still added but detached, so attaching
        // brings its view back instead of adding the fragment twice.
        if (fragment.isAdded()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching rather than removing keeps the fragment and its state in the manager, so
        // instantiateItem can attach it again.
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing now means the views of the new fragments exist before the pager calls
            // isViewFromObject. Allowing state loss lets the commit run after the activity has
            // saved its state.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
