/*
 * Lets the user request a withdrawal from one of two account figures to a bank card. onCreate
 * reads the isReal extra and calls getData. getData loads the account figures on a worker thread,
 * and also the default card while no card is held, then parses the results on the UI thread and
 * calls display. Clicks on the two option rows switch type and the figure shown. The card row
 * opens BankCardActivity for a result that replaces bcb, and the confirm button checks the input
 * before doWithdraw posts the request. ab, bcb and type are the state that display, the checks and
 * the submit step all read.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.BankCardBean;
import com.belneto.zhongpai.bean.MineBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.AccountController;
import com.belneto.zhongpai.controller.UserCardController;
import com.belneto.zhongpai.controller.WithdrawController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MoneyValueFilter;

import java.util.List;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.withdraw_iv_baozhengjin)
    ImageView withdrawIvBaozhengjin;
    @BindView(R.id.withdraw_bt_baozhengjin)
    LinearLayout withdrawBtBaozhengjin;
    @BindView(R.id.withdraw_iv_yue)
    ImageView withdrawIvYue;
    @BindView(R.id.withdraw_bt_yue)
    LinearLayout withdrawBtYue;
    @BindView(R.id.withdraw_tv_now)
    TextView withdrawTvNow;
    @BindView(R.id.withdraw_iv_bankcard)
    ImageView withdrawIvBankcard;
    @BindView(R.id.withdraw_tv_bankcard)
    TextView withdrawTvBankcard;
    @BindView(R.id.withdraw_bt_bankcard)
    LinearLayout withdrawBtBankcard;
    @BindView(R.id.withdraw_ed_price)
    EditText withdrawEdPrice;
    @BindView(R.id.withdraw_bt_ok)
    TextView withdrawBtOk;
    @BindView(R.id.withdraw_tv_info)
    TextView withdrawTvInfo;

    /**
     * 1=余额，2=保证金
     */
    private int type=2;
    /**
     * Read once from the launching intent and only forwarded to BankCardActivity; nothing else in
     * this class depends on it.
     */
    private boolean isReal;

    /**
     * Starts as an empty bean so display and the option clicks have figures to read before the
     * first account response arrives; getData replaces it with the parsed response.
     */
    private AccointBean ab=new AccointBean();

    /**
     * Null until a default card loads or the user picks one. Submitting is blocked while it is
     * null, and getData only asks for the default card while it stays null, so a picked card
     * survives a refresh.
     */
    private BankCardBean bcb=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        initView();
        // Also rerun from onNetReConnected and after a successful withdrawal, so the figures shown
        // follow the server's state.
        getData();
    }

    private void initView(){
        isReal=getIntent().getBooleanExtra("isReal",false);

        tvTitle.setText("提现");
        // Every edit passes through MoneyValueFilter before it reaches the field; the confirm
        // handler parses whatever text remains.
        withdrawEdPrice.setFilters(new InputFilter[] { new MoneyValueFilter() });
    }

    @Override
    protected void onNetReConnected() {
        getData();
    }

    @OnClick({R.id.bt_back, R.id.withdraw_bt_baozhengjin, R.id.withdraw_bt_yue, R.id.withdraw_bt_bankcard, R.id.withdraw_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.withdraw_bt_baozhengjin:
                // Acts only when the selection changes. It swaps the cb1/cb2 images, shows the
                // type 2 figure cast to int (150.8 shows as "150元") and shows withdrawTvInfo,
                // which choosing type 1 hides.
                if(type!=2){
                    type=2;
                    withdrawIvBaozhengjin.setImageResource(R.drawable.cb2);
                    withdrawIvYue.setImageResource(R.drawable.cb1);
                    withdrawTvNow.setText((int)ab.getUsedBail()+"元");

                    withdrawTvInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.withdraw_bt_yue:
                if(type!=1){
                    type=1;
                    withdrawIvBaozhengjin.setImageResource(R.drawable.cb1);
                    withdrawIvYue.setImageResource(R.drawable.cb2);
                    // Type 1 is formatted through DoubleUtil.doubleTransform instead of the int
                    // cast used for type 2.
                    withdrawTvNow.setText(DoubleUtil.doubleTransform(ab.getUsedMoney())+"元");

                    withdrawTvInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.withdraw_bt_bankcard:
                Intent i = new Intent(WithdrawActivity.this, BankCardActivity.class);
                i.putExtra("isReal",isReal);
                i.putExtra("isChoose",true);
                // Request code 12 is matched in onActivityResult, which takes the picked card from
                // the result's "json" extra.
                startActivityForResult(i, 12);
                break;
            case R.id.withdraw_bt_ok:
                // The checks run in order: empty text, then an amount of zero or less, then a
                // missing card. The first one that fails shows a toast and returns before any
                // request is made.
                if(StringUtils.isEmpty(withdrawEdPrice.getText().toString().trim())){
                    showToast("请先输入提现金额");
                    return;
                }
                double price=Double.valueOf(withdrawEdPrice.getText().toString().trim());
                if(price<=0){
                    showToast("提现金额必须大于0");
                    return;
                }
                if(bcb==null){
                    showToast("请先添加银行卡");
                    return;
                }
                doWithdraw();
                break;
        }
    }

    private void doWithdraw(){
        showLoadingLater();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. The amount is sent as the trimmed field text, not the
                // parsed double, and type as its decimal string, e.g. "2".
                String data= WithdrawController.addWithdraw(getTokenId(),getSavedUser().getId(),withdrawEdPrice.getText().toString().trim(),type+"",bcb.getId());

                WithdrawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        // An empty response only dismisses the loading view and shows no message;
                        // a response whose code is not "200" goes to checkError.
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<String> ogb= JsonHelper.parse(data, new TypeReference<OkGoBean<String>>(){});
                            if(ogb!=null&&"200".equals(ogb.getCode())){
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        // Refreshes the figures before opening
                                        // BusinessDetailActivity with extra c set to 1.
                                        getData();

                                        Intent i=new Intent(WithdrawActivity.this,BusinessDetailActivity.class);
                                        i.putExtra("c",1);
                                        startActivity(i);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                },"申请提现成功");
                            }else if(ogb!=null){
                                checkError(ogb.getCode(),ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void getData(){
        showLoadingLater();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both network calls run on this worker thread; their results are parsed only
                // after the switch back to the UI thread.
                String data=AccountController.selectAccount(getTokenId(),getSavedUser().getId());

                String data2=null;
                // Once a card is set the card request is skipped, which leaves finalData null, so
                // the card block below is passed over and the picked card is kept.
                if(bcb==null){
                    data2= UserCardController.selectUserCardisDef(getSavedUser().getId(),getTokenId());
                }

                final String finalData = data2;

                WithdrawActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();

                        // An empty account response skips parsing and leaves ab as it was. A code
                        // other than "200" returns early, so the card data is not parsed and
                        // display is not called.
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<MineBean> ogb= JsonHelper.parse(data, new TypeReference<OkGoBean<MineBean>>(){});
                            if(ogb!=null&&"200".equals(ogb.getCode())){
                                ab=ogb.getData().getZp();
                            }else {
                                if(ogb!=null)
                                    checkError(ogb.getCode(),ogb.getMessage());
                                return;
                            }
                        }

                        if(!StringUtils.isEmpty(finalData)){
                            OkGoBean<List<BankCardBean>> ogb= JsonHelper.parse(finalData, new TypeReference<OkGoBean<List<BankCardBean>>>(){});
                            if(ogb!=null&&"200".equals(ogb.getCode())){
                                // Only the first card in the list is used. An empty list leaves
                                // bcb null, so display shows the prompt to add a card.
                                if(ogb.getData().size()>0){
                                    bcb=ogb.getData().get(0);
                                }
                            }else {
                                if(ogb!=null)
                                    checkError(ogb.getCode(),ogb.getMessage());
                                return;
                            }
                        }

                        display();
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the figure of the selected type.
     */
    private void display(){
        // Type 1 shows the formatted decimal; any other type shows the bail figure truncated
        // toward zero by the int cast, e.g. 99.9 shows as "99元".
        withdrawTvNow.setText(type == 1 ? DoubleUtil.doubleTransform(ab.getUsedMoney()) + "元" : (int)ab.getUsedBail()+"元");
        if(bcb==null){
            withdrawIvBankcard.setVisibility(View.GONE);
            withdrawTvBankcard.setText("未设置默认银行卡，请添加");
        }else {
            String bankCard=bcb.getBankCode();

            GlideImgManager.loadImage(WithdrawActivity.this,bcb.getBankWapImg(),withdrawIvBankcard);
            withdrawIvBankcard.setVisibility(View.VISIBLE);
            // Shows the bank name followed by the last four characters of bankCode, e.g. a code
            // ending in 5678 displays as "（5678）".
            withdrawTvBankcard.setText(bcb.getBankName()+"（"+bankCard.substring(bankCard.length()-4,bankCard.length())+"）");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 12 is handled; a cancelled picker leaves bcb and the
        // card row unchanged.
        switch (resultCode){
            case RESULT_OK:
                switch (requestCode){
                    case 12://银行卡选择
                        String json=data.getStringExtra("json");
                        // bcb is replaced by the picked card and the card row is redrawn directly
                        // here, not through display, so the figure text stays as it was.
                        bcb= JsonHelper.parseObject(json, BankCardBean.class);
                        String bankCard=bcb.getBankCode();

                        GlideImgManager.loadImage(WithdrawActivity.this,bcb.getBankWapImg(),withdrawIvBankcard);
                        withdrawIvBankcard.setVisibility(View.VISIBLE);
                        withdrawTvBankcard.setText(bcb.getBankName()+"（"+bankCard.substring(bankCard.length()-4,bankCard.length())+"）");
                        break;
                }
                break;
        }
    }
}
