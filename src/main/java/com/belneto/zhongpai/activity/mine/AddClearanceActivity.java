/*
 * Collects a person's real name, an ID number of at least 18 characters and two photos of an ID
 * card, then uploads them and saves the record. Tapping either image view asks for permissions and
 * then opens a single-image picker with crop and compression. onActivityResult uses request code
 * 11 or 12 to pick the first or second photo, stores the chosen file path and shows a preview. The
 * save button checks the inputs in order and only then calls doUp. doUp uploads both photos on a
 * worker thread, reads back their picture URLs, submits them with the user id and token, and
 * reports the outcome on the UI thread.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.QiniuBean;
import com.belneto.zhongpai.controller.QiniuController;
import com.belneto.zhongpai.controller.ZpaiUserIdcardController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.PermissionHelper;

import java.io.File;
import java.util.List;

public class AddClearanceActivity extends BaseActivity {


    @BindView(R.id.addclearance_ed_name)
    EditText addclearanceEdName;
    @BindView(R.id.addclearance_ed_idcard)
    EditText addclearanceEdIdcard;
    private int imgSwich = 0;
    @BindView(R.id.addclearance_iv1)
    ImageView addclearanceIv1;
    @BindView(R.id.addclearance_iv2)
    ImageView addclearanceIv2;

    /**
     * Local file paths of the first and second photos. Each stays null until a picture is chosen,
     * and save is refused while either is empty.
     */
    private String localPath1;
    private String localPath2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addclearance);
        // Binding has to follow setContentView, because the annotated views only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    /**
     * Left empty: the form holds only user input, so nothing is fetched again when the network
     * returns.
     */
    @Override
    protected void onNetReConnected() {

    }

    /**
     * One handler serves back, save and both image views, and the switch below chooses the action
     * by view id.
     */
    @OnClick({R.id.addclearance_bt_back, R.id.addclearance_bt_save, R.id.addclearance_iv1,R.id.addclearance_iv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addclearance_bt_back:
                finish();
                break;
            case R.id.addclearance_bt_save:
                // The checks run in a fixed order and stop at the first failure, so the user sees
                // one prompt at a time: name, ID number present, ID number length, first photo,
                // second photo.
                if (StringUtils.isEmpty(addclearanceEdName.getText().toString().trim())) {
                    showInfo("请先输入真实姓名");
                    return;
                }
                if (StringUtils.isEmpty(addclearanceEdIdcard.getText().toString().trim())) {
                    showInfo("请先输入身份证号");
                    return;
                }
                // Only a minimum is enforced, on the trimmed text. A 17-character entry is
                // rejected, while 18 or more characters pass on to the photo checks.
                if (addclearanceEdIdcard.getText().toString().trim().length()<18) {
                    showInfo("请先输入正确的身份证号");
                    return;
                }

                if (StringUtils.isEmpty(localPath1)) {
                    showInfo("请先选择身份证正面");
                    return;
                }
                if (StringUtils.isEmpty(localPath2)) {
                    showInfo("请先选择身份证反面");
                    return;
                }

                doUp();
                break;
            case R.id.addclearance_iv1:
                // The picker opens only after permissions are granted. A denial just shows a
                // prompt and leaves localPath1 unchanged.
                PermissionHelper.requestRecord(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Single selection with camera, crop at 34:19 and compression. Request
                        // code 11 routes the result to localPath1 and the first preview in
                        // onActivityResult.
                        PictureSelector.create(AddClearanceActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(false)
                                .previewVideo(false)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .enableCrop(true)
                                .compress(true)
                                .isGif(false)
                                .selectionMedia(null)
                                .withAspectRatio(34, 19)
                                .compressSavePath("")
                                .openClickSound(false)
                                .previewEggs(true)
                                .forResult(11);
                    }

                    @Override
                    public void onPermissionDenied() {
                        showInfo("此功能需要相机,储存空间等权限");
                    }
                });
                break;
            case R.id.addclearance_iv2:
                // Same picker as for the first image, but request code 12 routes the result to
                // localPath2 and the second preview.
                PermissionHelper.requestRecord(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        PictureSelector.create(AddClearanceActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(false)
                                .previewVideo(false)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .sizeMultiplier(0.5f)
                                .enableCrop(true)
                                .compress(true)
                                .isGif(false)
                                .selectionMedia(null)
                                .withAspectRatio(34, 19)
                                .compressSavePath("")
                                .openClickSound(false)
                                .previewEggs(true)
                                .forResult(12);
                    }

                    @Override
                    public void onPermissionDenied() {
                        showInfo("此功能需要相机,储存空间等权限");
                    }
                });
                break;
        }
    }

    /**
     * Uploads and the save request block, so they run on a new thread. The loading indicator shown
     * here is dismissed in each UI callback below.
     */
    private void doUp() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both photos are uploaded before either response is checked, so a failed first
                // upload does not stop the second one.
                String data1 = QiniuController.uploadingPic(localPath1);
                String data2 = QiniuController.uploadingPic(localPath2);

                OkGoBean<QiniuBean> ogb = JsonHelper.parse(data1, new TypeReference<OkGoBean<QiniuBean>>() {
                });
                // An unparsable response or one without data gives null, and the check below
                // treats that as a failed upload.
                String img1 = ogb == null || ogb.getData() == null ? null : ogb.getData().getPicUrl();

                OkGoBean<QiniuBean> ogb1 = JsonHelper.parse(data2, new TypeReference<OkGoBean<QiniuBean>>() {
                });
                String img2 = ogb1 == null || ogb1.getData() == null ? null : ogb1.getData().getPicUrl();
                // If either URL is missing, the save stops here and nothing is sent to the ID-card
                // save call.
                if (img1 == null || img2 == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            showToast("网络异常");
                        }
                    });
                    return;
                }

                // Sends the user id, token, trimmed name, trimmed ID number and both uploaded
                // picture URLs. The response string is checked on the UI thread.
                final String data = ZpaiUserIdcardController.saveUserIdcard(getSavedUser().getId(), getTokenId(),
                        addclearanceEdName.getText().toString().trim(),
                        addclearanceEdIdcard.getText().toString().trim(),
                        img1,
                        img2
                );

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null response only closes the loading indicator and shows no message.
                        if (data != null) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if (ogb == null) {
                                showToast("网络异常");
                            } else if ("200".equals(ogb.getCode())) {
                                // Only the dialog's confirm button sets RESULT_OK and closes the
                                // screen, so the caller can tell that a record was added. Cancel
                                // keeps the screen open.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "新增证件成功");
                            } else {

                                // Any other code goes to the shared error handler with the
                                // server's code and message.
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the earlier path and preview untouched.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 11:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker runs in single mode, so the first entry is the chosen image.
                    LocalMedia media = selectList.get(0);
                    // The path prefers the compressed file, then the cropped one, then the
                    // original. The first flag that is set decides.
                    if (media.isCompressed()) {
                        localPath1 = media.getCompressPath();
                    } else if (media.isCut()) {
                        localPath1 = media.getCutPath();
                    } else {
                        localPath1 = media.getPath();
                    }
                    // The preview is loaded from the stored path, so the picture shown is the file
                    // that doUp will upload.
                    GlideImgManager.loadImage(AddClearanceActivity.this, new File(localPath1), addclearanceIv1);
                    break;
                case 12:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Same selection and path preference as request 11, applied to the second
                    // photo.
                    LocalMedia media2 = selectList.get(0);
                    if (media2.isCompressed()) {
                        localPath2 = media2.getCompressPath();
                    } else if (media2.isCut()) {
                        localPath2 = media2.getCutPath();
                    } else {
                        localPath2 = media2.getPath();
                    }
                    GlideImgManager.loadImage(AddClearanceActivity.this, new File(localPath2), addclearanceIv2);
                    break;
            }
        }
    }
}
