package cn.pelrelor.crm.business.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.CrmApplication;
import cn.pelrelor.crm.R;
import cn.pelrelor.crm.business.collection.quick.QuickCollectionActivity;
import cn.pelrelor.crm.business.user.login.LoginActivity;
import cn.pelrelor.crm.business.user.role.RoleSwitchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppDriver {

    /**
     * Lays the list out so the holder at that position exists; without this
     * findViewHolderForAdapterPosition gives null.
     */
    private static View item(View list, int id, int position) {
        RecyclerView rv = list.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeMenusFollowTheStationAndLogoutEndsTheSession() throws Exception {
        MainActivity main = login(MOBILE, PASSWORD, 0);
        // The first tile of the first menu group.
        View quick = item(item(main.getWindow().getDecorView(), R.id.rvMenu, 0), R.id.rvChildMenu, 0);
        assertEquals("快速收款", ((TextView) quick.findViewById(R.id.tvChildMenu)).getText().toString());
        assertNotNull(((ImageView) quick.findViewById(R.id.ivChildMenu)).getDrawable());
        click(quick);
        // Opening a tile records its menu id on the application.
        assertEquals("1101", CrmApplication.getCrmApplication().getMenuId());
        // The quick collection screen is closed so the next started intent is the web tile's.
        next(QuickCollectionActivity.class).finish();
        // A tile in the third group opens a web page, with its menu id appended to the link.
        click(item(item(main.getWindow().getDecorView(), R.id.rvMenu, 2), R.id.rvChildMenu, 0));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18765/h5/menu/daily-report?menuId=1301", web.getStringExtra("url"));

        click(main, R.id.navSetting);
        assertEquals("张敏", text(main, R.id.tvRealName));
        assertEquals("朝阳校区校长", text(main, R.id.tvRole));
        assertEquals("北京朝阳校区", text(main, R.id.tvBranchSchoolName));
        click(main, R.id.tvRole);
        RoleSwitchActivity roles = next(RoleSwitchActivity.class);
        // Picks the second role.
        click(item(roles.getWindow().getDecorView(), R.id.rvRule, 1));
        roles.finish();
        // back on the main screen, as Android brings it back
        ActivityController<Activity> back = ReflectionHelpers.callConstructor(ActivityController.class,
                ClassParameter.from(Activity.class, main), ClassParameter.from(Intent.class, main.getIntent()));
        // Returning to the main screen must reload for the new role: role 12, a new branch, and a
        // different first menu group.
        back.pause().stop().restart().start().resume();
        waitFor(() -> CrmApplication.getCrmApplication().getCurrentRoleBean().getRoleId() == 12);
        assertEquals("北京海淀校区", text(main, R.id.tvBranchSchoolName));
        // The version line reads "点击更新" once the update check answers.
        waitFor(() -> "点击更新".equals(text(main, R.id.tvVersion)));
        assertEquals("电话外呼", ((TextView) item(main.getWindow().getDecorView(), R.id.rvMenu, 0).findViewById(R.id.tvMenuName)).getText().toString());

        // While logged in, a new login screen passes straight on to MainActivity.
        Robolectric.buildActivity(LoginActivity.class).setup();
        next(MainActivity.class);

        click(main, R.id.btnLogout);
        next(LoginActivity.class);
        assertFalse(CrmApplication.getCrmApplication().isLogin());
        // After logout a new login screen stays open instead of passing on.
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}
