/*
 * Base for the app's fragments: it inflates the subclass's ViewBinding by reflection and creates
 * the Retrofit ApiStores and the GlobalDialog on each onCreateView. It then calls the subclass's
 * initView once the view exists. Network Observables go through addSubscription, which runs them
 * on the IO scheduler, delivers results on the main thread and tracks each observer so onDestroy
 * can dispose them.
 */
package com.cyvatro.momo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.cyvatro.momo.retrofit.ApiClient
import com.cyvatro.momo.retrofit.ApiStores
import com.cyvatro.momo.utils.GlobalDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类，通过反射创建 ViewBinding
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding : VB?= null
    protected val viewBinding: VB
        get() = _binding!!
    var TAG:String = javaClass.simpleName
    private var mCompositeDisposable: CompositeDisposable? = null
    protected lateinit var apiStores: ApiStores
    lateinit var  globalDialog : GlobalDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        apiStores = ApiClient.retrofit().create(ApiStores::class.java)
        globalDialog = GlobalDialog(activity)
        _binding = initBinding(inflater,container)
        return viewBinding.root
    }

    protected abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs after the binding, apiStores and globalDialog exist, so subclasses can use
        // all three there.
        initView()
    }

    /**
     * 页面跳转
     */
    fun jumpActivity(activity: Class<*>){
        requireActivity().startActivity(Intent(this.activity,activity))
    }
    /**
     * 网络请求处理
     */
    fun <T> addSubscription(observable: Observable<T>, observer: DisposableObserver<T>) {
        // The container is created lazily on the first request.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(observer)
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }

    override fun onDestroy() {
        // clear disposes every tracked observer, so pending requests deliver no further callbacks.
        mCompositeDisposable?.clear()
        super.onDestroy()
    }

    private fun initBinding(inflater: LayoutInflater,container: ViewGroup?):VB{
        // This only works when the subclass extends BaseFragment with a concrete binding type
        // directly, since it reads the first type argument of the immediate superclass.
        val type = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        val method = bindingClass.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Calls the generated static inflate(inflater, parent, attachToParent) with false, leaving
        // attachment of the view to the fragment framework.
        return method.invoke(null, inflater, container, false) as VB
    }
}
