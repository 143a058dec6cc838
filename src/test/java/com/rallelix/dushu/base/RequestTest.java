/*
 * Sends real requests through UserPre with a Recorder as the callback and checks which callback
 * each reply reaches: a parsed bean in success, a stale access_id cleared with the login screen
 * opened, or onFaild when nothing answers. Each test starts one request and then holds in waitFor
 * until the Recorder or the stored preference shows the outcome, and only then asserts.
 */
package com.rallelix.dushu.base;

import com.draralor.net.callback.GActivityCallback;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.activity.SplashActivity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.bean.UserCodeBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The base module's request path: the envelope rule of BaseRequestCallBack through a Pre class. */
public class RequestTest extends AppTestSupport {

    /**
     * Keeps only what success and onFaild hand over; what starts at -1 so a wait can tell when
     * success has run, and the other callbacks do nothing.
     */
    static class Recorder implements GActivityCallback {
        Object data;
        int what = -1;
        Throwable failure;

        public void success(Object data, int requestCode) {
            this.data = data;
            what = requestCode;
        }

        public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
            failure = ex;
        }

        public void onResult(int resultCode, Object... objectData) {
        }

        public void onNetStart() {
        }

        public void onNetFinish() {
        }
    }

    @Test
    public void answeredRequestReachesSuccessWithTheParsedBean() {
        Recorder callback = new Recorder();
        new UserPre(callback).getVerificationCode("13900000101", "1");
        waitFor(() -> callback.what != -1);
        // success must report request code 11 and a UserCodeBean whose isSuccess is true.
        assertEquals(11, callback.what);
        assertTrue(((UserCodeBean) callback.data).isSuccess());
    }

    @Test
    public void expiredSessionClearsTheLoginAndOpensTheLoginScreen() {
        SplashActivity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A stored access_id of "stale" lets the wait below see it become empty once the reply has
        // been handled.
        SharePreferenceUtil.setSharedStringData(screen, "access_id", "stale");
        Recorder callback = new Recorder();
        new UserPre(callback).getMyAccountInfo("stale", "0");
        waitFor(() -> SharePreferenceUtil.getSharedStringData(screen, "access_id").isEmpty());
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The expired-session reply must never reach success, so the Recorder's data stays null.
        assertNull(callback.data);
    }

    @Test
    public void requestToAServerThatIsDownReachesOnFaild() {
        // This is port 1 on the local host, and the test expects the request to end in onFaild
        // with no data.
        System.setProperty("dushu.server", "http://127.0.0.1:1");
        Recorder callback = new Recorder();
        new UserPre(callback).getVerificationCode("13900000102", "1");
        waitFor(() -> callback.failure != null);
        assertNull(callback.data);
    }
}
