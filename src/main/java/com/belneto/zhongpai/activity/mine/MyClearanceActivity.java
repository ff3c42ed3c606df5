/*
 * Lists the user's clearance documents fetched from ZpaiUserIdcardController and lets them add,
 * edit or delete one. Fetch and delete calls run on a new thread and post their outcome to the UI
 * thread. Adding and editing both start for request code 13, and a RESULT_OK reply refetches the
 * list. A successful delete removes the row locally without refetching.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.ClearanceAdapter;
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.ZpaiUserIdcardController;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.List;

public class MyClearanceActivity extends BaseActivity implements ClearanceAdapter.OnViewClicklistener {

    @BindView(R.id.myclearance_lv)
    ListView             myclearanceLv;
    @BindView(R.id.tv_title)
    TextView             tvTitle;
    private ClearanceAdapter adapter;
    /**
     * Stays null until the first "200" reply, so the adapter may be given null; row callbacks
     * index it by position.
     */
    private List<ClearanceBean> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myclearance);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText("清关证件");
        adapter = new ClearanceAdapter(this, this);
        myclearanceLv.setAdapter(adapter);
    }

    @Override
    protected void onNetReConnected() {
        getData();
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = ZpaiUserIdcardController.getUserIdcardList(getSavedUser().getId(), getTokenId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null reply or a code other than "200" keeps the previous listData,
                        // which may still be null.
                        if (data != null) {
                            OkGoBean<List<ClearanceBean>> ogb =
                                JsonHelper.parse(data, new TypeReference<OkGoBean<List<ClearanceBean>>>() {
                                });
                            if ("200".equals(ogb.getCode())) {
                                listData = ogb.getData();
                            }
                        }
                        adapter.setList(listData);
                    }
                });
            }
        }).start();

    }

    @OnClick({R.id.bt_back, R.id.myclearance_bt_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.myclearance_bt_new:
                Intent i = new Intent(this, AddClearanceActivity.class);
                // Shares request code 13 with the edit screen, so a RESULT_OK from either reloads
                // the list.
                startActivityForResult(i, 13);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 13 reloads; other results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    getData();
                    break;
            }
        }
    }
    @Override
    public void onViewClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.bt_edit:
                Intent i = new Intent(this, EditClearanceActivity.class);
                // The edit screen receives the row's card id under "id".
                i.putExtra("id", listData.get(position).getCardId());
                startActivityForResult(i, 13);
                break;
            case R.id.bt_delete:
                // Deletion starts only after the user confirms; cancel does nothing.
                showInfo("确定要删除该证件？", new BaseActivity.OnClickInfoListener() {
                    @Override
                    public void ok() {
                        doDelete(position);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    /**
     * Deletes the document at position on the server by its card id; on "200" the same index is
     * removed locally, another code shows the server message, and an empty reply shows nothing.
     */
    private void doDelete(final int position) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data =
                    ZpaiUserIdcardController.delUserIdcard(getSavedUser().getId(), getTokenId(), listData.get(position).getCardId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                listData.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
