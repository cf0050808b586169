// Stand-in for a ShareSDK platform: the sign-in services are not rebuilt here. showUser and
// authorize answer from its db: onComplete while an account is signed in, else onError.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

    // What each answer was for, handed to the listener.
    private static final int ACTION_AUTHORIZE = 1;
    private static final int ACTION_SHOW_USER = 2;

    private final Context context;
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount() {
        db.clear();
    }

    /** There is no single sign-on app here, so the setting changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * The account argument is ignored, and the answer always describes the signed-in account,
     * unlike ShareSDK, where null means the authorized user.
     */
    public void showUser(String account) {
        answer(ACTION_SHOW_USER);
    }

    public void authorize() {
        answer(ACTION_AUTHORIZE);
    }

    private void answer(int action) {
        if (listener == null) {
            return;
        }
        if (!isValid()) {
            listener.onError(this, action, new IllegalStateException("No " + name + " account is signed in"));
            return;
        }
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.getUserId());
        res.put("name", db.getUserName());
        listener.onComplete(this, action, res);
    }
}
