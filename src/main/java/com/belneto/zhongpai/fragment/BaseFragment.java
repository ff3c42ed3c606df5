/*
 * Gives subclasses lazy loading tied to visibility, plus a shared loading dialog that is shown
 * only after a delay, and the stored login token. lazyLoadOnly runs once per instance and
 * lazyLoadAny on every lazy load. Each lazy load fires from setUserVisibleHint once the view
 * exists, or from onActivityCreated when the fragment is already visible. showLoadingLater and
 * dismissLoading share the loadingOver flag, so a quick load never shows the dialog.
 */
package com.belneto.zhongpai.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belneto.zhongpai.widget.ProgressDialogWidget;

public abstract class BaseFragment extends Fragment {

	public abstract void onNetReConnected();

	/**
	 * Set in onCreateView. A visibility hint that comes before the view exists does not load, and
	 * onActivityCreated covers that case.
	 */
	private boolean isCreateView = false;
	private boolean isLoadData = false;
	/**
	 * Cleared by showLoadingLater and set by dismissLoading; the delayed show checks it.
	 */
	private boolean loadingOver = false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		isCreateView = true;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Drops saved child-fragment state so those fragments are not restored on re-creation.
			// It must go before super.onCreate, which restores them.
			final String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser && isCreateView) {
			lazyLoad();
		}
	}

	private void lazyLoad() {
		if (!isLoadData) {
			lazyLoadOnly();
			// Set after the call, so lazyLoadOnly runs at most once per fragment instance.
			isLoadData = true;
		}
		lazyLoadAny();
	}

	protected void lazyLoadAny() {

	}

	protected void lazyLoadOnly() {

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getUserVisibleHint() ) {
			lazyLoad();
		}
	}

	protected void showToast(final String str) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showShort(str);
			}
		}).start();
	}

	private ProgressDialogWidget dialog;
	private void initLoading(Context context) {
		dialog = new ProgressDialogWidget(context);
	}
	private void initLoading(String msg, Context context) {
		dialog = new ProgressDialogWidget(context, msg);
	}

	public void showLoading(Context context) {
		// The dialog is built once on first use and then reused, so the context of the first call
		// is the one it keeps.
		if (dialog == null) {
			initLoading(context);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void showLoading(String msg, Context context) {
		if (dialog == null) {
			initLoading(msg, context);
		}
		if (!dialog.isShowing()) {
			dialog.show();
			dialog.setMessage(msg);
		} else {
			dialog.setMessage(msg);
		}
	}

	public void showLoadingLater(final Context context){
		loadingOver = false;
		// new Handler() binds to the calling thread's looper, so this must be called from a looper
		// thread such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!loadingOver){
					showLoading(context);
				}
			}
		}, 500);
	}

	public void dismissLoading() {
		// Set before dismissing so a pending delayed show is skipped: a reply at 300 ms sets it,
		// and at 500 ms nothing appears.
		loadingOver = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	private Activity activity;
	private PopupWindow popShare;

	public String getTokenId() {
		// Reads key "tokenId" from the "token" preferences file; the default is an empty string.
		return SPUtils.getInstance("token").getString("tokenId","");
	}
}
