/*
 * Lists the user's bank cards and lets them add, edit, delete or set a default card, or, in choose
 * mode, pick one and return it to the caller. Each server call runs on a new worker thread, and
 * its response string is handled back on the UI thread through runOnUiThread, because only that
 * thread may touch the adapter and dialogs. listData holds the last loaded records, and every
 * adapter position indexes into it. Adding a card needs real-name verification first. Adding and
 * editing use request code 13, and verification uses 12, both handled in onActivityResult.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.BankCardAdapter;
import com.belneto.zhongpai.bean.BankCardBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.RecordsBean;
import com.belneto.zhongpai.controller.UserCardController;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.List;

public class BankCardActivity extends BaseActivity implements BankCardAdapter.OnViewClicklistener {

    @BindView(R.id.bankcard_lv)
    ListView bankcardLv;
    /**
     * Built in initView with this activity as both the context and the row-click listener, so row
     * buttons come back through onViewClick.
     */
    private BankCardAdapter adapter;
    /**
     * Replaced only by a successful load; doDefault and doDelete change it in place instead of
     * reloading.
     */
    private List<BankCardBean> listData;
    /**
     * Read from the "isReal" extra and set to true when verification (request 12) returns
     * RESULT_OK.
     */
    private boolean isReal = false;//是否实名认证了
    private boolean isChoose;//是否为选卡模式，点击后返回所选银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        ButterKnife.bind(this);
        // initView must run first because the getData callback writes to the adapter it creates.
        initView();
        getData();
    }

    private void initView() {
        // Both extras default to false, so a caller that passes neither gets a plain list whose
        // add button asks for verification first.
        isReal=getIntent().getBooleanExtra("isReal",false);
        isChoose=getIntent().getBooleanExtra("isChoose",false);
        adapter = new BankCardAdapter(this, this);
        bankcardLv.setAdapter(adapter);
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
                // The user id and token come from BaseActivity, and the two strings are passed to
                // the controller as fixed arguments.
                final String data = UserCardController.selectUserCardAll(getSavedUser().getId(), getTokenId(), "1", "100");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // An empty response skips parsing, but the list is still refreshed below
                        // with whatever listData already holds.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<RecordsBean<BankCardBean>> ogb = JsonHelper.parse(data,
                                    new TypeReference<OkGoBean<RecordsBean<BankCardBean>>>() {
                                    });
                            // Only code "200" replaces listData, so any other code leaves the
                            // previously loaded cards on screen.
                            if ("200".equals(ogb.getCode()))
                                listData = ogb.getData().getRecords();
                        }
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.bt_back, R.id.bt_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_add:
                // Without verification, a dialog is shown whose ok opens VerifiedActivity with
                // request 12. Add is not opened after verification; the user must tap add again,
                // and isReal is then true.
                if (isReal)
                    startActivityForResult(new Intent(BankCardActivity.this, AddBankCardActivity.class), 13);
                else showInfo(new OnClickInfoListener() {
                    @Override
                    public void ok() {
                        startActivityForResult(new Intent(BankCardActivity.this, VerifiedActivity.class),12);
                    }

                    @Override
                    public void cancel() {

                    }
                },"请先实名认证");
                break;
        }
    }

    /**
     * Called by the adapter with the tapped row's index into listData.
     */
    @Override
    public void onViewClick(View v, final int position) {
        Intent intent=null;
        switch (v.getId()) {
            case R.id.content:
                // Outside choose mode, tapping a row does nothing. In choose mode the card goes
                // back as JSON under "json" with RESULT_OK.
                if (isChoose) {
                    String json = JsonHelper.toJson(listData.get(position));
                    intent = new Intent();
                    intent.putExtra("json",json);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.bt_default:
                doDefault(position);
                break;
            case R.id.bt_edit:
                intent = new Intent(BankCardActivity.this, EditBankCardActivity.class);
                intent.putExtra("json", JsonHelper.toJson(listData.get(position)));
                // Request 13 makes a successful edit trigger a full reload in onActivityResult.
                startActivityForResult(intent, 13);
                break;
            case R.id.bt_delete:
                showInfo("确定要解绑该银行卡吗？", new OnClickInfoListener() {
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
     * A card whose flag is already "1" sends no request.
     */
    private void doDefault(final int position) {
        if (!"1".equals(listData.get(position).getIsDefault())) {
            showLoadingLater();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String data = UserCardController.setUserCardisDef(getSavedUser().getId(), getTokenId(),
                            listData.get(position).getId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            OkGoBean<String> ogb;
                            if (!StringUtils.isEmpty(data)) {
                                ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                                });
                                if ("200".equals(ogb.getCode())) {
                                    // The flags are updated locally so that exactly one card shows
                                    // as default without a reload. For example, flags
                                    // ["1","0","0"] with position 2 tapped become ["0","0","1"].
                                    for (BankCardBean bean : listData) {
                                        bean.setIsDefault("0");
                                    }
                                    listData.get(position).setIsDefault("1");
                                    adapter.notifyDataSetChanged();
                                    showInfo("设置默认银行卡成功");
                                } else showToast(ogb.getMessage());
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private void doDelete(final int position) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserCardController.delUserCard(getSavedUser().getId(), getTokenId(),
                        listData.get(position).getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        OkGoBean<String> ogb;
                        if (!StringUtils.isEmpty(data)) {
                            ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                // Removes the row locally instead of reloading. For example,
                                // deleting position 1 of three cards shifts the old position 2 to
                                // 1.
                                listData.remove(position);
                                adapter.notifyDataSetChanged();
                            } else showToast(ogb.getMessage());
                        }
                    }
                });
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the user backing out, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    isReal=true;
                    break;
                case 13:
                    getData();
                    break;
            }
        }
    }
}
