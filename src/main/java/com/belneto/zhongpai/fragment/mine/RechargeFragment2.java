/*
 * Shows a screen for moving an entered amount between the bail and money figures of an AccointBean
 * (getUsedBail, getUsedMoney). Two selectable rows pick the direction, rechargeTvNow shows the
 * current figure for that direction, and an edit box takes the amount. The type field is the
 * shared state: row clicks set it, setAb redisplays by it, and doChange sends it with the amount.
 * doChange calls RachargeController.updateMoneyAndBail on a worker thread, then returns to the UI
 * thread. There it dismisses the loading indicator and either shows a success dialog that finishes
 * the activity or hands the error to the activity.
 */
package com.belneto.zhongpai.fragment.mine;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.PayBean;
import com.belneto.zhongpai.controller.RachargeController;
import com.belneto.zhongpai.fragment.BaseFragment;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MoneyValueFilter;

/**
 * 转换页面
 */

public class RechargeFragment2 extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unBinder;

    @BindView(R.id.recharge_iv_baozhengjin)
    ImageView rechargeIvBaozhengjin;
    @BindView(R.id.recharge_bt_baozhengjin)
    LinearLayout rechargeBtBaozhengjin;
    @BindView(R.id.recharge_iv_yue)
    ImageView rechargeIvYue;
    @BindView(R.id.recharge_bt_yue)
    LinearLayout rechargeBtYue;
    @BindView(R.id.recharge_tv_now)
    TextView rechargeTvNow;
    @BindView(R.id.recharge_ed_jine)
    EditText rechargeEdJine;
    @BindView(R.id.recharge_bt_ok)
    TextView rechargeBtOk;
    /**
     * Starts at 2, matching the bail figure that initView shows. onViewClicked sets 2 for the
     * recharge_bt_baozhengjin row and 1 for recharge_bt_yue, and the value is sent as a string
     * such as "1".
     */
    private int type = 2;   //转换到 1 保证金 2 余额
    private RechargeActivity activity;
    /**
     * Source of the figure shown in rechargeTvNow. It is replaced by setAb and re-read from the
     * arguments on every onCreateView.
     */
    private AccointBean ab;

    /**
     * ab also goes into the arguments: onCreateView takes it and the activity again, so that a
     * fragment the system re-creates has them too. initView reads ab and doChange uses activity.
     */
    public static RechargeFragment2 getInstance(RechargeActivity activity, AccointBean ab) {
        RechargeFragment2 fragment = new RechargeFragment2();
        fragment.activity = activity;
        fragment.ab = ab;
        Bundle args = new Bundle();
        args.putString("ab", JsonHelper.toJson(ab));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNetReConnected() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating with a null parent means the root's layout attributes from the XML are not
        // resolved against container.
        View view = inflater.inflate(R.layout.fragment_recharge2, null);
        unBinder = ButterKnife.bind(this, view);
        // The cast throws ClassCastException if the hosting activity is not a RechargeActivity.
        activity = (RechargeActivity) getActivity();
        // This overwrites any ab given to setAb before the view existed, because setAb does not
        // update the arguments.
        ab = JsonHelper.parseObject(getArguments().getString("ab"), AccointBean.class);
        initView();
        return view;
    }

    private void initView() {
        // The bail is cast to int, which drops the fraction: 150.75 shows as "150".
        rechargeTvNow.setText((int)ab.getUsedBail() + "");
        rechargeEdJine.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every @BindView field. setAb checks getView() before touching them for
        // this reason.
        unBinder.unbind();
    }

    @OnClick({R.id.recharge_bt_baozhengjin, R.id.recharge_bt_yue, R.id.recharge_bt_ok})
    public void onViewClicked(View view) {
        // A row click is ignored when its type is already selected, so repeated taps change
        // nothing. Otherwise the checked image cb2 moves to the tapped row and rechargeTvNow shows
        // that row's figure.
        switch (view.getId()) {
            case R.id.recharge_bt_baozhengjin:
                if (type != 2) {
                    type = 2;
                    rechargeIvBaozhengjin.setImageResource(R.drawable.cb2);
                    rechargeIvYue.setImageResource(R.drawable.cb1);
                    rechargeTvNow.setText((int)ab.getUsedBail() + "");
                }
                break;
            case R.id.recharge_bt_yue:
                if (type != 1) {
                    type = 1;
                    rechargeIvBaozhengjin.setImageResource(R.drawable.cb1);
                    rechargeIvYue.setImageResource(R.drawable.cb2);
                    // Unlike the bail, the money figure goes through DoubleUtil.doubleTransform
                    // instead of being truncated to int.
                    rechargeTvNow.setText(DoubleUtil.doubleTransform(ab.getUsedMoney()) + "");
                }
                break;
            case R.id.recharge_bt_ok:
                // Only emptiness is checked here. A blank or whitespace-only amount shows a toast
                // and stops before any request is made.
                if (StringUtils.isEmpty(rechargeEdJine.getText().toString().trim())) {
                    showToast("请先输入转换金额");
                    return;
                }
                doChange();
                break;
        }
    }

    private void doChange() {
        // The indicator is dismissed in the UI-thread callback below, which runs for every
        // response, including an empty one.
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking request runs off the main thread, and its raw response string
                // becomes data.
                final String data = RachargeController.updateMoneyAndBail(getTokenId(),
                        activity.getSavedUser().getId(),
                        rechargeEdJine.getText().toString().trim(),
                        type + "");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoading();
                        // An empty response only dismisses the indicator. A response that parses
                        // to null does the same, and neither case shows a message.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<PayBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<PayBean>>() {
                            });
                            // The code is compared as the string "200". On success the dialog's ok
                            // finishes the activity, while cancel leaves the screen open.
                            if (ogb != null && "200".equals(ogb.getCode())) {
                                activity.showInfo(new BaseActivity.OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        activity.finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "转换成功");
                            } else if (ogb != null) {
                                // Any other code goes to the activity's checkError together with
                                // the server message.
                                activity.checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void setAb(AccointBean ab){
        this.ab = ab;
        // Without a view the bound fields are null, so only the field is stored. Otherwise the
        // figure for the current type is redisplayed, formatted the same way as in onViewClicked.
        if (getView() == null) {
            return;
        }
        if (type == 1){
            rechargeTvNow.setText(DoubleUtil.doubleTransform(ab.getUsedMoney()) + "");
        }else {
            rechargeTvNow.setText(((int)ab.getUsedBail()) + "");
        }
    }
}
