package app.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.fragment.app.e_2;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The update info answer of the in-app update check MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateInfoTest {
    @Test
    public void updateInfoBranches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        e_2 holder = MPAppSession.get(activity).activityHolder;
        TaskDispatcher check = new TaskDispatcher(0, holder, activity);
        PendingIntent flow = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

        check.d(new w2.a_2(1, flow));
        check.d(new w2.a_2(2, null));
        assertEquals("[m_ia_up_imm_0]", updateEvents(activity).toString());
        assertFalse(holder.updateStarted);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());

        w2.a_2 info = new w2.a_2(2, flow);
        check.d(info);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(1987, request.requestCode);
        assertTrue(holder.updateStarted);
        check.d(info);
        assertSame(request, shadowOf(activity).getLastIntentSenderRequest());
        assertEquals("[m_ia_up_imm_0, m_ia_up, m_ia_up]", updateEvents(activity).toString());
    }

    private static java.util.List<String> updateEvents(MainActivity activity) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (g1_2.Event event : FirebaseAnalytics.getInstance(activity).a.events) {
            if (event.name.startsWith("m_ia_up")) {
                names.add(event.name);
            }
        }
        return names;
    }
}
