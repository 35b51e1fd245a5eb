/*
 * Callback the home screen implements to receive a replacement menu list.
 */
package cn.pelrelor.crm.business.main.home;

import cn.pelrelor.crm.bean.res.MenuBean;

import java.util.List;

public interface IHomeView {

    void refreshMenu(List<MenuBean> menuBeans);
}
