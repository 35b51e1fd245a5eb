package cn.pelrelor.crm.business.main;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.bean.res.RoleBean;
import cn.pelrelor.crm.common.base.BasePresenter;
import cn.pelrelor.crm.common.http.CustomObserver;
import cn.pelrelor.crm.common.http.http.BaseAck;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

/**
 * Loads the menus of the current station's role for the main screen.
 */
public class MainPresenter extends BasePresenter<ApiBiz, IMainView> {

    public MainPresenter(IMainView view) {
        super(view);
    }

    /**
     * 查询岗位角色的菜单
     */
    public void queryRoleMenu(long roleId) {
        TreeMap<String, Object> paramsTreeMap = getParamsTreeMap();
        paramsTreeMap.put("roleId", roleId);
        biz.queryRoleMenu(paramsTreeMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<BaseAck<RoleBean>>(this) {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        view.showRoleMenuError(errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseAck<RoleBean> ack) {
                        if (ack == null) {
                            view.showRoleMenuError("返回数据空");
                        } else if (ack.getCode() == 1 && ack.getData() != null) {
                            view.showRoleMenu(ack.getData());
                        } else {
                            view.showRoleMenuError(ack.getMessage());
                        }
                    }
                });
    }
}
