/*
 * Starts AppActivity under Robolectric with the statistics server running, then checks that a
 * register request was sent and that both banner kinds and a splash container sit in the
 * activity's content view.
 */
package org.cocos2dx.javascript;

import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.example.rqGame.StatServer;
import com.mediamain.android.view.FoxStreamerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startRegistersTheDeviceAndShowsTheSplashOverBothBanners() throws Exception {
        StatServer stat = StatServer.start(RuntimeEnvironment.getApplication());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertNotNull(stat.next("register", null));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Only the classes of the children are compared, so the check holds whatever order the
        // banners were added in.
        List<Class<?>> shown = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            shown.add(content.getChildAt(i).getClass());
        }
        assertTrue(shown.contains(ATBannerView.class));
        assertTrue(shown.contains(FoxStreamerView.class));
        // The last child is drawn over the others, so the splash is expected there, holding one
        // view.
        ViewGroup splash = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, splash.getChildCount());
        assertEquals(1, AppActivity.getSplashAdStatus());
    }
}
