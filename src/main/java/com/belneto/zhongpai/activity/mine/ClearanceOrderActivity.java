/*
 * Shows the clearance ID card that will be used for an order and submits it. onResume and a
 * network reconnect both call getData, which fetches the user's cards on a worker thread and posts
 * the parsed result to the UI thread. Each fetch resets the selection to the first card, and
 * dispaly fills the views from it. listData and select are shared state: a tap in the list that
 * showPop opens changes select, and doUp sends the card at select together with the order id taken
 * from the intent. A "2501" reply offers to open MyClearanceActivity instead.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.IdcardPopAdapter;
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class ClearanceOrderActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.clearanceorder_tv_name)
    TextView clearanceorderTvName;
    @BindView(R.id.clearanceorder_tv_idcard)
    TextView clearanceorderTvIdcard;
    @BindView(R.id.clearanceorder_iv1)
    ImageView clearanceorderIv1;
    @BindView(R.id.clearanceorder_iv2)
    ImageView clearanceorderIv2;
    @BindView(R.id.clearanceorder_bt_ok)
    TextView clearanceorderBtOk;
    @BindView(R.id.clearanceorder_iv_right)
    ImageView clearanceorderIvRight;
    @BindView(R.id.clearanceorder_bt_idcard)
    LinearLayout clearanceorderBtIdcard;


    /**
     * Holds the cards from the last successful fetch. It is replaced as a whole on each success,
     * which is why select is reset at the same point.
     */
    private List<ClearanceBean> listData = new ArrayList<>();
    /**
     * Created anew on each showPop call, so the close button always dismisses the window opened
     * most recently.
     */
    private PopupWindow popIdcard;
    private IdcardPopAdapter adapter;
    /**
     * Index into listData of the card that is shown and submitted. It is 0 after each fetch and
     * set by a tap in the pop-up list.
     */
    private int select;
    /**
     * Order id from the intent extra "id". It is sent with both the fetch and the submit, and it
     * stays null if the extra is absent.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clearanceorder);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the data is fetched on every resume, the list is loaded again on return from
        // MyClearanceActivity.
        getData();
    }

    @Override
    protected void onNetReConnected() {
        getData();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        tvTitle.setText("清关信息");
        // Created once and reused; showPop hands it the current list each time the pop-up opens.
        adapter = new IdcardPopAdapter(this);

    }

    /**
     * 获取清关信息列表
     */
    private void getData() {
        showLoadingLater();
        // The controller call blocks, so it runs on a plain thread, and only the view work is
        // posted back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.clearanceApply(getSavedUser().getId(), getTokenId(), id);
                ClearanceOrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty reply skips parsing and only closes the loading dialog.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<List<ClearanceBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<ClearanceBean>>>() {
                            });
                            // Code "200" replaces the list and shows its first card. "2501" offers
                            // a jump to MyClearanceActivity, and any other code changes nothing on
                            // screen.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                listData = ogb.getData();
                                select = 0;
                                dispaly();
                            } else if (ogb != null && "2501".equals(ogb.getCode())) {
                                showInfo(new BaseActivity.OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        startActivity(new Intent(ClearanceOrderActivity.this, MyClearanceActivity.class));
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                }, "对不起暂无相关清关信息，请完善清关证件信息");
                            }
                        }
                        // Reached on every path, including replies that fail to parse or carry an
                        // unknown code.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * 显示数据
     */
    private void dispaly() {
        // Every view here is filled from the card at select, so the caller must leave select
        // inside listData.
        clearanceorderTvName.setText(listData.get(select).getRealName());
        clearanceorderTvIdcard.setText(listData.get(select).getCardNum());
        GlideImgManager.loadImage(this, listData.get(select).getFrontUrl(), clearanceorderIv1, R.drawable.ic_default1);
        GlideImgManager.loadImage(this, listData.get(select).getBackUrl(), clearanceorderIv2, R.drawable.ic_default1);
        // With a single card there is nothing to choose, so the arrow is hidden and the selector
        // row stops responding. Two or more cards enable the pop-up.
        if (listData.size() > 1) {
            clearanceorderIvRight.setVisibility(View.VISIBLE);
            clearanceorderBtIdcard.setClickable(true);
        } else {
            clearanceorderIvRight.setVisibility(View.GONE);
            clearanceorderBtIdcard.setClickable(false);
        }
    }

    @OnClick({R.id.bt_back, R.id.clearanceorder_bt_idcard, R.id.clearanceorder_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.clearanceorder_bt_idcard:
                showPop();
                break;
            case R.id.clearanceorder_bt_ok:
                doUp();
                break;
        }
    }

    /**
     * 弹窗选择
     */
    private void showPop() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_idcard, null);

        ImageView close = (ImageView) popView.findViewById(R.id.close);
        ListView lv = (ListView) popView.findViewById(R.id.lv);
        lv.setAdapter(adapter);
        // The list is passed on each opening, so the pop-up reflects the latest fetch.
        adapter.setList(listData);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popIdcard.dismiss();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
                // A tap only moves select and redraws the card; the pop-up stays open until it is
                // closed or touched outside.
                select = position;
                dispaly();
            }
        });

        popIdcard = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popIdcard.setFocusable(true);
        // INPUT_METHOD_NEEDED together with ADJUST_RESIZE lets the window resize if a soft
        // keyboard appears over it.
        popIdcard.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popIdcard.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popIdcard.setBackgroundDrawable(new BitmapDrawable());
        popIdcard.setOutsideTouchable(true);
        popIdcard.setTouchable(true);
        popIdcard.setAnimationStyle(R.style.popwindow_anim_bottom);
        // Dims the activity to alpha 0.4 while the pop-up is open; onDismiss sets it back to 1.0.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popIdcard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // Anchored to the decor view with Gravity.BOTTOM and a zero offset, so it appears along
        // the bottom edge of the window.
        popIdcard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    /**
     * 提交清关信息
     */
    private void doUp() {
        // nothing to submit without a selected ID card
        if (listData == null || select < 0 || select >= listData.size()) {
            return;
        }

        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the user id, the token, the selected card's id and the order id.
                final String data = OrderController.clearanceOrder(getSavedUser().getId(), getTokenId(), listData.get(select).getCardId(), id);
                ClearanceOrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loading is closed before the reply is checked, so a null reply ends here
                        // with no message.
                        dismissLoading();
                        if (data != null) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            // A reply that does not parse shows a network error toast, and a code
                            // other than "200" is passed to checkError with the server's message.
                            if (ogb == null) {
                                showToast("网络异常");
                            } else if ("200".equals(ogb.getCode())) {
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        // Confirming the success dialog closes this screen, while
                                        // cancel leaves it open.
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "申请清关成功");
                            } else {
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }


}
