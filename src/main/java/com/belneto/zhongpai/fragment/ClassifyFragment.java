/*
 * Loads the goods categories as a two-level tree and hands it to the adapter. A single background
 * thread asks for the top-level kinds with code "0", then asks for each kind's sub-kinds by its
 * code, one request after another. It then switches to the UI thread to set the list and dismiss
 * the loading dialog. The load runs the first time the fragment becomes visible and again on
 * network reconnect, and the search button opens the goods search screen.
 */
package com.belneto.zhongpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.GoodsSearchActivity;
import com.belneto.zhongpai.adapter.ClassifyAdapter;
import com.belneto.zhongpai.bean.ClassifyBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.GoodskindController;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.classify_lv)
    ListView classifyLv;
    @BindView(R.id.classify_bt_search)
    LinearLayout classifyBtSearch;
    private MainActivity activity;
    private Unbinder unBinder;
    private ClassifyAdapter adapter;

    public static ClassifyFragment getInstance(MainActivity activity) {
        ClassifyFragment cf = new ClassifyFragment();
        cf.activity = activity;
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A fragment re-created by the framework does not pass through getInstance, so the
        // activity is read here.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_classify, null);
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void lazyLoadOnly() {
        super.lazyLoadOnly();
        getData();
    }

    @Override
    public void onNetReConnected() {
        getData();
    }

    private void initView() {
        adapter = new ClassifyAdapter(activity);
        classifyLv.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the bound views are null.
        unBinder.unbind();
    }

    @OnClick(R.id.classify_bt_search)
    public void onViewClicked() {
        startActivity(new Intent(activity, GoodsSearchActivity.class));
    }

    /**
     * Replaced by each successful top-level reply, and each item's sub-list is filled in on the
     * background thread.
     */
    private List<ClassifyBean> listData = new ArrayList<>();

    private void getData() {
        // The dialog appears only if the requests below take longer than half a second.
        showLoadingLater(activity);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = GoodskindController.getgoodsKindData("0");
                if (!StringUtils.isEmpty(json)) {
                    OkGoBean<List<ClassifyBean>> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<List<ClassifyBean>>>() {
                    });
                    // On a non-200 code or an unparseable reply, listData keeps its previous
                    // contents, and the sub-kind loop runs over that list.
                    if (ogb != null && "200".equals(ogb.getCode())) {
                        listData = ogb.getData();
                    }
                    // Load the sub-kinds of each top-level kind
                    for (ClassifyBean cb : listData) {
                        // One request per top-level kind, run in sequence, so total time grows
                        // with the number of kinds.
                        String json2 = GoodskindController.getgoodsKindData(cb.getCode());
                        OkGoBean<List<ClassifyBean>> ogb2 = JsonHelper.parse(json2, new TypeReference<OkGoBean<List<ClassifyBean>>>() {
                        });
                        
                        // A failed sub-request leaves that kind's sub-list as it was.
                        if (ogb2 != null && "200".equals(ogb2.getCode())) {
                            cb.setList(ogb2.getData());
                        }
                    }
                }
                // Runs even when the top-level reply was empty, so the spinner is always dismissed
                // and the adapter gets the current list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(listData);
                        dismissLoading();
                    }
                });
            }
        }).start();
    }
}
