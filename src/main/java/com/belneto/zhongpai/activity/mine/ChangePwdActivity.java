/*
 * A form for changing the password, with fields for the old password, the new one and a
 * confirmation. check validates the fields in order and shows only the first failure. Only when
 * every rule passes does doChange send MD5 hashes of all three values on a worker thread. It shows
 * either a success dialog whose ok closes the screen, or an error.
 */
package com.belneto.zhongpai.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.UserCenterController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.MD5;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.changepwd_ed_pwd1)
    EditText changepwdEdPwd1;
    @BindView(R.id.changepwd_ed_pwd2)
    EditText changepwdEdPwd2;
    @BindView(R.id.changepwd_ed_pwd3)
    EditText changepwdEdPwd3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNetReConnected() {

    }

    private void initView() {
        tvTitle.setText("修改密码");
    }


    @OnClick({R.id.bt_back, R.id.changepwd_bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.changepwd_bt_ok:
                check();
                break;
        }
    }

    /**
     * Every rule needs a non-empty field of at least 6 characters, checked in the order old, new,
     * confirm. For example, an old password of "abc" stops at the old-password length message,
     * even if the other fields are empty.
     */
    private void check() {
        if (StringUtils.isEmpty(changepwdEdPwd1.getText().toString())) {
            showInfo("请输入原密码");
        } else if (changepwdEdPwd1.getText().toString().length() < 6) {
            showInfo("请输入不低于6位原密码");
        } else if (StringUtils.isEmpty(changepwdEdPwd2.getText().toString())) {
            showInfo("请输入新密码");
        } else if (changepwdEdPwd2.getText().toString().length() < 6) {
            showInfo("请输入不低于6位新密码");
        } else if (StringUtils.isEmpty(changepwdEdPwd3.getText().toString())) {
            showInfo("请输入确认密码");
        } else if (changepwdEdPwd3.getText().toString().length() < 6) {
            showInfo("请输入不低于6位确认密码");
        } else if (!changepwdEdPwd2.getText().toString().equals(changepwdEdPwd3.getText().toString())) {
            showInfo("新密码与确认密码不一致");
        } else {
            doChange();
        }
    }

    private void doChange() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The controller gets the 32-character MD5 strings of the three fields, not the
                // typed text.
                final String data = UserCenterController.updatePassWord(getTokenId(), getSavedUser().getId(),
                        MD5.get32MD5Str(changepwdEdPwd1.getText().toString()),
                        MD5.get32MD5Str(changepwdEdPwd2.getText().toString()),
                        MD5.get32MD5Str(changepwdEdPwd3.getText().toString()));
                // Parsing happens on the worker thread, and a null result is treated below as a
                // network failure.
                final OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                });
                if (ogb != null && "200".equals(ogb.getCode())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showInfo(new OnClickInfoListener() {
                                @Override
                                public void ok() {
                                    finish();
                                }

                                @Override
                                public void cancel() {

                                }
                            }, "密码修改成功");
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // A parsed response with a non-200 code shows the server's message in
                            // a dialog. A null parse shows only a "network error" toast.
                            if (ogb != null) {
                                showInfo(ogb.getMessage());
                            } else {
                                showToast("网络异常");
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
