/*
 * Base for the app's screens. onCreate builds the view binding from the subclass's generic type
 * and installs it, registers the activity with App, wires the optional title and back button, and
 * creates the Retrofit ApiStores. Only after all that does it call the subclass's initView, so
 * initView can rely on viewBinding and apiStores. Network work goes through addSubscription, which
 * runs an observable on the io scheduler, delivers results on the main thread and tracks the
 * observer so onDestroy can dispose it.
 */
package com.cyvatro.momo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.cyvatro.momo.App;
import com.cyvatro.momo.R;
import com.cyvatro.momo.retrofit.ApiClient;
import com.cyvatro.momo.retrofit.ApiStores;
import com.cyvatro.momo.utils.GlobalDialog;
import com.cyvatro.momo.utils.ImmersiveManager;
import com.cyvatro.momo.utils.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    private CompositeDisposable mCompositeDisposable;
    private TextView title;
    public ApiStores apiStores;
    public GlobalDialog globalDialog;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public String TAG=getClass().getSimpleName();
    public VB viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalDialog = new GlobalDialog(this);
        // Subclasses opt in by overriding isFullActivity. The check runs before setContentView,
        // and the layout flags let the content extend under the status bar.
        if (isFullActivity()){
            ImmersiveManager.immersiveAboveAPI23(this,0,0,true);//设置透明底部导航
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        viewBinding = createBinding(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        // Overridable hook, called only once the content view is installed.
        applyStatusBarAfterSetContentView();
        App.addActivity(this);
        // The back button iv_finish and the title tv_title are optional. The title is looked up
        // first, so a layout without iv_finish still gets it; a missing iv_finish is logged.
        try {
            title= (TextView) findViewById(R.id.tv_title);
            findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            Log.e("continue", e.getMessage());
        }
        // Created before initView so a subclass's setup code can issue requests straight away.
        apiStores = ApiClient.retrofit().create(ApiStores.class);
        initView();

    }

    // Inflates the binding class given as the generic type argument of the subclass
    private VB createBinding(LayoutInflater inflater) {
        try {
            // Reads the type argument of the direct superclass, so it only resolves when the
            // subclass itself extends BaseActivity with a concrete binding, as in
            // BaseActivity<SomeBinding>. Any exception here is printed and null is returned.
            Class<VB> vbClass = (Class<VB>)
                    ((ParameterizedType)
                            getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
            // Generated binding classes expose a static inflate(LayoutInflater), so invoke is
            // given a null receiver.
            Method inflateMethod = vbClass.getMethod("inflate", LayoutInflater.class);
            return (VB) inflateMethod.invoke(null, inflater);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public abstract void initView();
    public void setActivityTitle(String title){
        this.title.setText(title);
    }
    public void initSubscription() {
    }
    public void jumpActivity(Class activity){
        startActivity(new Intent(BaseActivity.this,activity));
    }
    public boolean isFullActivity(){
        return false;
    };
    protected void applyStatusBarAfterSetContentView() {
        StatusBarUtil.INSTANCE.setTransparentStatusBar(this,true);
    }

    /**
     * The observer is added to the composite before subscribing, so onDestroy can dispose it even
     * while the request is still running. The composite is created on first use.
     */
    public void addSubscription(Observable observable, DisposableObserver observer) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        mCompositeDisposable.add(observer);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

    }

    @Override
    protected void onDestroy() {
        App.removeActivity(this);

        // clear disposes every tracked observer, so no result reaches a destroyed activity, and
        // the composite stays usable.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }

        if (globalDialog != null)
            globalDialog.dismiss();

        super.onDestroy();
    }
}
