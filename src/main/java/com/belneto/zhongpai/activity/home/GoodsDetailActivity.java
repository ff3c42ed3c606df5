/*
 * Shows one auction lot, fetched by the "id" intent extra, with its picture banner, prices,
 * countdown, follow state and actions. onCreate binds the views and wires the banner and list taps
 * to a full-screen image preview. getData then fetches the lot on a worker thread, stores it in gb
 * and calls display() on the UI thread. display() fills every text view, starts a chain of bitmap
 * loads for the detail list, and runs a countdown whose outcome sets btpayTyep, which decides what
 * the pay button does. A translate toggle, tracked by isEng, swaps the name and description
 * between English and Chinese and fetches the Chinese text on first use.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.activity.classify.ClassifyDetailActivity;
import com.belneto.zhongpai.adapter.ImgAdapter;
import com.belneto.zhongpai.bean.CollectionBean;
import com.belneto.zhongpai.bean.GoodsBean;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.bean.PicBean;
import com.belneto.zhongpai.controller.AuctionGoodsController;
import com.belneto.zhongpai.utils.GlideImgManager;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.banner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

	@BindView(R.id.bt_back)
	ImageView btBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.bt_share)
	ImageView btShare;
	@BindView(R.id.goodsdetail_banner)
	XBanner goodsdetailBanner;
	@BindView(R.id.goodsdetail_tv_name)
	TextView goodsdetailTvName;
	@BindView(R.id.goodsdetail_tv_pricestart)
	TextView goodsdetailTvPricestart;
	@BindView(R.id.goodsdetail_tv_pricenow)
	TextView goodsdetailTvPricenow;
	@BindView(R.id.goodsdetail_tv_priceguess)
	TextView goodsdetailTvPriceguess;
	@BindView(R.id.goodsdetail_tv_time)
	TextView goodsdetailTvTime;
	@BindView(R.id.goodsdetail_tv_collect)
	TextView goodsdetailTvCollect;
	@BindView(R.id.goodsdetail_tv_auctionroom)
	TextView goodsdetailTvAuctionroom;
	@BindView(R.id.goodsdetail_tv_auction)
	TextView goodsdetailTvAuction;
	@BindView(R.id.goodsdetail_tv_add)
	TextView goodsdetailTvAdd;
	@BindView(R.id.goodsdetail_tv_dec)
	TextView goodsdetailTvDec;
	@BindView(R.id.goodsdetail_tv_shenming)
	TextView goodsdetailTvShenming;
	@BindView(R.id.goodsdetail_iv_collect)
	ImageView goodsdetailIvCollect;
	@BindView(R.id.goodsdetail_lv_detail)
	ListViewForScrollView goodsdetailLvDetail;
	@BindView(R.id.goodsdetail_iv_tran)
	ImageView goodsdetailIvTran;
	@BindView(R.id.goodsdetail_tv_tran)
	TextView goodsdetailTvTran;
	@BindView(R.id.goodsdetail_bt_collect)
	LinearLayout goodsdetailBtCollect;
	@BindView(R.id.goodsdetail_bt_pay)
	LinearLayout goodsdetailBtPay;
	@BindView(R.id.goodsdetail_tv1)
	TextView goodsdetailTv1;
	@BindView(R.id.goodsdetail_v1)
	View goodsdetailV1;
	@BindView(R.id.goodsdetail_bt1)
	LinearLayout goodsdetailBt1;
	@BindView(R.id.goodsdetail_tv2)
	TextView goodsdetailTv2;
	@BindView(R.id.goodsdetail_v2)
	View goodsdetailV2;
	@BindView(R.id.goodsdetail_bt2)
	LinearLayout goodsdetailBt2;
	@BindView(R.id.goodsdetail_bt_shengming)
	LinearLayout goodsdetailBtShengming;
	@BindView(R.id.goodsdetail_bt_tran)
	LinearLayout goodsdetailBtTran;
	@BindView(R.id.goodsdetail_tv_overtime)
	TextView goodsdetailTvOvertime;
	@BindView(R.id.goodsdetail_tv_pay)
	TextView goodsdetailTvPay;
	/**
	 * Feeds the detail list with the bitmaps collected in listBit; it is refreshed after each
	 * bitmap arrives.
	 */
	private ImgAdapter adapter;
	/**
	 * Starts as an empty bean so display() and the click handlers can read it even when the fetch
	 * fails; it is replaced only by a response with code "200".
	 */
	private GoodsBean gb = new GoodsBean();
	/**
	 * Holds picture bitmaps in picList order, because getBit loads index i only after index i-1 is
	 * ready; it is cleared at the start of each display().
	 */
	private List<Bitmap> listBit = new ArrayList<>();
	/**
	 * True while the name and description show the English fields; the translate button flips it.
	 */
	private boolean isEng = true;
	private String id;
	/**
	 * Counts down to the end of the lot; it is cancelled before a new one starts in display() and
	 * again in onDestroy.
	 */
	private CountDownTimer mTimer;
	/**
	 * 1 sends the pay button into the order flow, 2 makes it dial the service number; display()
	 * and the timer's onFinish set it.
	 */
	private int btpayTyep = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		ButterKnife.bind(this);

		// initView must run before getData because it reads the id that the fetch sends.
		initView();
		getData();
	}

	@Override
	protected void onNetReConnected() {
		getData();
	}

	private void initView() {
		tvTitle.setText("商品详情");
		// This id is reused by the detail fetch, the translation fetch and the order screen.
		id = getIntent().getStringExtra("id");
		goodsdetailBanner.setmAdapter(new XBanner.XBannerAdapter() {
			@Override
			public void loadBanner(XBanner banner, Object model, View view, int position) {
				String str = ((PicBean) model).getBigPicUrl();
				GlideImgManager.loadImage(GoodsDetailActivity.this, str, (ImageView) view, null);
			}
		});

		// Opens a zoomable preview of all lot pictures, starting at the tapped one; the guard
		// ignores taps when there are no pictures or the position is past the list.
		goodsdetailBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
			@Override
			public void onItemClick(XBanner banner, int position) {
				if (gb != null && gb.getPicList() != null && gb.getPicList().size() > 0 && position < gb.getPicList().size()) {
					List<ImageInfo> imageInfoList = new ArrayList<>();
					for (int i = 0; i < gb.getPicList().size(); i++) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.setOriginUrl(gb.getPicList().get(i).getBigPicUrl());
						imageInfo.setThumbnailUrl(gb.getPicList().get(i).getSmallPicUrl());
						imageInfoList.add(imageInfo);
					}
					// The guard keeps position below the list size, so the modulo returns position
					// unchanged, for example tap 2 of 5 gives index 2.
					ImagePreview.getInstance()
							.setContext(GoodsDetailActivity.this)
							.setIndex(position % imageInfoList.size()) // 从第几张开始预览
							.setImageInfoList(imageInfoList) // 待预览的图片集合
							.setShowDownButton(true)
							.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
							.setFolderName("ExampleApp")
							.setScaleLevel(1, 3, 8)
							.setZoomTransitionDuration(300)
							.start();
				}
			}
		});
		adapter = new ImgAdapter(this);
		goodsdetailLvDetail.setAdapter(adapter);

		// List rows are the picList bitmaps in the same order, so a row position maps directly to
		// a picture index in the preview.
		goodsdetailLvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (gb != null && gb.getPicList() != null && gb.getPicList().size() > 0 && position < gb.getPicList().size()) {
					List<ImageInfo> imageInfoList = new ArrayList<>();
					for (int i = 0; i < gb.getPicList().size(); i++) {
						ImageInfo imageInfo = new ImageInfo();
						imageInfo.setOriginUrl(gb.getPicList().get(i).getBigPicUrl());
						imageInfo.setThumbnailUrl(gb.getPicList().get(i).getSmallPicUrl());
						imageInfoList.add(imageInfo);
					}

					ImagePreview.getInstance()
							.setContext(GoodsDetailActivity.this)
							.setIndex(position % imageInfoList.size()) // 从第几张开始预览
							.setImageInfoList(imageInfoList) // 待预览的图片集合
							.setShowDownButton(true)
							.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
							.setFolderName("ExampleApp")
							.setScaleLevel(1, 3, 8)
							.setZoomTransitionDuration(300)
							.start();
				}
			}
		});
	}

	private void getData() {
		// The fetch runs off the main thread, and display() is posted back on every outcome so the
		// loading view is always dismissed.
		showLoadingLater();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = AuctionGoodsController.getByIdAuctionGoods(id, getTokenId());
				if (!StringUtils.isEmpty(data)) {
					OkGoBean<GoodsBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<GoodsBean>>() {
					});
					// Any response other than code "200" leaves gb as it was, so the page redraws
					// the previous or empty data.
					if (ogb != null && "200".equals(ogb.getCode())) {
						gb = ogb.getData();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						display();
					}
				});
			}
		}).start();
	}

	private void display() {
		dismissLoading();
		// With no pictures the banner keeps whatever data it already had.
		if (gb.getPicList() != null && gb.getPicList().size() > 0) {
			goodsdetailBanner.setData(gb.getPicList(), null);
		}

		// The bitmap list is emptied before the chain restarts at index 0, so a refresh does not
		// append duplicates.
		listBit.clear();
		getBit(0);

		goodsdetailTvName.setText("Lot " + gb.getLotNum() + ":" + gb.getGoodsEngName());
		// startPriceMax must be an integer string. When it is at least the start price it is shown
		// as the current price and the start price is struck through; for example, start 100 and
		// max "150" show 100 crossed out and 150 as the current price. Otherwise the start price
		// alone is the current price.
		if (!StringUtils.isEmpty(gb.getStartPriceMax()) && Integer.valueOf(gb.getStartPriceMax()) >= gb.getStartPrice()) {
			goodsdetailTvPricestart.setVisibility(View.VISIBLE);
			goodsdetailTvPricestart.setText(gb.getPriceUnit() + gb.getStartPrice());
			goodsdetailTvPricestart.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsdetailTvPricenow.setText(gb.getPriceUnit() + gb.getStartPriceMax());
		} else {
			goodsdetailTvPricenow.setText(gb.getPriceUnit() + gb.getStartPrice());
		}
		goodsdetailTvPriceguess.setText("预估价：" + gb.getPriceUnit() + gb.getEstimateMin() + " －" + gb.getPriceUnit() + gb.getEstimateMax());
		goodsdetailTvTime.setText("开拍时间：" + gb.getStartTime());

		goodsdetailTvCollect.setText(gb.getGoodsAttentionSize() + "人收藏");
		// With no auction house name the label is not clickable, so a tap cannot open a detail
		// page with an empty id.
		if (StringUtils.isEmpty(gb.getAuctionRoomName())) {
			goodsdetailTvAuctionroom.setText(Html.fromHtml("所属拍卖行：暂无"));
			goodsdetailTvAuctionroom.setClickable(false);
		} else {
			goodsdetailTvAuctionroom.setText(Html.fromHtml("所属拍卖行：<u>" + gb.getAuctionRoomName() + "</u>"));
			goodsdetailTvAuctionroom.setClickable(true);
		}
		if (StringUtils.isEmpty(gb.getAuctionName())) {
			goodsdetailTvAuction.setText(Html.fromHtml("所属拍卖会：暂无"));
			goodsdetailTvAuction.setClickable(false);
		} else {
			goodsdetailTvAuction.setText(Html.fromHtml("所属拍卖会：<u>" + gb.getAuctionName() + "</u>"));
			goodsdetailTvAuction.setClickable(true);
		}

		goodsdetailTvAdd.setText("所拍地点：" + gb.getAddress());
		goodsdetailTvDec.setText(gb.getGoodsDesc());

		// "1" marks a lot the user already follows, shown with the filled heart.
		if ("1".equals(gb.getIsAttention())) {
			goodsdetailIvCollect.setImageResource(R.drawable.ico_heart1_checked);
		} else {
			goodsdetailIvCollect.setImageResource(R.drawable.ico_heart1);
		}

		//时间
		try {
			// Cancelling first stops an earlier timer from a previous display() from writing to
			// the same views.
			if (mTimer != null) mTimer.cancel();
			// Duration is in milliseconds; 86400000 is one day. Above a day no countdown shows,
			// between 1 ms and a day a countdown runs, and zero or less means the lot has ended
			// and the button switches to contact mode. A duration that is not a number throws into
			// the empty catch and leaves the button state as it was.
			long duration = Long.valueOf(gb.getDuration());
			if (duration > 86400000) {
				btpayTyep = 1;
				goodsdetailTvOvertime.setVisibility(View.GONE);
			} else if (duration > 0) {
				btpayTyep = 1;
				goodsdetailTvOvertime.setVisibility(View.VISIBLE);
				mTimer = new CountDownTimer(duration, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Ticks that land while the activity is closing are dropped.
						if (isFinishing()) {
							return;
						}
						String str = "";
						// Hours are taken within the day and every part is zero-padded; for
						// example, 3725000 ms gives 3725 s, which reads 01 hours, 02 minutes, 05
						// seconds.
						long sec = millisUntilFinished / 1000;
						if ((sec % (86400) / 3600) < 10) {
							str = str + "0";
						}
						str = str + (sec % (86400) / 3600) + "时";

						if ((sec % (3600) / 60) < 10) {
							str = str + "0";
						}
						str = str + (sec % (3600) / 60) + "分";

						if (sec % 60 < 10) {
							str = str + "0";
						}
						str = str + (sec % 60) + "秒";

						goodsdetailTvOvertime.setText(str);
					}

					@Override
					public void onFinish() {
						goodsdetailTvPay.setText("联系客服");
						goodsdetailTvOvertime.setVisibility(View.GONE);
						btpayTyep = 2;
					}
				};
				mTimer.start();
			} else {
				goodsdetailTvOvertime.setVisibility(View.GONE);
				goodsdetailTvPay.setText("联系客服");
				btpayTyep = 2;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Loads picture i as a bitmap. Each callback appends it and requests i+1 until listBit is as
	 * long as picList, then pushes the list to the adapter, so rows appear one by one. An empty or
	 * null picList loads nothing.
	 */
	private void getBit(final int i) {
		if (gb.getPicList() != null && gb.getPicList().size() > i) {
			GlideImgManager.loadBit(GoodsDetailActivity.this, gb.getPicList().get(i).getBigPicUrl(), goodsdetailIvTran, new GlideImgManager.BitListener() {
				@Override
				public void onResourceReady(Bitmap resource) {
					listBit.add(resource);
					if (listBit.size() < gb.getPicList().size()) {
						getBit(i + 1);
					}
					adapter.setList(listBit);
				}
			});
		}
	}

	@OnClick({R.id.bt_back, R.id.goodsdetail_bt_collect, R.id.goodsdetail_tv_auctionroom,
			R.id.goodsdetail_tv_auction, R.id.goodsdetail_bt1, R.id.goodsdetail_bt2,
			R.id.goodsdetail_bt_shengming, R.id.goodsdetail_bt_tran, R.id.goodsdetail_bt_pay, R.id.bt_share})
	public void onViewClicked(View view) {
		// Every bound view routes through this one switch on its id.
		switch (view.getId()) {
			case R.id.bt_back:
				finish();
				break;
			case R.id.goodsdetail_bt_collect:
				// On success the count comes from the server response, while the follow flag is
				// flipped locally and the heart icon and toast follow the new state.
				changeCollect("2", gb.getId(), new OnCollectListenner() {
					@Override
					public void success(CollectionBean data) {
						goodsdetailTvCollect.setText(data.getCollectionSize() + "人收藏");
						if ("1".equals(gb.getIsAttention())) {
							gb.setIsAttention("0");
							goodsdetailIvCollect.setImageResource(R.drawable.ico_heart1);
							showToast("取消关注成功");
						} else {
							gb.setIsAttention("1");
							goodsdetailIvCollect.setImageResource(R.drawable.ico_heart1_checked);
							showToast("关注成功");
						}
					}
				});
				break;
			case R.id.goodsdetail_tv_auctionroom:
				Intent i = new Intent(GoodsDetailActivity.this, AuctionRoomDetailActivity.class);
				i.putExtra("id", gb.getAuctionRoomId());
				startActivity(i);
				break;
			case R.id.goodsdetail_tv_auction:
				Intent auctionIntent = new Intent(GoodsDetailActivity.this, AuctionsActivity.class);
				auctionIntent.putExtra("id", gb.getAuctionId());
				startActivity(auctionIntent);
				break;
			// The first tab shows the picture list and description and hides the notice text; the
			// second tab does the reverse.
			case R.id.goodsdetail_bt1:
				goodsdetailV1.setVisibility(View.VISIBLE);
				goodsdetailV2.setVisibility(View.INVISIBLE);
				goodsdetailLvDetail.setVisibility(View.VISIBLE);
				goodsdetailTvDec.setVisibility(View.VISIBLE);
				goodsdetailTvShenming.setVisibility(View.GONE);
				break;
			case R.id.goodsdetail_bt2:
				goodsdetailV1.setVisibility(View.INVISIBLE);
				goodsdetailV2.setVisibility(View.VISIBLE);
				goodsdetailLvDetail.setVisibility(View.GONE);
				goodsdetailTvDec.setVisibility(View.GONE);
				goodsdetailTvShenming.setText("1、竞买人在竞价过程中出价不得低于当前价，否则出价视为无效。出价最高且达到或超过保留价的竞买人为该拍卖品的买受人。\n" +
						"2、竞买人竞买成功之后，即成为拍卖品的买受人。除了拍卖品本身的落槌价，买受人应支付拍卖企业规定收取的佣金，同时买受人还须自行承担支付、配送过程中发生的相关费用。\n" +
						"3、对于竞买成功不按时付款的行为，示例平台有扣除其相应保证金作为违约赔偿金和酌情取消其会员资格的权利。\n" +
						"4、拍卖品描述是指对拍卖品的作者、来历、日期、年代、尺寸、材料、真实性、出处、保存和估价等提供的意见性说明文字和图片材料。拍卖品描述由拍卖企业提供，这些资料仅供竞买者参考，不表明本网站及拍卖企业对拍卖品的色调、质地、真实性及有无缺陷等所作的担保。\n" +
						"5、因摄影、显示等原因所造成的拍卖品描述与原物有误差者，以原物为准。\n" +
						"6、不论是否已在拍卖前对欲竞买的拍卖品原件进行审鉴，任何竞买人都应对自已的竞买行为负责。");
				goodsdetailTvShenming.setVisibility(View.VISIBLE);
				break;
			case R.id.goodsdetail_bt_shengming:
				Intent kindIntent = new Intent(GoodsDetailActivity.this, ClassifyDetailActivity.class);
				kindIntent.putExtra("id", gb.getKindType());
				startActivity(kindIntent);
				break;
			case R.id.goodsdetail_bt_tran:
				// On the first switch to Chinese, the text is fetched when no Chinese description
				// is held; later switches reuse the stored Chinese fields without a request.
				if (isEng) {
					if (StringUtils.isEmpty(gb.getGoodsDescCh())) {
						doTran();
					} else {
						isEng = false;
						goodsdetailTvTran.setText("已翻译");
						goodsdetailIvTran.setImageResource(R.drawable.ico_a);

						goodsdetailTvName.setText("Lot " + gb.getLotNum() + "：" + gb.getGoodsNameCh());
						goodsdetailTvDec.setText(gb.getGoodsDescCh());
					}
				} else {
					isEng = true;
					goodsdetailTvTran.setText("翻译");
					goodsdetailIvTran.setImageResource(R.drawable.ico_z);
					goodsdetailTvName.setText("Lot " + gb.getLotNum() + "：" + gb.getGoodsEngName());
					goodsdetailTvDec.setText(gb.getGoodsDesc());
				}
				break;
			case R.id.goodsdetail_bt_pay:
				// Pay mode needs a signed-in user through checkUser(true). With no order yet it
				// creates one for this lot id; with an existing order it opens the price change
				// screen for that order id.
				if (btpayTyep == 1) {
					if (checkUser(true)) {
						if (StringUtils.isEmpty(gb.getOrderId())) {
							Intent orderIntent = new Intent(GoodsDetailActivity.this, CreatOrderActivity.class);
							orderIntent.putExtra("id", id);
							startActivity(orderIntent);
						} else {
							Intent orderIntent = new Intent(GoodsDetailActivity.this, ChangePriceActivity.class);
							orderIntent.putExtra("id", gb.getOrderId());
							startActivity(orderIntent);
						}
					}
				} else {
					// In contact mode the button dials the service number instead of ordering.
					call("4000000000");
				}
				break;
			case R.id.bt_share:
				showShare(gb.getShareMess().getShareTitle(), gb.getShareMess().getShareContent(),
						gb.getShareMess().getShareImgUrl(), gb.getShareMess().getShareUrl());
				break;
		}
	}

	/**
	 * Fetches the Chinese name and description on a worker thread, then on the UI thread copies
	 * them into gb when the code is "200" and shows them.
	 */
	private void doTran() {
		showLoadingLater();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = AuctionGoodsController.getGoodsTransMess(id);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissLoading();
						if (!StringUtils.isEmpty(data)) {
							OkGoBean<GoodsBean> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<GoodsBean>>() {
							});
							if (ogb != null && "200".equals(ogb.getCode())) {
								gb.setGoodsNameCh(ogb.getData().getGoodsNameCh());
								gb.setGoodsDescCh(ogb.getData().getGoodsDescCh());

								goodsdetailTvTran.setText("已翻译");
							}
						}
						// isEng is cleared whatever the response was, so the next tap on the
						// button returns to the English text.
						isEng = false;
						goodsdetailIvTran.setImageResource(R.drawable.ico_a);

						goodsdetailTvName.setText("Lot " + gb.getLotNum() + "：" + gb.getGoodsNameCh());
						goodsdetailTvDec.setText(gb.getGoodsDescCh());
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
