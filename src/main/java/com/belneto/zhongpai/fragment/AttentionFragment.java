/*
 * Shows two child pages in a swipeable pager under two header labels and keeps the labels' colors
 * in step with the selected page. The adapter creates each child on first request and caches it in
 * fragment1 or fragment2, so label clicks, the page-change listener and the reconnect hooks all
 * reach the same instances. The view is bound in onCreateView and unbound in onDestroyView, in
 * that order, since the binder clears the view fields and refuses a second unbind.
 */
package com.belneto.zhongpai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment1;
import com.belneto.zhongpai.fragment.attention.AttentionItemFragment2;
import com.belneto.zhongpai.widget.FragmentListPageAdapter;
import com.belneto.zhongpai.widget.SViewPager;

public class AttentionFragment extends BaseFragment {

    /**
     * Kept from bind() so onDestroyView can release the view references.
     */
    private Unbinder unBinder;
    @BindView(R.id.attention_bt1)
    TextView attentionBt1;
    @BindView(R.id.attention_bt2)
    TextView attentionBt2;
    @BindView(R.id.attention_vp)
    SViewPager attentionVp;
    private MainActivity activity;
    /**
     * Cached children, each null until the adapter first asks for that page.
     */
    private AttentionItemFragment1 fragment1;
    private AttentionItemFragment2 fragment2;

    /**
     * activity is set here and again when the view is created, so a fragment that the system
     * re-creates through its no-argument constructor has it too.
     */
    public static AttentionFragment getInstance(MainActivity activity){
        AttentionFragment fragment=new AttentionFragment();
        fragment.activity=activity;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_attention, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }
    @Override
    protected void lazyLoadOnly() {
        super.lazyLoadOnly();
        // Only the first page is refreshed on lazy load, while a reconnect below refreshes both.
        fragment1.onNetReConnected();
    }
    @Override
    public void onNetReConnected() {
        fragment1.onNetReConnected();
        fragment2.onNetReConnected();
    }
    private void initView() {
        attentionVp.setCanScroll(true);
        // With only two pages, a limit of 2 keeps both children alive, so switching pages does not
        // destroy and rebuild them.
        attentionVp.setOffscreenPageLimit(2);
        attentionVp.setAdapter(new PagerAdapter(getChildFragmentManager()));
        attentionVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both land here, so the labels follow the page however
                // it changed.
                change(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void change(int pos) {
        // Any position other than 0 highlights the second label. For example, pos 1 makes
        // attentionBt2 txt_red and attentionBt1 txt_grey24.
        if (pos == 0) {
            attentionBt1.setTextColor(getResources().getColor(R.color.txt_red));
            attentionBt2.setTextColor(getResources().getColor(R.color.txt_grey24));
        } else {
            attentionBt1.setTextColor(getResources().getColor(R.color.txt_grey24));
            attentionBt2.setTextColor(getResources().getColor(R.color.txt_red));
        }
    }

    @OnClick({R.id.attention_bt1, R.id.attention_bt2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attention_bt1:
                // Does nothing when page 0 is already shown. Otherwise it recolors at once and
                // animates the pager, whose onPageSelected then recolors again to the same result.
                if (attentionVp.getCurrentItem()!=0){
                    change(0);
                    attentionVp.setCurrentItem(0,true);
                }

                break;
            case R.id.attention_bt2:
                if (attentionVp.getCurrentItem()!=1){
                    change(1);
                    attentionVp.setCurrentItem(1,true);
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second call would throw from the binding's unbind.
        unBinder.unbind();
    }
    private class PagerAdapter extends FragmentListPageAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes the pager's full width.
            return 1;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-request every page on
            // notifyDataSetChanged, and getItem then returns the cached instances.
            return PagerAdapter.POSITION_NONE;
        }
        @Override
        public Fragment getItem(int position) {
            // Stays null for a position outside 0 and 1, which getCount never allows.
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    // Created once and then reused, so repeated getItem calls for a page return
                    // the same fragment.
                    if (fragment1==null)
                     fragment1=AttentionItemFragment1.getInstance(activity);
                    baseFragment=fragment1;
                    break;
                case 1:
                    if (fragment2==null)
                    fragment2=AttentionItemFragment2.getInstance(activity);
                    baseFragment=fragment2;
                    break;
            }

            return baseFragment;
        }
    }
}
