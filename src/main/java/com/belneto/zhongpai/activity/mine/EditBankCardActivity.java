/*
 * Edits a saved bank card that arrives as JSON in the "json" intent extra. initView parses it and
 * fills the form. getData fetches the list of banks on a worker thread and finds the card's bank
 * in it, so the bank picker opens on that entry. A picker choice replaces bankId, and doEdit
 * validates the form and sends the update with the card's own id, closing with RESULT_OK on
 * success.
 */
package com.belneto.zhongpai.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belneto.zhongpai.bean.BankCardBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCardController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.wheelpicker.BankPicker;

import java.util.ArrayList;
import java.util.List;

public class EditBankCardActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.addbankcard_ed_realname)
    EditText addbankcardEdRealname;
    @BindView(R.id.addbankcard_ed_tel)
    EditText addbankcardEdTel;

    @BindView(R.id.addbankcard_tv_bank)
    TextView addbankcardTvBank;
    @BindView(R.id.addbankcard_ed_cardnum)
    EditText addbankcardEdCardnum;

    @BindView(R.id.addbankcard_switch)
    Switch addbankcardSwitch;
    @BindView(R.id.addbankcard_bt_ok)
    TextView addbankcardBtOk;


    /**
     * Starts empty so the lookup loop and the picker have a list before the fetch ends; it is
     * replaced only by a "200" reply.
     */
    private List<BankBean> listData = new ArrayList<>();
    /**
     * Taken from the parsed card first, then replaced by each picker confirm; doEdit sends it.
     */
    private String bankId;
    /**
     * Index of bankId in listData, used as the picker's starting item; stays 0 if no entry
     * matches.
     */
    private int bankPosition = 0;

    private PopupWindow popBank;

    /**
     * Parsed card; its id tells the server which card doEdit changes.
     */
    private BankCardBean bcb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        ButterKnife.bind(this);

        initView();

        getData();
    }

    private void initView() {
        tvTitle.setText("编辑银行卡");
        String json=getIntent().getStringExtra("json");
        bcb= JsonHelper.parseObject(json,BankCardBean.class);

        addbankcardEdRealname.setText(bcb.getUserName());
        addbankcardEdTel.setText(bcb.getMobile());
        bankId=bcb.getBankId();
        addbankcardTvBank.setText(bcb.getBankName());
        addbankcardEdCardnum.setText(bcb.getBankCode());
        // The default flag is "1"/"0" here, matching what doEdit sends.
        addbankcardSwitch.setChecked("1".equals(bcb.getIsDefault()));
    }

    @Override
    protected void onNetReConnected() {
        // Reconnecting fetches the bank list again.
        getData();
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = UserCardController.findBank(getSavedUser().getId(), getTokenId());
                if (!StringUtils.isEmpty(data)) {
                    OkGoBean<List<BankBean>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<BankBean>>>() {
                    });
                    // Any code other than "200" keeps the previous list, so the picker may still
                    // show the empty initial list.
                    if ("200".equals(ogb.getCode())) {
                        listData = ogb.getData();
                    }
                }

                // Runs even when the fetch failed, so the loading indicator is always dismissed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        // Linear search by id. Example: if the card's bankId equals the id at
                        // index 3, bankPosition becomes 3 and the picker opens on the fourth bank.
                        for (int i = 0; i < listData.size(); i++) {
                            if(bankId.equals(listData.get(i).getId())){
                                bankPosition=i;
                                break;
                            }
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.bt_back, R.id.addbankcard_bt_bank, R.id.addbankcard_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.addbankcard_bt_bank:
                hideInput();
                showBankPop();
                break;
            case R.id.addbankcard_bt_ok:
                doEdit();
                break;
        }
    }


    /**
     * Fields are checked in form order; the first empty one shows its prompt and nothing is sent.
     */
    private void doEdit() {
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
                    // Sends the picked bankId, the form text and "1"/"0" for the switch, with
                    // bcb's id naming the record to update.
                    final String data = UserCardController.updateUserCard(getSavedUser().getId(), getTokenId(), bankId, addbankcardEdRealname.getText().toString(), addbankcardEdCardnum.getText().toString(), addbankcardSwitch.isChecked() ? "1" : "0", addbankcardEdTel.getText().toString(),bcb.getId());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // An empty response only clears the loading indicator.
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                                });
                                if ("200".equals(ogb.getCode())) {
                                    showToast("修改成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }else{
                                    showToast(ogb.getMessage());
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }


    private void showBankPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_selectbank, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        final BankPicker bp = (BankPicker) contentView.findViewById(R.id.bp);

        // Hands the picker the current list and the last known position as its start.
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
                // Confirm updates the id sent by doEdit and the position the next popup starts
                // from.
                bankId = bp.getBank().getId();
                bankPosition = bp.getBank().getPosition();
                addbankcardTvBank.setText(bp.getBank().getBankName());
                popBank.dismiss();
            }
        });

        popBank = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popBank.setFocusable(true);
        popBank.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popBank.setBackgroundDrawable(new BitmapDrawable());
        popBank.setOutsideTouchable(true);
        popBank.setTouchable(true);
        popBank.setAnimationStyle(R.style.popwindow_anim_bottom);
        // Dims the screen to 0.4 alpha while the popup is open; onDismiss sets it back to 1.0 for
        // cancel, confirm and outside taps alike.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popBank.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        popBank.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
