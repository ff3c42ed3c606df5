/*
 * Binds a bank card to the signed-in user. On creation the holder name is filled from the saved
 * user, and the list of selectable banks is fetched through UserCardController on a worker thread;
 * the same fetch runs again on network reconnect. The bank can be chosen in a bottom popup wheel,
 * or set automatically when the card-number field loses focus. In that case the number is sent for
 * lookup and the returned bank id is matched against the fetched list. bankId, bankPosition and
 * the bank label are written by both the popup's confirm handler and that lookup, so whichever ran
 * last wins. Submitting checks four fields in order and, on code "200", returns RESULT_OK.
 */
package com.belneto.zhongpai.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.BankBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCardController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.wheelpicker.BankPicker;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.addbankcard_ed_realname)
    TextView addbankcardEdRealname;
    @BindView(R.id.addbankcard_ed_tel)
    EditText addbankcardEdTel;
    @BindView(R.id.addbankcard_ed_cardnum)
    EditText addbankcardEdCardnum;
    @BindView(R.id.addbankcard_switch)
    Switch addbankcardSwitch;
    @BindView(R.id.addbankcard_bt_ok)
    TextView addbankcardBtOk;
    @BindView(R.id.addbankcard_tv_bank)
    TextView addbankcardTvBank;

    /**
     * Starts empty so the picker and the lookup loop can run before the fetch returns; only a
     * "200" response replaces it.
     */
    private List<BankBean> listData = new ArrayList<>();
    /**
     * Index into listData of the chosen bank; the popup opens at it, and both the popup confirm
     * and the card lookup update it.
     */
    private int bankPosition = 0;
    private PopupWindow popBank;
    private String bankId;//选中的银行ID
    /**
     * Read by the bank button so that a tap while the card field is focused drops focus instead of
     * opening the popup.
     */
    private boolean focus;//卡号输入框是否获得焦点


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText("绑定银行卡");
        // The holder name comes from the saved user profile; doAdd still checks that it is
        // non-empty.
        addbankcardEdRealname.setText(getSavedUser().getRealName());
        // Leaving the card-number field is what triggers the bank lookup; the focus state is also
        // recorded for the bank button's click handler.
        addbankcardEdCardnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus = hasFocus;
                if (!hasFocus) {
                    verificationCardCode();
                }
            }
        });

    }

    @Override
    protected void onNetReConnected() {
        // Refetches the bank list once connectivity returns, because a failed fetch leaves
        // listData as it was, initially empty.
        getData();
    }

    /**
     * Parsing happens on the worker thread and only the loader dismissal is posted back; an empty
     * or non-"200" response keeps the current listData without any message.
     */
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = UserCardController.findBank(getSavedUser().getId(), getTokenId());
                if (!StringUtils.isEmpty(data)) {
                    OkGoBean<List<BankBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<BankBean>>>() {
                    });
                    if ("200".equals(ogb.getCode())) {
                        listData = ogb.getData();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                });
            }
        }).start();
    }


    @OnClick({R.id.bt_back, R.id.addbankcard_bt_bank, R.id.addbankcard_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.addbankcard_bt_bank:
                // While the card field has focus, the first tap only clears focus and hides the
                // keyboard. Clearing focus fires the focus listener, which starts the card lookup,
                // so a second tap is needed to open the popup.
                if (focus) {
                    addbankcardEdCardnum.clearFocus();
                    hideInput();
                } else {
                    showBankPop();
                }
                break;
            case R.id.addbankcard_bt_ok:
                doAdd();
                break;
        }
    }

    /**
     * Checks holder name, phone, bank label and card number in that order and stops at the first
     * empty one; no format check is applied to the phone or card number.
     */
    private void doAdd() {
        if (StringUtils.isEmpty(addbankcardEdRealname.getText().toString())) {
            showInfo("请先输入持卡人姓名");
        } else if (StringUtils.isEmpty(addbankcardEdTel.getText().toString())) {
            showInfo("请先输入预留电话");
        } else if (StringUtils.isEmpty(addbankcardTvBank.getText().toString())) {
            showInfo("请先选择开户行");
        } else if (StringUtils.isEmpty(addbankcardEdCardnum.getText().toString())) {
            showInfo("请先输入银行卡号");
        } else {
            showLoadingLater();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The default flag is sent as "1" or "0"; bankId is whatever the popup confirm
                    // or the card lookup last set.
                    final String data = UserCardController.addUserCard(getSavedUser().getId(), getTokenId(),bankId,addbankcardEdRealname.getText().toString(),  addbankcardEdCardnum.getText().toString(), addbankcardSwitch.isChecked() ? "1" : "0", addbankcardEdTel.getText().toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                                });
                                if ("200".equals(ogb.getCode())) {
                                    showToast("新增银行卡成功");
                                    setResult(RESULT_OK);
                                    finish();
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

    /**
     * Builds a fresh popup on each call, seeded with listData and bankPosition, and dims the
     * window to 0.4 alpha until the dismiss listener restores 1.
     */
    private void showBankPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_selectbank, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        final BankPicker bp = (BankPicker) contentView.findViewById(R.id.bp);
        bp.setList(listData, bankPosition);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBank.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the picked bank's id and position and shows its name; cancel or
                // an outside touch leave all three unchanged.
                bankId = bp.getBank().getId();
                bankPosition = bp.getBank().getPosition();
                addbankcardTvBank.setText(bp.getBank().getBankName());
                popBank.dismiss();
            }
        });
        popBank = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popBank.setFocusable(true);
        popBank.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popBank.setBackgroundDrawable(new BitmapDrawable());
        popBank.setOutsideTouchable(true);
        popBank.setTouchable(true);
        popBank.setAnimationStyle(R.style.popwindow_anim_bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popBank.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // Anchored to the decor view at Gravity.BOTTOM so it rises from the bottom edge with the
        // popwindow_anim_bottom style.
        popBank.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 根据卡号查询所属银行并自动选中开户行
     */
    private void verificationCardCode() {
        // Sends a lookup only when the field holds at least six characters; for example, "12345"
        // (five) sends nothing.
        if (!StringUtils.isEmpty(addbankcardEdCardnum.getText().toString()) && addbankcardEdCardnum.getText().toString().length() >= 6) {
            showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String data = UserCardController.verificationCardCode(getSavedUser().getId(), getTokenId(), addbankcardEdCardnum.getText().toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<BankBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<BankBean>>() {
                                });
                                if ("200".equals(ogb.getCode())) {
                                    // Linear search of the fetched list for the entry whose id
                                    // equals the bank returned by the lookup; the first match sets
                                    // bankPosition, bankId and the label. With no match, or an
                                    // empty listData, the earlier selection stays.
                                    for (int i = 0; i < listData.size(); i++) {
                                        if (listData.get(i).getId().equals(ogb.getData().getBank())) {
                                            bankPosition = i;
                                            bankId =listData.get(bankPosition).getId();
                                            addbankcardTvBank.setText(listData.get(bankPosition).getBankName());
                                            break;
                                        }
                                    }
                                    dismissLoading();
                                }else {
                                    // A failed lookup shows the server's message and keeps any
                                    // earlier bank choice.
                                    showInfo(ogb.getMessage());
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
