/*
 * Passes the home view to BasePresenter and adds no requests or state of its own.
 */
package cn.pelrelor.crm.business.main.home;

import cn.pelrelor.crm.ApiBiz;
import cn.pelrelor.crm.common.base.BasePresenter;

public class HomePresenter extends BasePresenter<ApiBiz, IHomeView> {
    public HomePresenter(IHomeView view) {
        super(view);
    }

}
