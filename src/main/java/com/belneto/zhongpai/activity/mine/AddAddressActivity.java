/*
 * Lets the user enter a new shipping address and submit it. On creation, the province, city and
 * area list is parsed from a bundled address.json on a worker thread. A bottom popup wheel picker
 * lets the user choose a region. The confirm button validates the fields in order, then posts them
 * through UserAddressController on another worker thread. Only the picker's confirm handler writes
 * the region ids, zip code and wheel positions, so the request sends whatever was last confirmed.
 * A server code of "200" returns RESULT_OK and finishes; any other code shows the server's
 * message.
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
import com.belneto.zhongpai.bean.AreaBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.ValidationUtil;
import com.belneto.zhongpai.widget.wheelpicker.AddressPicker;

import java.util.List;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.addaddress_ed_name)
    EditText addaddressEdName;
    @BindView(R.id.addaddress_ed_tel)
    EditText addaddressEdTel;
    @BindView(R.id.addaddress_tv_city)
    TextView addaddressTvCity;
    @BindView(R.id.addaddress_ed_detailadd)
    EditText addaddressEdDetailadd;
    @BindView(R.id.addaddress_switch)
    Switch addaddressSwitch;

    /**
     * Rebuilt on every showPop call; the ok, cancel and dismiss handlers all go through this
     * field, so they act on the popup currently shown.
     */
    private PopupWindow popSelectArea;
    /**
     * Stays null until the background parse in getData finishes; it is passed to the picker each
     * time the popup opens.
     */
    private List<AreaBean> areaList;//所有省市区集合
    /**
     * All start at 0, so the first popup opens at the first entry of each wheel.
     */
    private int pPosition = 0, cPosition = 0, aPosition = 0;//选中的省市区下标，再次打开选择框时从上次选中的位置开始
    /**
     * Only zipCode has an initial value, the empty string; the three ids stay null until the
     * picker's ok handler sets them.
     */
    private String pId, cId, aId, zipCode = "";//保存的省市区ID，邮编

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        // Binding must follow setContentView because it looks up views in activity_addaddress;
        // initView then relies on tvTitle being bound.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void initView() {
        tvTitle.setText("新增收货地址");
    }

    /**
     * Does nothing on reconnect; no data is refetched on this screen.
     */
    @Override
    protected void onNetReConnected() {

    }

    /**
     * Reads address.json through JsonHelper on a new thread and parses it into AreaBean objects,
     * then hides the loading indicator on the UI thread. Nothing waits for this thread, so
     * areaList is assigned whenever it finishes.
     */
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                areaList = JsonHelper.parseArray(JsonHelper.getJsonFromA(getApplicationContext(), "address.json"), AreaBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dismissLoading is posted to the UI thread because it touches the view
                        // hierarchy; it pairs with showLoadingLater above.
                        dismissLoading();
                    }
                });
            }
        }).start();
    }


    /**
     * ButterKnife routes clicks on all three ids to this one handler, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.addaddress_bt_city, R.id.bt_back, R.id.addaddress_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addaddress_bt_city:
                // Hides the soft keyboard before the picker opens, since the popup is set to need
                // no input.
                hideInput();
                showPop();
                break;
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.addaddress_bt_ok:
                doAdd();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first failure: name, phone present,
     * phone format via ValidationUtil.isMobile, region text, then detail address. For example, an
     * empty name together with a bad phone shows only the name prompt. The request is sent only
     * when every check passes.
     */
    private void doAdd() {
        if (StringUtils.isEmpty(addaddressEdName.getText().toString())) {
            showInfo("请先输入收货人姓名");
        } else if (StringUtils.isEmpty(addaddressEdTel.getText().toString())) {
            showInfo("请先输入手机电话");
        } else if (!ValidationUtil.isMobile(addaddressEdTel.getText().toString())) {
            showToast("请填写正确的手机号码");
        } else if (StringUtils.isEmpty(addaddressTvCity.getText().toString())) {
            showInfo("请先选择省市区");
        } else if (StringUtils.isEmpty(addaddressEdDetailadd.getText().toString())) {
            showInfo("请先输入详细地址");
        } else {
            showLoadingLater();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The default flag is sent as "Y" or "N" from the switch; the ids are turned
                    // into strings with "" +, and only the detail address is trimmed.
                    final String data = UserAddressController.addAddress(getSavedUser().getId(), getTokenId(), addaddressEdName.getText().toString(), zipCode, addaddressSwitch.isChecked()?"Y":"N", addaddressEdTel.getText().toString(), "" + pId, ""+ cId, "" + aId, addaddressEdDetailadd.getText().toString().trim());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // An empty response only hides the loader; only a non-empty body is
                            // parsed.
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                                });
                                // The code is compared as the string "200"; success sets RESULT_OK
                                // so the caller can tell an address was added, then closes the
                                // screen.
                                if ("200".equals(ogb.getCode())) {
                                    showToast("新增成功");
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
     * Inflates a fresh popup on each call and seeds the AddressPicker with areaList and the last
     * confirmed positions. It dims the activity to 0.4 alpha while the popup is open, and the
     * dismiss listener restores 1 whether the popup closes by ok, cancel or an outside touch.
     */
    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_selectarea, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        final AddressPicker app = (AddressPicker) contentView.findViewById(R.id.app);
        app.setmDataList(areaList, pPosition, cPosition, aPosition);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectArea.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the ids, zip code and wheel positions out of the picker; saving
                // the positions makes the next showPop reopen at this selection.
                pId = app.getProvince().getId();
                cId = app.getCity().getId();
                aId = app.getArea().getId();
                zipCode = app.getArea().getZipCode();
                pPosition = app.getProvince().getPosition();
                cPosition = app.getCity().getPosition();
                aPosition = app.getArea().getPosition();
                // The display text is the three names joined with no separator; doAdd only checks
                // that it is non-empty.
                addaddressTvCity.setText(app.getProvince().getAreaName() + app.getCity().getAreaName() + app.getArea().getAreaName());
                popSelectArea.dismiss();
            }
        });
        popSelectArea = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popSelectArea.setFocusable(true);
        popSelectArea.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // A background drawable is what lets outside touches dismiss a PopupWindow on older
        // platform versions.
        popSelectArea.setBackgroundDrawable(new BitmapDrawable());
        popSelectArea.setOutsideTouchable(true);
        popSelectArea.setTouchable(true);
        popSelectArea.setAnimationStyle(R.style.popwindow_anim_bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window behind the popup; onDismiss sets alpha back to 1.
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popSelectArea.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
        popSelectArea.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
