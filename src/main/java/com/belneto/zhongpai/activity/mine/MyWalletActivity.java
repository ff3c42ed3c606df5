/*
 * Shows the signed-in user's wallet figures and links to the business detail, recharge and
 * withdraw screens. getData runs the blocking AccountController.selectAccount call on a worker
 * thread, then switches to the UI thread to hide the loader, parse the JSON, store the account in
 * ab and call display. The load runs on every onResume and again from the BaseActivity reconnect
 * hook. The isReal flag is read once at creation and passed only to the withdraw screen.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.MineBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AccountController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.JsonHelper;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.mywallet_tv_yue1)
    TextView mywalletTvYue1;
    @BindView(R.id.mywallet_tv_yue2)
    TextView mywalletTvYue2;
    @BindView(R.id.mywallet_tv_bzj0)
    TextView mywalletTvBzj0;
    @BindView(R.id.mywallet_tv_bzj1)
    TextView mywalletTvBzj1;
    @BindView(R.id.mywallet_tv_bzj2)
    TextView mywalletTvBzj2;
    @BindView(R.id.bt_right)
    TextView btRight;
    @BindView(R.id.mywallet_bt1)
    TextView mywalletBt1;
    @BindView(R.id.mywallet_bt2)
    TextView mywalletBt2;
    /**
     * Account from the last successful load. It stays null until the first "200" reply, and
     * display reads it, so display must run only after it is set.
     */
    private AccointBean ab;
    private boolean isReal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        ButterKnife.bind(this);
        // Defaults to false when the launching intent carries no "isReal" extra.
        isReal = getIntent().getBooleanExtra("isReal", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figures each time the user comes back
        // from the recharge or withdraw screen.
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Overrides the BaseActivity hook to repeat the same load.
        getData();
    }

    @OnClick({R.id.bt_back, R.id.bt_right, R.id.mywallet_bt1, R.id.mywallet_bt2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_right:
                startActivity(new Intent(this, BusinessDetailActivity.class));
                break;
            case R.id.mywallet_bt1:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.mywallet_bt2:
                Intent i = new Intent(this, WithdrawActivity.class);
                // The withdraw screen is the only target that receives the flag.
                i.putExtra("isReal", isReal);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    private void getData() {
        // The loader is shown before the thread starts and is dismissed on the UI thread whatever
        // the reply is.
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This network call blocks, which is why it runs on this worker thread. The token
                // and user id come from BaseActivity.
                final String data = AccountController.selectAccount(getTokenId(), getSavedUser().getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing first means the loader never stays up, even when the reply is
                        // empty and nothing else happens.
                        dismissLoading();
                        // On an empty or null reply nothing changes, so the previously shown
                        // values stay on screen.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<MineBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MineBean>>() {
                            });
                            // The code is compared as the string "200". Any other code goes to
                            // checkError. A reply that fails to parse is ignored.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                ab = ogb.getData().getZp();
                                display();
                            } else if (ogb != null) {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void display() {
        // Money amounts go through DoubleUtil.doubleTransform, and the "" + turns the result into
        // a String for setText.
        mywalletTvYue1.setText("" + DoubleUtil.doubleTransform(ab.getUsedMoney()));
        mywalletTvYue2.setText("" + DoubleUtil.doubleTransform(ab.getAccountMoney()));
        // Deposit amounts are cast to int, which drops the fraction toward zero, so 99.9 shows as
        // 99.
        mywalletTvBzj0.setText("" + (int) ab.getFrozenBail());
        mywalletTvBzj1.setText("" + (int) ab.getUsedBail());
        mywalletTvBzj2.setText("" + (int) ab.getAccountBail());
    }

}
