package cn.pelrelor.crm.business;

import android.app.Activity;

import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.business.main.MainActivity;
import cn.pelrelor.crm.business.user.station.StationSelectDialog;
import cn.pelrelor.crm.widget.toast.Toasty;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Business helpers shared by several screens.
 */
public class BusinessUtil {

    /**
     * 选择岗位弹窗。点列表里的岗位直接进入主页；确定用当前岗位进入主页；取消只关闭弹窗。
     */
    public static void showStationSelectDialog(Activity activity) {
        StationSelectDialog dialog = new StationSelectDialog(activity);
        dialog.setListener(new StationSelectDialog.OnViewClickListener() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                // Confirm needs a current station. Without one, the dialog stays open and shows a
                // warning.
                if (CrmApplication.getCrmApplication().getUserBean().getCurrentStation() == null) {
                    Toasty.warning(activity, "请选择岗位").show();
                    return;
                }
                dialog.dismiss();
                // Other screens finish before the main route opens, so back does not return to
                // them. MainActivity itself is kept.
                if (!(activity instanceof MainActivity)) {
                    activity.finish();
                }
                ARouter.getInstance().build("/app/main").navigation();
            }
        });
        dialog.show();
    }
}
