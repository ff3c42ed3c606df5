/*
 * Shows a paged list of vouchers from VoucherController.selectVoucher, 20 per request, filtered by
 * a type chosen from the tab index. The first page loads from lazyLoadAny; pull-to-refresh reloads
 * page 1, and reaching the last item loads the next page while haveMore is set. Fetches run on a
 * new background thread and post back to the UI thread, which updates page, haveMore and listData.
 * A response for a page other than the current one is dropped.
 */
package com.belneto.zhongpai.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.mine.MyCouponActivity;
import com.belneto.zhongpai.adapter.MyCouponAdapter;
import com.belneto.zhongpai.bean.CouponBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.RecordsBean;
import com.belneto.zhongpai.controller.VoucherController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends BaseFragment {
    /**
     * Set by getInstance, then replaced in onCreateView with the activity the fragment is attached
     * to.
     */
    private MyCouponActivity activity;
    @BindView(R.id.mycoupon_lv)
    ListenListView mycouponLv;
    @BindView(R.id.mycoupon_pfl)
    PtrClassicFrameLayout mycouponPfl;
    private Unbinder unBinder;
    private MyCouponAdapter adapter;
    /**
     * Gates loadMore; it is recalculated from each accepted response and cleared at the start of
     * every refresh.
     */
    private boolean haveMore = true;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;
    /**
     * Accumulates every loaded page; the adapter is given this same list after each response.
     */
    private List<CouponBean> listData = new ArrayList<>();
    /**
     * Voucher filter sent with each request; 0 means no filter.
     */
    private int type;

    public static MyCouponFragment getInstance(MyCouponActivity activity, int index) {
        MyCouponFragment m = new MyCouponFragment();
        m.activity = activity;
        // maps the tab index to the voucher type sent to the server
        switch (index) {
            case 0:
                m.type = 0;
                break;
            case 1:
                m.type = 2;
                break;
            case 2:
                m.type = 4;
                break;
            case 3:
                m.type = 3;
                break;
            // Any other index keeps the default type 0, so every voucher is requested. Example:
            // index 2 gives type 4, which is sent as "4".
            default:
                break;
        }
        return m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cast fails if the host is any activity other than MyCouponActivity.
        activity = (MyCouponActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_mycoupon, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // The first page is requested from here rather than from onCreateView, with the loading
        // indicator shown.
        doRefresh(true);
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new MyCouponAdapter(activity);
        mycouponLv.setAdapter(adapter);
        mycouponPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh only starts when the voucher list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mycouponLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                doRefresh(false);
            }
        });
        mycouponLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                loadMore(false);
            }
        });
        mycouponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void loadMore(boolean showLoading) {
        // Nothing happens while haveMore is false, so page advances only after a response has
        // reported more data.
        if (haveMore) {
            page++;
            getData(showLoading);
        }
    }


    public void doRefresh(boolean showLoading) {
        // Clearing haveMore blocks loadMore until the page-1 response arrives.
        haveMore = false;
        page = 1;
        getData(showLoading);
    }


    private void getData(final boolean showLoading) {
        if (showLoading) activity.showLoadingLater();
        // Captured so a response can be matched to the current page; if a refresh resets page to 1
        // while page 2 is in flight, the page-2 result is dropped.
        final int thisPage = page;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = VoucherController.selectVoucher(getTokenId(), activity.getSavedUser().getId(), thisPage + "",
                        "20", type == 0 ? "" : type + "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // After onDestroyView the bound fields are null, so the result is dropped.
                        if (getView() == null) {
                            return;
                        }
                        mycouponPfl.refreshComplete();
                        mycouponLv.completeRefresh();
                        if (thisPage == page && !StringUtils.isEmpty(data)) {
                            OkGoBean<RecordsBean<CouponBean>> ogb = JsonHelper.parse(data, new
                                    TypeReference<OkGoBean<RecordsBean<CouponBean>>>() {
                                    });
                            List<CouponBean> list = new ArrayList<>();
                            // Only code "200" yields records; otherwise an empty list is used.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getRecords();
                            }
                            // More pages exist only while current * 20 < total. Example: current
                            // 1, total 20 gives 20 >= 20, so no further page is requested.
                            if (ogb == null || !"200".equals(ogb.getCode()) || ogb.getData().getCurrent() * 20 >= ogb.getData().getTotal()) {
                                haveMore = false;
                            } else {
                                haveMore = true;
                            }
                            // Page 1 replaces the list; later pages append.
                            if (page == 1) {
                                listData.clear();
                                listData.addAll(list);
                            } else {
                                listData.addAll(list);
                            }
                        }
                        adapter.setList(listData);
                    }
                });

            }
        }).start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; any callback that arrives later returns early on the getView()
        // check.
        unBinder.unbind();
    }
}
