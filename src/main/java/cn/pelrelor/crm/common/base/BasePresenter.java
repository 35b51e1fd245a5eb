/*
 * Holds a view reference and a Retrofit service, and tracks request subscriptions so they can all
 * be cancelled together. The service type is read from the first type argument of the subclass's
 * generic superclass, so a presenter must extend this class directly with a concrete interface as
 * Biz.
 */
package cn.pelrelor.crm.common.base;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.bean.res.UserBean;
import cn.pelrelor.crm.common.http.http.RetrofitHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;
import java.util.TreeMap;

/**
 * <p>描述：Presenter基类</p>
 */
public abstract class BasePresenter<Biz, View> {

    /**
     * Subscriptions added here are disposed by cancelRequest; clear leaves the container usable
     * for later requests.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * 成功响应码
     */
    public static final int SUCCESS_RESULT_CODE = 1;

    public View view;
    public Biz biz;

    {
        //获取泛型参数
        biz = (Biz) RetrofitHelper.getRetrofitInstance().create(
                (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    public BasePresenter(View view) {
        this.view = view;
    }


    public UserBean getUserBean() {
        return CrmApplication.getCrmApplication().getUserBean();
    }


    /**
     * 请求参数
     */
    protected TreeMap<String, Object> getParamsTreeMap() {
        return new TreeMap<>();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * 取消网络请求
     */
    public void cancelRequest() {
        compositeDisposable.clear();
    }
}
