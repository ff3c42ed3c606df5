/*
 * Builds the "my account" tab: it shows the signed-in user's avatar, phone, deposit, balance,
 * verification state and unread-message badge, and opens the account screens. Data comes from
 * getData, which runs UserCenterController.selectUserAndAccount on a new thread and hands the JSON
 * back to the UI thread. There it is parsed into userBean, accointBean and msgNum, and display
 * renders them. Loads are started by lazyLoadAny, onNetReConnected, and onResume while this tab is
 * current. The click handler reads isReal, which display sets, so the wallet and bank-card screens
 * get false until a load has succeeded.
 */
package com.belneto.zhongpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.MainActivity;
import com.belneto.zhongpai.activity.home.WebActivity;
import com.belneto.zhongpai.activity.mine.BankCardActivity;
import com.belneto.zhongpai.activity.mine.LoginActivity;
import com.belneto.zhongpai.activity.mine.MsgListActivity;
import com.belneto.zhongpai.activity.mine.MyAddressActivity;
import com.belneto.zhongpai.activity.mine.MyClearanceActivity;
import com.belneto.zhongpai.activity.mine.MyCouponActivity;
import com.belneto.zhongpai.activity.mine.MyNewPushActivity;
import com.belneto.zhongpai.activity.mine.MyOrderActivity;
import com.belneto.zhongpai.activity.mine.MyWalletActivity;
import com.belneto.zhongpai.activity.mine.RechargeActivity;
import com.belneto.zhongpai.activity.mine.SettingActivity;
import com.belneto.zhongpai.activity.mine.VerifiedActivity;
import com.belneto.zhongpai.bean.AccointBean;
import com.belneto.zhongpai.bean.MineBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.UserBean;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.DoubleUtil;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.GridViewForScrollView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the two calls must
     * stay paired for every created view.
     */
    private Unbinder unBinder;
    /**
     * Host screen. It does the login checks, shows the loading indicator, holds the saved user and
     * does tab switching for this fragment.
     */
    private MainActivity activity;
    @BindView(R.id.mine_iv_head)
    ImageView mineIvHead;
    @BindView(R.id.mine_bt_chongzhi)
    LinearLayout mineBtChongzhi;
    @BindView(R.id.mine_bt_renzheng)
    LinearLayout mineBtRenzheng;
    @BindView(R.id.mine_bt_setting)
    ImageView mineBtSetting;
    @BindView(R.id.mine_tv_phone)
    TextView mineTvPhone;
    @BindView(R.id.mine_tv_renzheng)
    TextView mineTvRenzheng;
    @BindView(R.id.mine_tv_msg)
    TextView mineTvMsg;
    @BindView(R.id.mine_bt_msg)
    RelativeLayout mineBtMsg;
    @BindView(R.id.mine_tv_baozhengjin)
    TextView mineTvBaozhengjin;
    @BindView(R.id.mine_bt_baozhengjin)
    LinearLayout mineBtBaozhengjin;
    @BindView(R.id.mine_tv_yue)
    TextView mineTvYue;
    @BindView(R.id.mine_bt_yue)
    LinearLayout mineBtYue;
    @BindView(R.id.mine_bt_m1)
    RelativeLayout mineBtM1;
    @BindView(R.id.mine_bt_m2)
    RelativeLayout mineBtM2;
    @BindView(R.id.mine_bt_m5)
    RelativeLayout mineBtM5;
    @BindView(R.id.mine_bt_m7)
    RelativeLayout mineBtM7;
    @BindView(R.id.mine_gv)
    GridViewForScrollView mineGv;
    @BindView(R.id.mine_bt_o1)
    LinearLayout mineBtO1;
    @BindView(R.id.mine_bt_o2)
    LinearLayout mineBtO2;
    @BindView(R.id.mine_bt_o3)
    LinearLayout mineBtO3;
    @BindView(R.id.mine_bt_o4)
    LinearLayout mineBtO4;
    @BindView(R.id.mine_bt_o5)
    LinearLayout mineBtO5;
    @BindView(R.id.mine_bt_allorder)
    LinearLayout mineBtAllorder;
    @BindView(R.id.mine_bt_m3)
    RelativeLayout mineBtM3;
    @BindView(R.id.mine_bt_m4)
    RelativeLayout mineBtM4;
    @BindView(R.id.mine_ll_gv)
    LinearLayout mineLlGv;

    /**
     * userBean, accointBean and msgNum are replaced only by a response whose code is "200"; any
     * other result leaves the previous values in place.
     */
    private UserBean userBean;
    private AccointBean accointBean;
    private int msgNum=0;
    /**
     * Stays false until display finds a non-empty user code, so a user who is logged out or not
     * yet loaded counts as unverified.
     */
    private boolean isReal=false;
    @BindView(R.id.mine_bt_m6)
    RelativeLayout mineBtM6;
    @BindView(R.id.mine_bt_m8)
    RelativeLayout mineBtM8;
    @BindView(R.id.mine_bt_m9)
    RelativeLayout mineBtM9;

    /**
     * activity is set here and again when the view is created, so a fragment that the system
     * re-creates has it too; every lifecycle and click handler dereferences it.
     */
    public static MineFragment getInstance(MainActivity activity){
        MineFragment fragment=new MineFragment();
        fragment.activity=activity;
        return fragment;
    }

    // 新建一个内容视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Re-reads the host from the attached activity, because the field set in getInstance is
        // absent when the system re-creates the fragment.
        activity = (MainActivity) getActivity();
        // 把布局文件中的控件定义在当前的视图中
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // 把当前类与视图绑定
        unBinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }
    /**
     * 初始化控件
     */
    private void initView() {

    }

    @Override
    protected void lazyLoadAny() {
        super.lazyLoadAny();
        // Logged in: fetch fresh data. Otherwise, reset every field to placeholders so a previous
        // user's avatar, phone, amounts and badge are not left on screen.
        if(activity.checkUser(false)){
            getData();
        }else{
            mineIvHead.setImageResource(R.drawable.ico_defaulthead);
            mineTvPhone.setText("登录/注册");
            mineTvBaozhengjin.setText("***");
            mineTvYue.setText("***");
            mineBtRenzheng.setVisibility(View.GONE);
            mineTvRenzheng.setVisibility(View.GONE);
            // Hiding both the verify button and the verified label means neither verification
            // state shows while logged out.
            mineTvMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 重新获取网络时的操作
     */
    @Override
    public void onNetReConnected() {
        // Unlike onResume, this refetches whether or not this tab is showing.
        getData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 4: this fragment's tab in MainActivity
        if(4==activity.getCurrent()){
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields must not be touched; getData's callback returns early
        // once getView() is null for this reason.
        unBinder.unbind();
    }

    @OnClick({R.id.mine_bt_setting, R.id.mine_bt_msg, R.id.mine_iv_head, R.id.mine_tv_phone, R.id.mine_bt_renzheng, R.id.mine_bt_baozhengjin, R.id.mine_bt_yue, R.id.mine_bt_chongzhi, R.id.mine_bt_allorder, R.id.mine_bt_o1, R.id.mine_bt_o2, R.id.mine_bt_o3, R.id.mine_bt_o4, R.id.mine_bt_o5, R.id.mine_bt_m1,
            R.id.mine_bt_m2, R.id.mine_bt_m3, R.id.mine_bt_m4, R.id.mine_bt_m5,R.id.mine_bt_m6,
            R.id.mine_bt_m7,R.id.mine_bt_m8,R.id.mine_bt_m9})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_bt_setting://设置
                // Most entries follow this pattern: the destination opens only when
                // checkUser(true) passes.
                if(activity.checkUser(true))
                    startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.mine_bt_msg://消息
                if(activity.checkUser(true))
                    startActivity(new Intent(activity, MsgListActivity.class));
                break;
            case R.id.mine_iv_head://头像
                // Head and phone taps check with false and open LoginActivity themselves with
                // request code 111. A logged-in tap on the head opens settings, while one on the
                // phone does nothing.
                if(!activity.checkUser(false)){
                    intent=new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent,111);
                }else {
                    startActivity(new Intent(activity,SettingActivity.class));
                }
                break;
            case R.id.mine_tv_phone://手机号
                if(!activity.checkUser(false)){
                    intent=new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent,111);
                }
                break;
            case R.id.mine_bt_renzheng:
                //实名认证
                startActivity(new Intent(activity,VerifiedActivity.class));
                break;
            case R.id.mine_bt_chongzhi:
                //充值
                if(activity.checkUser(true))
                    startActivity(new Intent(activity,RechargeActivity.class));
                break;
            case R.id.mine_bt_allorder:
                //全部订单
                if(activity.checkUser(true)){
                    intent=new Intent(activity, MyOrderActivity.class);
                    // The "type" extra selects the order list: the all-orders button and o1 both
                    // send 0, and o2 to o5 send 1 to 4.
                    intent.putExtra("type",0);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_o1:
                if (activity.checkUser(true)) {
                    intent = new Intent(activity, MyOrderActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_o2:
                if (activity.checkUser(true)) {
                    intent = new Intent(activity, MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_o3:
                if (activity.checkUser(true)) {
                    intent=new Intent(activity, MyOrderActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_o4:
                if (activity.checkUser(true)) {
                    intent=new Intent(activity, MyOrderActivity.class);
                    intent.putExtra("type",3);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_o5:
                if (activity.checkUser(true)) {
                    intent=new Intent(activity, MyOrderActivity.class);
                    intent.putExtra("type",4);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_m1:
                //我的钱包
                if(activity.checkUser(true)){
                    intent=new Intent(activity, MyWalletActivity.class);
                    // Passes the isReal from the last successful display; before any load this is
                    // false.
                    intent.putExtra("isReal",isReal);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_m2:
                //我的银行卡
                if(activity.checkUser(true)){
                    intent=new Intent(activity, BankCardActivity.class);
                    intent.putExtra("isReal",isReal);
                    startActivity(intent);
                }
                break;
            case R.id.mine_bt_m3:
                //我的优惠券
                if(activity.checkUser(true))
                    startActivity(new Intent(activity,MyCouponActivity.class));
                break;
            case R.id.mine_bt_m4:
                if(activity.checkUser(true)){
                    // Switches the host to tab 3 instead of starting an activity.
                    activity.setCurrentItem(3);
                }
                break;
            case R.id.mine_bt_m5:
                //地址管理
                if(activity.checkUser(true))
                    startActivity(new Intent(activity,MyAddressActivity.class));
                break;
            case R.id.mine_bt_m6:
                //清关公司
                if(activity.checkUser(true))
                    startActivity(new Intent(activity,MyClearanceActivity.class));
                break;
            case R.id.mine_bt_m7:
                //常见问题
                intent=new Intent(activity,WebActivity.class);
                intent.putExtra("url","https://app.auction-app.example/protocol/often_issue_details.html");
                startActivity(intent);
                break;
            case R.id.mine_bt_m8:
                //最新推送
                if(activity.checkUser(true))
                    startActivity(new Intent(activity,MyNewPushActivity.class));
                break;
            case R.id.mine_bt_m9:
                //客服中心
                activity.call("4001234567");
                break;
        }
    }


    /**
     * The network call must stay off the UI thread, and all view work must happen in the
     * runOnUiThread block.
     */
    private void getData(){
        activity.showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the token with the saved user's id; the response carries user, account and
                // message count together.
                final String data= UserCenterController.selectUserAndAccount(getTokenId(),activity.getSavedUser().getId());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the view check so the loading indicator is cleared even
                        // when the view is already gone.
                        activity.dismissLoading();
                        // The view may have been destroyed while the request ran; returning here
                        // keeps the code from touching unbound views.
                        if (getView() == null) {
                            return;
                        }
                        LogUtils.i("okgo === "+data);
                        // An empty response is ignored with no error shown, and the screen keeps
                        // whatever it showed before.
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<MineBean> ogb= JsonHelper.parse(data,new TypeReference<OkGoBean<MineBean>>() {});
                            // The code is compared as the string "200". A null parse result or any
                            // other code skips display.
                            if(null!=ogb&&"200".equals(ogb.getCode())){
                                userBean=ogb.getData().getZpUser();
                                accointBean=ogb.getData().getZpAccoint();
                                msgNum=ogb.getData().getZpMessageNumber();
                                display();
                            }else {
                                // Errors are reported only while tab 4 is current, so a background
                                // refresh from onNetReConnected stays silent on other tabs.
                                if(null!=ogb&&activity.getCurrent()==4)
                                    activity.checkError(ogb.getCode(),ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void display(){
        // Falls back to ico_defaulthead when the user has no avatar image.
        GlideImgManager.loadCircleImage(activity,userBean.getWxHeadImage(),mineIvHead,R.drawable.ico_defaulthead);
        // The user counts as verified exactly when getUserCode() is non-empty.
        isReal=!StringUtils.isEmpty(userBean.getUserCode());
        mineTvPhone.setText(userBean.getMobile());
        // The (int) cast drops the fraction, so a deposit of 1999.99 shows as "1999".
        mineTvBaozhengjin.setText((int)accointBean.getAccountBail()+"");
        mineTvYue.setText(DoubleUtil.doubleTransform(accointBean.getAccountMoney())+"");
        // The verify button and the verified label are kept mutually exclusive.
        if(isReal){
            mineBtRenzheng.setVisibility(View.GONE);
            mineTvRenzheng.setVisibility(View.VISIBLE);
        }else{
            mineBtRenzheng.setVisibility(View.VISIBLE);
            mineTvRenzheng.setVisibility(View.GONE);
        }
        // A count of 0 hides the badge; 3 shows it with the text "3".
        if(msgNum>0){
            mineTvMsg.setVisibility(View.VISIBLE);
            mineTvMsg.setText(msgNum+"");
        }else {
            mineTvMsg.setVisibility(View.GONE);
        }
        // Copies the real name from the response into the saved user and writes it back with
        // saveUser.
        UserBean user=activity.getSavedUser();
        user.setRealName(userBean.getRealName());
        activity.saveUser(user);
    }


}
