/*
 * Loads one identity-card record by the id passed in the intent, shows its name, card number and
 * front and back photos, and lets the user edit the text, replace either photo and save. getData
 * fetches on a worker thread and hands the parsed ClearanceBean to dispaly on the UI thread, which
 * also seeds img1 and img2 with the stored photo URLs. Picking a photo only records a local path
 * in onActivityResult. On save, doUp uploads each picked file, replaces img1 or img2 with the
 * returned URL and then sends the update, so a photo that was not re-picked is saved with the URL
 * dispaly set.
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
import com.belneto.zhongpai.bean.ClearanceBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.QiniuBean;
import com.belneto.zhongpai.controller.QiniuController;
import com.belneto.zhongpai.controller.ZpaiUserIdcardController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.utils.PermissionHelper;

import java.io.File;
import java.util.List;

public class EditClearanceActivity extends BaseActivity {

    @BindView(R.id.editclearance_ed_name)
    EditText editclearanceEdName;
    @BindView(R.id.editclearance_ed_idcard)
    EditText editclearanceEdIdcard;
    @BindView(R.id.editclearance_iv1)
    ImageView editclearanceIv1;
    @BindView(R.id.editclearance_iv2)
    ImageView editclearanceIv2;

    /**
     * Record id taken from the intent extra "id"; the same value is sent to both the fetch and the
     * update.
     */
    private String id;
    /**
     * Last record parsed from a "200" reply; it is never reset, so a later failed reload leaves
     * the previous record in place.
     */
    private ClearanceBean cb;
    /**
     * Front-photo URL sent on save: first the stored URL from the record, then the upload result
     * when localPath1 is set.
     */
    private String img1;
    /**
     * Local file chosen for the front photo (request code 11); a non-empty value makes doUp upload
     * it before saving.
     */
    private String localPath1;
    /**
     * Local file chosen for the back photo (request code 12), handled like localPath1.
     */
    private String localPath2;

    /**
     * Back-photo URL sent on save, filled the same way as img1 but from localPath2.
     */
    private String img2;
    private int imgSwich=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editclearance);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        getData();
    }

    /**
     * Reloads the record when the network returns; dispaly then overwrites any typed text and
     * resets img1 and img2, while picked local paths stay and are still uploaded on save.
     */
    @Override
    protected void onNetReConnected() {
        getData();
    }

    /**
     * The controller call returns the response text directly, so it runs on a new thread and only
     * the parsing and view updates are posted back to the UI thread.
     */
    private void getData() {
         showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = ZpaiUserIdcardController.getUserIdcard(getSavedUser().getId(), getTokenId(), id);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response skips parsing and display, but the loading indicator
                        // is still dismissed below.
                        if (!StringUtils.isEmpty(data)) {
                            OkGoBean<ClearanceBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<ClearanceBean>>() {
                            });
                            if (ogb != null) {
                                if ("200".equals(ogb.getCode())) {
                                    cb = ogb.getData();
                                }
                            }
                            // Checks the field rather than the fresh reply, so if an earlier load
                            // succeeded and this one fails, the old record is shown again.
                            if (cb != null) {
                                dispaly();
                            }
                        }
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the record's photo URLs into img1 and img2 before loading them, so a save without new
     * photos resends the stored URLs.
     */
    private void dispaly() {
        img1 = cb.getFrontPhotoUrl();
        img2 = cb.getBackPhotoUrl();

        editclearanceEdName.setText(cb.getRealName());
        editclearanceEdIdcard.setText(cb.getIdCardNum());

        // Each image view shows the default drawable while its URL loads.
        GlideImgManager.loadImage(this, img1, editclearanceIv1,R.drawable.ic_default1);
        GlideImgManager.loadImage(this, img2, editclearanceIv2,R.drawable.ic_default1);


    }

    @OnClick({R.id.editclearance_bt_back, R.id.editclearance_bt_save, R.id.editclearance_iv1, R.id.editclearance_iv2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editclearance_bt_back:
                finish();
                break;
            case R.id.editclearance_bt_save:
                // Checks run in order and stop at the first failure: name, then card number, then
                // card length.
                if (StringUtils.isEmpty(editclearanceEdName.getText().toString().trim())) {
                    showInfo("请先输入真实姓名");
                    return;
                }
                if (StringUtils.isEmpty(editclearanceEdIdcard.getText().toString().trim())) {
                    showInfo("请先输入身份证号");
                    return;
                }

                // Only the trimmed length is checked: a 17-character number is rejected, while 18
                // or more passes to doUp.
                if(editclearanceEdIdcard.getText().toString().trim().length()<18){
                    showInfo("请先输入正确的身份证号");
                    return;
                }
               doUp();
                break;
            case R.id.editclearance_iv1:
                // After permission is granted, the picker allows one image from the gallery or
                // camera, crops it to a 34:19 ratio and compresses it; request code 11 routes the
                // result to the front photo.
                PermissionHelper.requestRecord(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        PictureSelector.create(EditClearanceActivity.this)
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
            case R.id.editclearance_iv2:
                // Same picker settings as the front photo, but request code 12 routes the result
                // to the back photo and localPath2.
                PermissionHelper.requestRecord(new PermissionHelper.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        PictureSelector.create(EditClearanceActivity.this)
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
     * Uploads run one after the other on one worker thread: front, then back, then the record
     * update. A failed upload shows a toast and returns before the update, so nothing is saved; if
     * the front uploaded and the back failed, img1 already holds the new URL and localPath1 is
     * still set, so the next save uploads the front again.
     */
    private void doUp() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!StringUtils.isEmpty(localPath1)){

                    String data1 = QiniuController.uploadingPic(localPath1);
                    OkGoBean<QiniuBean> ogb1 = JsonHelper.parse(data1, new TypeReference<OkGoBean<QiniuBean>>() {
                    });
                    // A reply that cannot be parsed or that carries no data counts as a network
                    // failure.
                    if (ogb1 == null || ogb1.getData() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("网络异常");
                            }
                        });
                        return;
                    }
                    img1=ogb1.getData().getPicUrl();

                }
                if(!StringUtils.isEmpty(localPath2)){
                    String data2 = QiniuController.uploadingPic(localPath2);
                    OkGoBean<QiniuBean> ogb2 = JsonHelper.parse(data2, new TypeReference<OkGoBean<QiniuBean>>() {
                    });
                    if (ogb2 == null || ogb2.getData() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("网络异常");
                            }
                        });
                        return;
                    }
                    img2=ogb2.getData().getPicUrl();

                }

                // Sends the trimmed name and card number with both photo URLs, whether they came
                // from the record or from the uploads.
                final String data3 = ZpaiUserIdcardController.updateUserIdcard(getSavedUser().getId(), getTokenId(), id,
                        editclearanceEdName.getText().toString().trim(),
                        editclearanceEdIdcard.getText().toString().trim(),
                        img1,img2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null response only dismisses the loading indicator and shows no
                        // message.
                        if (data3 != null) {
                            OkGoBean<String> ogb = JsonHelper.parse(data3, new TypeReference<OkGoBean<String>>() {
                            });
                            if(ogb == null){
                                showToast("网络异常");
                            }else if("200".equals(ogb.getCode())){
                                // The success dialog sets RESULT_OK and closes the screen only
                                // when the user confirms, so the caller can tell an edit was
                                // saved.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                },"编辑证件成功");
                            }else{
                                // Any code other than "200" goes to checkError with the server's
                                // code and message.
                                checkError(ogb.getCode(),ogb.getMessage());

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
        // A cancelled picker leaves the stored path and preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 11:
                    // Path preference is compressed, then cropped, then original; with
                    // compress(true) set in the picker, the compressed file is normally the one
                    // used.
                    List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);

                    if (selectList1.get(0).isCompressed()) {
                        localPath1 = selectList1.get(0).getCompressPath();
                    } else {
                        if (selectList1.get(0).isCut()) {
                            localPath1 = selectList1.get(0).getCutPath();
                        } else {
                            localPath1 = selectList1.get(0).getPath();
                        }
                    }

                    // The preview is drawn from the local file; the remote URL only changes once
                    // doUp uploads it.
                    final File f1 = new File(localPath1);
                    GlideImgManager.loadImage(EditClearanceActivity.this, f1, editclearanceIv1);

                    break;
                case 12:
                    List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);

                    if (selectList2.get(0).isCompressed()) {
                        localPath2 = selectList2.get(0).getCompressPath();
                    } else {
                        if (selectList2.get(0).isCut()) {
                            localPath2 = selectList2.get(0).getCutPath();
                        } else {
                            localPath2 = selectList2.get(0).getPath();
                        }
                    }

                    final File f2 = new File(localPath2);
                    GlideImgManager.loadImage(EditClearanceActivity.this, f2, editclearanceIv2);

                    break;
            }

        }
    }
}
