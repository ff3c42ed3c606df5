/*
 * Loads one saved delivery address by the id passed in the intent, fills the edit form with it,
 * and sends the edited fields back as an update. getData reads the region tree from address.json
 * and the address from the server on a worker thread, then on the UI thread turns the stored
 * province, city and area ids into list positions and display text. showPop opens a picker at
 * those positions, and its confirm button replaces the ids, positions and zip code. doEdit sends
 * the ids, zip code and form text, and areaList must be loaded before showPop runs.
 */
package com.belneto.zhongpai.activity.mine;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.bean.AreaBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.wheelpicker.AddressPicker;

import java.util.List;

public class EditAddressActivity extends BaseActivity {

    /**
     * Address id taken from the "id" intent extra; it selects the record in getData and names the
     * record to change in doEdit.
     */
    private String id;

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
     * zipCode is filled together with the ids, first from the server record and later from the
     * area picked in showPop.
     */
    private String pId, cId, aId, zipCode;//当前选中的省市区ID
    /**
     * Indexes into areaList, into that province's juniorList and into that city's juniorList, in
     * that order; all default to 0 when a stored id is not found.
     */
    private int pPosition = 0;
    private int cPosition = 0;
    private int aPosition = 0;
    /**
     * Stays null until the worker thread in getData assigns it.
     */
    private List<AreaBean> areaList;

    /**
     * A new popup is built on each showPop; the field lets its own listeners dismiss it.
     */
    private PopupWindow popSelectArea;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        ButterKnife.bind(this);

        initView();

