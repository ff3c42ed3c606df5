/*
 * Loads the signed-in user's data on a background thread and shows it as a title, a share code, a
 * round avatar and a QR image of an app link, with a toggleable menu that leads to two other
 * screens. getData fetches the raw JSON off the main thread, then parses and displays it on the UI
 * thread. display runs only when the response code is "200", so mpb is always set before any of
 * its fields are read. The same load runs again from onNetReConnected.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.MyPushBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;

public class MyPushActivity extends BaseActivity {
  @BindView(R.id.bt_back) ImageView btBack;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.bt_menu) LinearLayout btMenu;
  @BindView(R.id.iv_head) ImageView ivHead;
  @BindView(R.id.tv_yqm) TextView tvYqm;
  @BindView(R.id.bt_share) TextView btShare;
  @BindView(R.id.line) View line;
  @BindView(R.id.bt_menu1) TextView btMenu1;
  @BindView(R.id.bt_menu2) TextView btMenu2;
  @BindView(R.id.ll_menu) LinearLayout llMenu;
  @BindView(R.id.iv_2wm) ImageView iv2wm;
  private MyPushBean mpb;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mypush);
    ButterKnife.bind(this);
    getData();
  }

  /**
   * The blocking network call runs on a new Thread, and every view update is posted back through
   * runOnUiThread. A null response only dismisses the loading indicator.
   */
  private void getData() {
    showLoadingLater();
    new Thread(new Runnable() {
      @Override public void run() {
        final String data = UserCenterController.getUserBase(getSavedUser().getId(), getTokenId());
        runOnUiThread(new Runnable() {
          @Override public void run() {
            dismissLoading();
            if (data != null) {

              // The anonymous TypeReference keeps the full generic type, so the data field is
              // parsed as a MyPushBean.
              OkGoBean<MyPushBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<MyPushBean>>() {});
              if ("200".equals(ogb.getCode())) {
                mpb = ogb.getData();
                display();
              }
            }
          }
        });
      }
    }).start();
  }

  private void display() {
    tvTitle.setText("我的邀请");
    tvYqm.setText(mpb.getShareCode());
    GlideImgManager.loadCircleImage(this,mpb.getUserImg(),ivHead,R.drawable.ico_defaulthead);
    // When regKind is null or empty, both the separator line and the second menu entry are hidden.
    if(StringUtils.isEmpty(mpb.getRegKind())){
      line.setVisibility(View.GONE);
      btMenu2.setVisibility(View.GONE);
    }
    // Encodes appUrl into a 400 x 400 pixel bitmap shown in iv2wm.
    Bitmap mBitmap= CodeUtils.createImage(mpb.getAppUrl(),400,400,null);
    iv2wm.setImageBitmap(mBitmap);
  }

  @Override protected void onNetReConnected() {
    getData();
  }

  @OnClick({ R.id.bt_back, R.id.bt_share,R.id.bt_menu,R.id.bt_menu1,R.id.bt_menu2 }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_back:
        finish();
        break;
      // Toggles the menu: if it is visible it becomes GONE, and in any other state it becomes
      // VISIBLE.
      case R.id.bt_menu:
        if(llMenu.getVisibility()==View.VISIBLE){
          llMenu.setVisibility(View.GONE);
        }else{
          llMenu.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.bt_menu1:
        startActivity(new Intent(this,PushHisActivity.class));
        break;
      case R.id.bt_menu2:
        // Opens the order screen with isnobt set to true, which MyOrderActivity passes into every
        // page fragment.
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("isnobt", true);
        startActivity(intent);
        break;
      case R.id.bt_share:
        break;
    }
  }
}
