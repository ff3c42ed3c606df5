/*
 * Lets the user file a claim against one order: it loads an order summary, takes a claim type, a
 * note and up to six photos, then uploads and submits them. initView reads the order id and a
 * goods image URL from the launching intent. getData fetches the order on a worker thread, and
 * dispaly fills the header once ob is set. The grid opens a multi-select picker with request code
 * 188, whose result is stored in selectList and the adapter. doUp uploads each selected photo in
 * order, joins the URLs with commas and sends them with the order id, type and note.
 */
package com.belneto.zhongpai.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belneto.zhongpai.adapter.MediaAdapter;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.OrderBean;
import com.belneto.zhongpai.bean.QiniuBean;
import com.belneto.zhongpai.controller.OrderController;
import com.belneto.zhongpai.controller.QiniuController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：申请理赔界面
 */
public class ApplyClaimActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.applyclaim_iv_goodsimg)
    ImageView applyclaimIvGoodsimg;
    @BindView(R.id.applyclaim_tv_goodsname)
    TextView applyclaimTvGoodsname;
    @BindView(R.id.applyclaim_tv_goodprice)
    TextView applyclaimTvGoodprice;
    @BindView(R.id.applyclaim_tv_goodstime)
    TextView applyclaimTvGoodstime;
    @BindView(R.id.applyclaim_iv_type1)
    ImageView applyclaimIvType1;
    @BindView(R.id.applyclaim_bt_type1)
    LinearLayout applyclaimBtType1;
    @BindView(R.id.applyclaim_iv_type2)
    ImageView applyclaimIvType2;
    @BindView(R.id.applyclaim_bt_type2)
    LinearLayout applyclaimBtType2;
    @BindView(R.id.applyclaim_ed_ps)
    EditText applyclaimEdPs;
    @BindView(R.id.applyclaim_gv)
    GridViewForScrollView applyclaimGv;
    @BindView(R.id.applyclaim_bt_ok)
    TextView applyclaimBtOk;

    /**
     * Shows the currently picked photos in the grid and is refreshed from each picker result.
     */
    private MediaAdapter adapter;
    /**
     * Order id taken from the intent. It keys both the order lookup and the claim submission.
     */
    private String id;
    /**
     * Last order loaded with code "200". dispaly reads all of its text from here.
     */
    private OrderBean ob;
    /**
     * Goods image URL from the intent. It is only displayed, never submitted.
     */
    private String img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applyclaim);
        ButterKnife.bind(this);

        initView();
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // A reconnect repeats the order fetch, so a load that failed while offline can recover.
        getData();
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        tvTitle.setText("申请理赔");

        adapter = new MediaAdapter(this);
        applyclaimGv.setAdapter(adapter);
        // Any cell in the grid opens the picker. Passing selectList to selectionMedia hands the
        // current selection back to the picker.
        applyclaimGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Allows 1 to 6 images with a square crop and compression. Code 188 must match the
                // case in onActivityResult.
                PictureSelector.create(ApplyClaimActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(6)
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)//列表截取图片尺寸
                        .enableCrop(true)
                        .compress(true)
                        .isGif(true)
                        .selectionMedia(selectList)
                        .withAspectRatio(1, 1)
                        .compressSavePath("")
                        .openClickSound(false)
                        .previewEggs(false)
                        .forResult(188);
            }
        });
    }

    /**
     * Fetches the order on a worker thread. The loading indicator is dismissed at the end of the
     * UI callback whatever the response was.
     */
    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String data = OrderController.claimsApply(getSavedUser().getId(), getTokenId(), id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty response skips parsing, so an earlier ob and its display
                        // stay as they were.
                        if(!StringUtils.isEmpty(data)){
                            OkGoBean<OrderBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<OrderBean>>() {});
                            if(ogb!=null){
                                if("200".equals(ogb.getCode())){
                                    ob = ogb.getData();
                                }
                            }
                            // ob is replaced only when the code is "200"; dispaly needs one.
                            if(ob!=null)
                                dispaly();
                        }
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Requires ob to be non-null. The price line puts the unit straight before the price, so unit
     * "¥" and price "100" read as the label followed by "¥100".
     */
    private void dispaly() {
        applyclaimTvGoodsname.setText(ob.getGoodsName());
        GlideImgManager.loadImage(this,img,applyclaimIvGoodsimg);
        applyclaimTvGoodprice.setText("成交价："+ob.getPriceUnit()+ob.getClinetPrice());
        applyclaimTvGoodstime.setText(ob.getStartTime());
    }

    /**
     * Initialised when the activity is constructed, so it is an empty list, not null, before the
     * first pick. Each picker result replaces it as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This local variable shadows the field, so the field is updated explicitly through
        // this.selectList.
        List<LocalMedia> selectList;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // The picker returns the full new selection, so this replaces the old list
                    // rather than appending to it.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    this.selectList = selectList;
                    adapter.setList(selectList);
                    break;
            }
        }
    }

    /**
     * Claim type: 0 for the first option, 1 for the second. It starts at 0, so the first type is
     * sent unless the second is tapped.
     */
    private int type = 0;

    @OnClick({R.id.applyclaim_bt_type1, R.id.applyclaim_bt_type2, R.id.applyclaim_bt_ok,R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyclaim_bt_type1:
                type = 0;
                // The two icons are swapped so that only the chosen option shows cb2.
                applyclaimIvType1.setImageResource(R.drawable.cb2);
                applyclaimIvType2.setImageResource(R.drawable.cb1);
                break;
            case R.id.applyclaim_bt_type2:
                type = 1;
                applyclaimIvType1.setImageResource(R.drawable.cb1);
                applyclaimIvType2.setImageResource(R.drawable.cb2);
                break;
            case R.id.applyclaim_bt_ok:
                doUp();
                break;
            case R.id.bt_back:
                finish();
                break;
        }
    }

    /**
     * Uploads and submission block, so they run on a new thread after the loading indicator is
     * shown.
     */
    private void doUp() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The empty check runs inside the thread, so the loading indicator appears briefly
                // and is then dismissed together with the prompt.
                if (selectList == null || selectList.size() <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInfo("请上传相关图片");
                            dismissLoading();
                        }
                    });
                    return;
                }
                // array[i] holds the URL for selectList entry i, which keeps the submitted order
                // the same as the selection order.
                String[] array = new String[selectList.size()];
                for (int i = 0; i < selectList.size(); i++) {
                    String path;
                    LocalMedia media = selectList.get(i);
                    // Prefers the compressed file, then the cropped one, then the original, the
                    // same order used elsewhere for picker results.
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else if (media.isCut()) {
                        path = media.getCutPath();
                    } else {
                        path = media.getPath();
                    }

                    // Photos are uploaded one at a time. The first failure aborts the whole claim,
                    // and URLs already obtained are not submitted.
                    String data = QiniuController.uploadingPic(path);
                    OkGoBean<QiniuBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<QiniuBean>>() {
                    });
                    if (ogb == null || ogb.getData() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                showToast("网络异常");
                            }
                        });
                        return;
                    }
                    array[i] = ogb.getData().getPicUrl();
                }
                // Joins the URLs with commas and no trailing separator: ["a","b","c"] becomes
                // "a,b,c", and a single URL gives just "a".
                String str = "";
                for (int i = 0; i < array.length; i++) {
                    if (i != 0) {
                        str = str + ",";
                    }
                    str = str + array[i];
                }

                // type + "" turns 1 into "1". The note is sent as typed, without trimming.
                final String data = OrderController.claimsOrder(getSavedUser().getId(), getTokenId(),
                        id, type + "", applyclaimEdPs.getText().toString(), str);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // A null response only closes the loading indicator.
                        if (data != null) {
                            OkGoBean<String> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<String>>() {
                            });
                            if (ogb == null) {
                                showToast("网络异常");
                            } else if ("200".equals(ogb.getCode())) {
                                // Confirming returns to the main screen through the app object and
                                // closes this screen. Cancel keeps the user here.
                                showInfo(new OnClickInfoListener() {
                                    @Override
                                    public void ok() {
                                        getApp().backToMain();
                                        finish();
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                }, "理赔申请成功");
                            } else {

                                // Any code other than "200" goes to the shared error handler with
                                // the server's code and message.
                                checkError(ogb.getCode(), ogb.getMessage());
                            }
                        }

                    }
                });


            }
        }).start();
    }

}