        getData();
    }

    private void initView() {
        tvTitle.setText("编辑收货地址");

        id = getIntent().getStringExtra("id");
    }

    /**
     * Left empty, so reconnecting starts no reload on this screen.
     */
    @Override
    protected void onNetReConnected() {

    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Region tree and address are both fetched off the UI thread; only the result
                // handling below touches views.
                areaList = JsonHelper.parseArray(JsonHelper.getJsonFromA(getApplicationContext(), "address.json"), AreaBean.class);

                final String data = UserAddressController.selectAddressById(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OkGoBean<AddressBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<AddressBean>>() {
                        });
                        // A null reply or any code other than "200" leaves the form empty, but the
                        // loading indicator is still dismissed.
                        if (ogb != null && "200".equals(ogb.getCode())) {
                            AddressBean ab = ogb.getData();
                            addaddressEdName.setText(ab.getRecipientName());
                            addaddressEdTel.setText(ab.getPhone());
                            addaddressEdDetailadd.setText(ab.getDetailAddress());
                            addaddressSwitch.setChecked("Y".equals(ab.getIsDefault()));

                            pId=ab.getProvince();
                            cId=ab.getCity();
                            aId=ab.getArea();
                            zipCode=ab.getZipCode();
                            String city = "";
                            // Walks province, then city, then area, stopping at the first id match
                            // on each level. Example: if pId matches index 2, cId index 5 and aId
                            // index 1, the positions become 2, 5 and 1 and the text is the three
                            // names joined without separators.
                            for (int i = 0; i < areaList.size(); i++) {
                                AreaBean ab1=areaList.get(i);
                                if(ab1.getId().equals(pId)){
                                    pPosition=i;
                                    city+=ab1.getAreaName();
                                    // The city and area levels are searched only inside the
                                    // matched province. If cId is not found, the text holds just
                                    // the province name and cPosition keeps its earlier value.
                                    for (int j = 0; j < ab1.getJuniorList().size(); j++) {
                                        AreaBean ab2=ab1.getJuniorList().get(j);
                                        if(ab2.getId().equals(cId)){
                                            cPosition=j;
                                            city+=ab2.getAreaName();
                                            for (int k = 0; k < ab2.getJuniorList().size(); k++) {
                                                AreaBean ab3=ab2.getJuniorList().get(k);
                                                if(ab3.getId().equals(aId)){
                                                    aPosition=k;
                                                    city+=ab3.getAreaName();
                                                    break;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }

                            // If no province matches, the text stays empty, and doEdit then
                            // refuses to save until a region is picked.
                            addaddressTvCity.setText(city);
                        }
                        dismissLoading();
                    }
                });
            }
        }).start();
    }


    @OnClick({R.id.bt_back, R.id.addaddress_bt_city, R.id.addaddress_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.addaddress_bt_city:
                hideInput();
                showPop();
                break;
            case R.id.addaddress_bt_ok:
                doEdit();
                break;
        }
    }


    /**
     * Checks run in form order and stop at the first empty field, showing its prompt. Only when
     * all four are filled is the update sent.
     */
    private void doEdit() {
        if (StringUtils.isEmpty(addaddressEdName.getText().toString())) {
            showInfo("请先输入收货人姓名");
        } else if (StringUtils.isEmpty(addaddressEdTel.getText().toString())) {
            showInfo("请先输入手机电话");
        } else if (StringUtils.isEmpty(addaddressTvCity.getText().toString())) {
            showInfo("请先选择省市区");
        } else if (StringUtils.isEmpty(addaddressEdDetailadd.getText().toString())) {
            showInfo("请先输入详细地址");
        } else {
            showLoadingLater();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The switch maps to "Y"/"N", the same values getData reads. The detail
                    // address is trimmed but name and phone are not, and an id that is still null
                    // is sent as the text "null".
                    final String data = UserAddressController.updateAddress(getSavedUser().getId(), getTokenId(), id, addaddressEdName.getText().toString(), zipCode, addaddressSwitch.isChecked() ? "Y" : "N", addaddressEdTel.getText().toString(), pId + "", cId + "", aId + "", addaddressEdDetailadd.getText().toString().trim());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // An empty response only dismisses the loading indicator and shows
                            // nothing.
                            if (!StringUtils.isEmpty(data)) {
                                OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                                });
                                if (ogb == null) {
                                    showToast("网络异常");
                                } else if ("200".equals(ogb.getCode())) {
                                    showToast("编辑成功");
                                    // RESULT_OK tells the starting activity that the address
                                    // changed before this screen closes.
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


    private void showPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_selectarea, null);
        ((TextView) contentView.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popSelectArea.dismiss();
            }
        });
        final AddressPicker app = (AddressPicker) contentView.findViewById(R.id.app);
        // The picker gets the full tree and the current three positions, so it reopens on the last
        // choice.
        app.setmDataList(areaList, pPosition, cPosition, aPosition);
        ((TextView) contentView.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies ids, positions and the area's zip code into the fields that
                // doEdit sends and that the next showPop starts from.
                pId = app.getProvince().getId();
                cId = app.getCity().getId();
                aId = app.getArea().getId();

                pPosition = app.getProvince().getPosition();
                cPosition = app.getCity().getPosition();
                aPosition = app.getArea().getPosition();

                zipCode = app.getArea().getZipCode();

                addaddressTvCity.setText(app.getProvince().getAreaName() + app.getCity().getAreaName() + app.getArea().getAreaName());
                popSelectArea.dismiss();
            }
        });

        popSelectArea = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a non-null background and outside touch enabled closes on a tap
        // outside it or on back.
        popSelectArea.setFocusable(true);
        // Keeps the soft keyboard from showing while the wheel is open.
        popSelectArea.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        popSelectArea.setBackgroundDrawable(new BitmapDrawable());
        popSelectArea.setOutsideTouchable(true);
        popSelectArea.setTouchable(true);
        popSelectArea.setAnimationStyle(R.style.popwindow_anim_bottom);
        // Dims the activity to 0.4 alpha while the popup is shown. The dismiss listener restores
        // 1.0 on every close path: cancel, confirm or an outside tap.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popSelectArea.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
        // Anchors the popup to the bottom of the whole window, full width and as tall as its
        // content.
        popSelectArea.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
