/*
 * start builds an Hzw through Robolectric's setup and records its controller. After each test,
 * destroyStarted pauses, stops and destroys every recorded controller in the order the activities
 * were started. lua and messages read Robolectric's ShadowLog by tag, keeping the log order, so a
 * test can compare exactly what was logged.
 */
package com.fenbetec.sw;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts Hzw as the launcher would, and reads what reached Lua from the engine bridge's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class HzwTestCase {

    /**
     * A new list for each test, since JUnit makes a new instance of the test class for every test
     * method.
     */
    private final List<ActivityController<Hzw>> started = new ArrayList<ActivityController<Hzw>>();

    protected Hzw start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // normal launch would.
        ActivityController<Hzw> controller = Robolectric.buildActivity(Hzw.class).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyStarted() {
        for (ActivityController<Hzw> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The bridge logs each Lua call under this tag, so the list holds the calls in the order they
     * were made.
     */
    protected static List<String> lua() {
        return messages("Cocos2dxLuaJavaBridge");
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
