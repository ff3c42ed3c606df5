/*
 * Reads each OkGo response as a JSON envelope of code, message and data, and hands the outcome to
 * the success and error hooks that subclasses override. convertResponse runs first and stores code
 * and message in fields, then returns the data. onSuccess then accepts only code "200" and
 * converts the data to T with the Class or TypeReference given to the constructor. onStart and
 * onFinish share a flag so that an optional progress dialog shows shortly after a request starts
 * and is dismissed when it ends.
 */
package com.belneto.zhongpai.callback;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONReader;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ProgressDialogWidget;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class OkGoCallback<T> extends AbsCallback<T> {

    /**
     * The constructor used decides which one of type and ct is set, and onSuccess uses ct whenever
     * it is non-null.
     */
    private TypeReference<T> type;
    private Class<T> ct;
    private final boolean isShow;
    private ProgressDialogWidget dialog;
    /**
     * code and msg hold the envelope of the response converted most recently, and onSuccess reads
     * them afterwards.
     */
    private String code;
    private String msg;
    public OkGoCallback(Activity activity,boolean isShow,Class<T> ct){
        this.isShow=isShow;
        this.ct=ct;
        // Without isShow no dialog is created, which is why the show and dismiss code also checks
        // dialog for null.
        if (isShow){
            initDialog(activity);
        }
    }

    public OkGoCallback(Activity activity, boolean isShow,TypeReference<T> type)
    {
        this.isShow=isShow;
        this.type=type;
        if (isShow){
            initDialog(activity);
        }
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        JSONReader reader = new JSONReader(body.charStream());
        String json = reader.readString();
        OkGoBean<T> ogb = JsonHelper.parse(json, new TypeReference<OkGoBean<T>>(){});
        LogUtils.i("result === "+ogb.getData()+"  "+ogb.getMessage());
        code = ogb.getCode();
        msg = ogb.getMessage();
        return ogb.getData();
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T>response) {
        // Any code other than "200" goes to error with the server's message, even when the HTTP
        // call itself succeeded.
        if ("200".equals(code)) {
            // A null data field still counts as success and reaches success with t set to null.
            if (response.body()==null){
                success(null,msg);
            }else {
                T t = null;
                // The data is turned back into text and parsed again into T.
                String data = response.body().toString();
                if (ct!=null)
                    t = JsonHelper.parseObject(data, ct);
                else
                    t = JsonHelper.parse(data, type);
                success(t, msg);
            }
        } else {
            error(msg);
        }
    }

    public void error(String info){

    }

    public void success(T t, String msg){

    }

    /**
     * False from onStart until onFinish; the delayed runnable reads it so it does not show the
     * dialog for a request that has already ended.
     */
    private boolean loadingOver;
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        loadingOver=false;
        /*****************
         * 这里处理了一个取巧的方式
         * 由于有的请求很快，已经加载好了，而dialog还没有消失，就导致界面卡死的现象
         * 所以这里增加了判断，如果请求结束的比加载Dialog还快，
         * 就在请求加载完之后把标志loadingOver设为true ，就不让当前的dialog加载了
         * 这样就稍微避免了上面的问题
         *****************/
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The Handler is tied to the looper of the thread that called onStart, and this
                // runnable runs on that thread about 10 ms later.
                if (!loadingOver) {
                    if (isShow) {
                        if (dialog!=null&&!dialog.isShowing())
                            dialog.show();
                    }
                }
            }
        }, 10);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The flag is set before dismissing so that a delayed show that has not run yet also sees
        // the request as finished.
        loadingOver = true;
        if (isShow&&dialog!=null&&dialog.isShowing())
            dialog.dismiss();
    }

    private void initDialog(Activity activity) {
        dialog = new ProgressDialogWidget(activity);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        // HttpException, SocketTimeoutException, ConnectException and UnknownHostException map to
        // fixed network messages; any other exception passes its own message to error.
        if (exception instanceof HttpException) {
            error("网络异常！请检查您的网络状态");
        } else if (exception instanceof SocketTimeoutException) {
            error("链接超时！请检查您的网络状态");
        } else if (exception instanceof ConnectException || exception instanceof UnknownHostException) {
            error("网络中断！请检查您的网络状态");
        }else{
            error(exception.getMessage());
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        upProgress(progress.currentSize,progress.totalSize,progress.fraction,progress.speed);
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

    }
}
