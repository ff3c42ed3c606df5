/*
 * Lists the user's saved shipping addresses and lets them set a default, edit, delete or add one.
 * When started with the isChoose extra, tapping a row returns it. Each server call runs on a new
 * thread and posts its outcome to the UI thread. Adding and editing both start for request code
 * 13, and a RESULT_OK reply refetches the whole list. Setting a default or deleting changes
 * listData in place after a "200" reply, without refetching.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.AddressAdapter;
import com.belneto.zhongpai.bean.AddressBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserAddressController;
import com.belneto.zhongpai.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements AddressAdapter.OnViewClicklistener {
    
    @BindView(R.id.myaddress_lv)
    ListView             myaddressLv;
    @BindView(R.id.tv_title)
    TextView             tvTitle;
    private AddressAdapter adapter;
    /**
     * Read from the "isChoose" intent extra (default false); only when true does a tap on a row's
     * content return that address to the caller.
     */
    private boolean      isChoose;
    /**
     * Rows in display order; adapter callbacks pass positions into this list, and doDefault and
     * doDelete reorder or shrink it in place.
     */
    private List<AddressBean> listData = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress);
        ButterKnife.bind(this);
        initView();
        // Loaded once here; later reloads come only from onNetReConnected or a RESULT_OK for
        // request 13.
        getData();
    }
    
    @Override
    protected void onNetReConnected() {
        getData();
    }
    
    private void initView() {
        tvTitle.setText("收货地址");
        isChoose = getIntent().getBooleanExtra("isChoose", false);
        adapter = new AddressAdapter(this, this);
        myaddressLv.setAdapter(adapter);
    }
    
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserAddressController.getAddressList(getSavedUser().getId(), getTokenId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null reply keeps the previous listData, as does a code other than
                        // "200"; either way the adapter is given the current list.
                        if (data != null) {
                            OkGoBean<List<AddressBean>> ogb =
                                JsonHelper.parse(data, new TypeReference<OkGoBean<List<AddressBean>>>() {
                                });
                            if ("200".equals(ogb.getCode())) {
                                listData = ogb.getData();
                            }
                        }
                        adapter.setList(listData);
                    }
                });
            }
        }).start();
    }
    
    @OnClick({R.id.bt_back, R.id.myaddress_bt_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.myaddress_bt_new:
                Intent i = new Intent(this, AddAddressActivity.class);
                // Shares request code 13 with the edit screen; onActivityResult reloads the list
                // for both.
                startActivityForResult(i, 13);
                break;
        }
    }
    
    /**
     * Adapter callback: v is the tapped child view, and its id selects the action for the row at
     * position.
     */
    @Override
    public void onViewClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.bt_default:
                doDefault(position);
                break;
            case R.id.bt_edit:
                Intent i1 = new Intent(this, EditAddressActivity.class);
                i1.putExtra("id", listData.get(position).getId());
                startActivityForResult(i1, 13);
                break;
            case R.id.bt_delete:
                // Deletion starts only after the user confirms the dialog; cancel does nothing.
                showInfo("您确定要删除该地址？", new OnClickInfoListener() {
                    @Override
                    public void ok() {
                        doDelete(position);
                    }
                    
                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.content:
                if (isChoose) {
                    Intent i = new Intent();
                    // The chosen address goes back as JSON under "json" with RESULT_OK, and this
                    // screen closes.
                    i.putExtra("json", JsonHelper.toJson(listData.get(position)));
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
        }
    }
    
    /**
     * Marks the address at position as default on the server; on "200" every row's flag is set to
     * "N", this row's to "Y", and the row moves to the top.
     */
    private void doDefault(final int position) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listData and position are read on the worker thread, before the reply.
                final String data = UserAddressController.defaultArea(getSavedUser().getId(), getTokenId(), listData.get(position).getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                for (AddressBean bean : listData) {
                                    bean.setIsDefault("N");
                                }
                                listData.get(position).setIsDefault("Y");
                                // remove returns the moved row and add(0, …) reinserts it first.
                                // Example: [A, B, C] with position 2 becomes [C, A, B].
                                listData.add(0, listData.remove(position));
                                adapter.notifyDataSetChanged();
                                showInfo("设置默认地址成功");
                            } else {
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
    
    /**
     * Deletes the address at position on the server and, on "200", removes the same index locally;
     * another code shows the server message, and an empty reply shows nothing.
     */
    private void doDelete(final int position) {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = UserAddressController.delectAddress(getSavedUser().getId(), getTokenId(), listData.get(position).getId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if ("200".equals(ogb.getCode())) {
                                listData.remove(position);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(ogb.getMessage());
                            }
                        }
                    }
                });
            }
        }).start();
    }
    
    
    /**
     * Only RESULT_OK for request 13 reloads; a cancelled add or edit leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    getData();
                    break;
            }
        }
    }
}
