/*
 * Shows a paged list of BusinessDetailBean rows from RachargeController.selectRecharge, 20 per
 * page, with pull-to-refresh and loading more when the last row is visible. doRefresh resets to
 * page 1 and loadMore asks for the next page; both go through getData, which makes the call on a
 * new thread and applies the reply on the UI thread. The fields page, haveMore and listData are
 * shared by these paths: page numbers the newest request, haveMore gates loadMore, and listData
 * collects the rows that are handed to the adapter after each reply. Views are bound in
 * onCreateView and unbound in onDestroyView, and a reply that arrives after that is dropped.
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
import com.belneto.zhongpai.activity.mine.BusinessDetailActivity;
import com.belneto.zhongpai.adapter.BusinessDetailAdapter1;
import com.belneto.zhongpai.bean.BusinessDetailBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.RecordsBean;
import com.belneto.zhongpai.controller.RachargeController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListenListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class BusinessDetailFragment1 extends BaseFragment {

    private BusinessDetailActivity activity;

    @BindView(R.id.businessdetail_lv)
    ListenListView businessdetailLv;
    @BindView(R.id.businessdetail_pfl)
    PtrClassicFrameLayout businessdetailPfl;
    private Unbinder unBinder;

    /**
     * The activity is kept in a field, not in arguments. onCreateView takes it again from the
     * fragment, so a fragment the system re-creates without this factory has it too.
     */
    public static BusinessDetailFragment1 getInstance(BusinessDetailActivity activity) {
        BusinessDetailFragment1 businessDetailFragment1 = new BusinessDetailFragment1();
        businessDetailFragment1.activity = activity;
        return businessDetailFragment1;
    }

    private BusinessDetailAdapter1 adapter;
    /**
     * Gates loadMore; doRefresh sets it false and only a "200" reply sets it again, so reaching
     * the last row does nothing until a refresh has succeeded.
     */
    private boolean haveMore = true;
    /**
     * One-based number of the page most recently requested; each reply's thisPage is compared with
     * it.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (BusinessDetailActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_businessdetail, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        // Every new view reloads from page 1 with the loading indicator.
        doRefresh(true);
        return view;
    }

    @Override
    public void onNetReConnected() {
        doRefresh(true);
    }

    private void initView() {
        adapter = new BusinessDetailAdapter1(activity);
        businessdetailLv.setAdapter(adapter);
        businessdetailPfl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself rather than the content argument, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, businessdetailLv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passes false, so no loading dialog is asked for on top of the pull header.
                doRefresh(false);
            }
        });
        businessdetailLv.setOnLastItemVisibleListener(new ListenListView.OnreOnLastItemVisibleListener() {
            @Override
            public void beforeRefresh() {

            }

            @Override
            public void doRefresh() {
                // Fires when the last row is visible; loadMore ignores it while haveMore is false.
                loadMore(false);
            }
        });

        businessdetailLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    private void loadMore(boolean isShow) {
        if (haveMore) {
            // page moves on before the request, so the reply's thisPage equals it: from page 2
            // this sends thisPage 3.
            page++;
            getData(isShow);
        }
    }

    public void doRefresh(boolean isShow) {
        // Clearing haveMore first stops a scroll from raising page to 2 during the refresh, which
        // would make the page 1 reply fail the thisPage check.
        haveMore = false;
        page = 1;
        getData(isShow);
    }

    /**
     * Rows of every page applied so far: a page 1 reply replaces them, and later pages append.
     */
    private List<BusinessDetailBean> listData = new ArrayList<>();

    private void getData(boolean isShow) {
        if (isShow) {
            activity.showLoadingLater();
        }
        // The page is taken when the request is built, and its reply is applied only while no
        // newer page has been asked for since.
        final int thisPage = page;
        // Each call starts a new thread, so requests can overlap; the thisPage check decides which
        // reply is applied.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "20" is the page size and must match the 20 in the haveMore check.
                final String data = RachargeController.selectRecharge(getTokenId(), activity.getSavedUser().getId(), thisPage + "", "20");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Comes before the view check, so the loading indicator closes even when
                        // the view is gone.
                        activity.dismissLoading();
                        // After onDestroyView the bound views are null, so nothing below may run.
                        if (getView() == null) {
                            return;
                        }
                        // Both refresh indicators stop for every reply, stale or failed ones
                        // included.
                        businessdetailPfl.refreshComplete();
                        businessdetailLv.completeRefresh();

                        if (thisPage == page && !StringUtils.isEmpty(data)) {
                            OkGoBean<RecordsBean<BusinessDetailBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<RecordsBean<BusinessDetailBean>>>() {
                            });
                            List<BusinessDetailBean> list = new ArrayList<BusinessDetailBean>();
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                list = ogb.getData().getRecords();
                                // Example: current 2 and total 35 give 40 >= 35, so haveMore is
                                // false; current 1 gives 20 < 35, so it is true.
                                if ((ogb.getData().getCurrent() * 20) >= ogb.getData().getTotal()) {
                                    haveMore = false;
                                } else {
                                    haveMore = true;
                                }
                                // page equals thisPage here; page 1 replaces the rows, so a
                                // refresh does not add them a second time.
                                if (page == 1) {
                                    listData.clear();
                                    listData.addAll(list);
                                } else {
                                    listData.addAll(list);
                                }
                            }
                        }
                        // Also runs for stale, empty or failed replies, which leave the rows as
                        // they were.
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views; a second unbind throws.
        unBinder.unbind();
    }
}
