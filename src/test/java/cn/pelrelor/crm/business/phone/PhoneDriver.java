package cn.pelrelor.crm.business.phone;

import android.app.Activity;
import android.content.Intent;


import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.pelrelor.crm.AppDriver;
import cn.pelrelor.crm.business.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the phone screens from the home menu of the course adviser's station, whose menu holds them.
 */
public abstract class PhoneDriver extends AppDriver {

    /**
     * The screen opened by openFromHome. Tests that close it themselves set this to null so it is
     * not destroyed twice.
     */
    protected ActivityController<? extends Activity> opened;

    /** The user leaves the screen (or logging out has finished it): Android destroys it. */
    @After
    public void leaveScreen() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T openFromHome(String tile, Class<T> type) throws Exception {
        // Station index 1 is the course adviser's, whose menu holds the phone tiles.
        MainActivity main = login(MOBILE, PASSWORD, 1);
        openMenu(main, tile);
        // The menu tap only records the intent. The screen is built from that same intent so it
        // gets the same extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        opened = Robolectric.buildActivity(type, intent).setup();
        return type.cast(opened.get());
    }
}
