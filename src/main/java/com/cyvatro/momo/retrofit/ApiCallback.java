/*
 * Subscribes to Retrofit Observables and turns each stream's signals into three hooks: onSuccess
 * for every emitted model, onFailure with a user-facing message on error, and onFinish once when
 * the stream ends. Network failures, HTTP errors that carry a JSON error body, and other
 * throwables each get their own message. A model that is a BaseResult with a member business code
 * is also passed to ApiVipCodeHandler, and cancelling that dialog calls onVipDialogCancel.
 */
package com.cyvatro.momo.retrofit;

import android.util.Log;

import com.cyvatro.momo.App;
import com.cyvatro.momo.bean.result.BaseResult;
import com.cyvatro.momo.bean.result.ErrorResult;
import com.cyvatro.momo.utils.ApiVipCodeHandler;
import com.cyvatro.momo.utils.NetworkErrorHelper;
import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

public abstract class ApiCallback<M> extends DisposableObserver<M> {
    private String TAG = "ApiCallback";
    public abstract void onFinish();
    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);
    /** 会员业务码弹窗被取消时回调 */
    protected void onVipDialogCancel(M model, BaseResult<?> br) {
        // default no-op
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // 优先检查是否是网络错误
        if (NetworkErrorHelper.isNetworkError(e)) {
            String networkMsg = NetworkErrorHelper.getNetworkErrorMessage(null);
            onFailure(networkMsg);
            onFinish();
            return;
        }

        // This default is kept when the throwable has no message or only whitespace; any non-blank
        // message replaces it.
        String msg = "请求失败，请稍后重试";
        if(e.getMessage() != null && !e.getMessage().trim().isEmpty()){
            msg = e.getMessage();
        }

        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            try {
                if (httpException.response() != null && httpException.response().errorBody() != null) {
                    // OkHttp lets a response body be read only once, so the error text is read
                    // here a single time. If parsing fails, the failure is only logged and the
                    // earlier message stays.
                    String errorStr = httpException.response().errorBody().string();
                    ErrorResult errorResult = new Gson().fromJson(errorStr, ErrorResult.class);
                    if (errorResult != null && errorResult.getMessage() != null) {
                        msg = errorResult.getMessage();
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, "parse error body failed: " + ex.getMessage());
            }
            Log.d(TAG, "code=" + code);
            // This check runs after parsing, so for 502 or 404 this fixed text wins even over a
            // message the server sent.
            if (code == 502 || code == 404) {
                msg = "服务器异常，请稍后再试";
            }
            onFailure(msg);
        } else {
            onFailure(msg);
        }
        onFinish();
    }

    @Override
    public void onNext(M model) {
        Log.w(TAG, "onNext " + model);
        if (model instanceof BaseResult) {
            final BaseResult<?> br = (BaseResult<?>) model;
            int c = br.getCode();
            // 会员相关业务码交给 ApiVipCodeHandler 处理，弹窗取消时回调 onVipDialogCancel
            if (ApiVipCodeHandler.isVipBusinessCode(c)) {
                final M callbackModel = model;
                // The dialog does not stop delivery: onSuccess below still runs for the same
                // model, so a subclass can get both calls.
                ApiVipCodeHandler.handle(App.getCurrentActivity(), c, br.getMessage(), () -> onVipDialogCancel(callbackModel, br));
            }
        }
        onSuccess(model);
    }
    @Override
    public void onComplete() {
        onFinish();
    }
}
