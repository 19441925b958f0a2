package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.lessons.LessonsMenuFragment;
import app.ui.lessons.PurchasePopup;

import b0.i_2;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import holders.LetterCellHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private LessonsMenuActivity lessons;

    @Test
    public void purchaseUpdatesUnlockNothingWithoutVerifiedSignature() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        lessons = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = lessons.findViewById(R.id.lessons_recycler_view);
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();
        LessonsMenuFragment fragment = lessons.menuFragment;
        PurchasePopup popup = fragment.popup.popup;
        ArrayList<SkuDetails> details = new ArrayList<>();
        details.add(new SkuDetails("{\"productId\":\"portuguese.alphanum\",\"price\":\"$1.99\",\"type\":\"inapp\"}"));
        new SkuDetailsHandler(fragment.billing, "portuguese.alphanum", new BillingErrorHandler(fragment.popup, "Small Letters"))
                .onSkuDetailsResponse(i_2.j, details);

        // Buy: the client is not connected, so the launch fails at once.
        popup.buttonContainer.performClick();
        assertTrue(events().containsAll(Arrays.asList("purchase", "iap2_purchase_billing_0", "iap2_purchase_0")));
        assertEquals(lessons.getString(R.string.iap_purchase_failure), popup.messageText.getText().toString());

        // A purchase reported anyway fails verification: no key is decoded, nothing is owned.
        update(0, "{\"productId\":\"portuguese.alphanum\",\"purchaseState\":0}");
        assertTrue(events().containsAll(Arrays.asList("iap2_update_1", "iap2_m_verify_exc", "iap2_m_verify_0")));
        assertFalse(events().contains("iap2_purchase_1"));
        assertTrue(fragment.billing.getOwnedSkus().isEmpty());
        grid.getAdapter().notifyDataSetChanged();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, ((LetterCellHolder) grid.findViewHolderForAdapterPosition(6)).lock.getVisibility());

        // A pending purchase says so.
        popup.buttonContainer.performClick();
        update(0, "{\"productId\":\"portuguese.alphanum\",\"purchaseState\":4}");
        assertEquals(lessons.getString(R.string.iap_purchase_pending), popup.messageText.getText().toString());
        assertTrue(events().contains("iap2_pending"));
        assertTrue(fragment.billing.getOwnedSkus().isEmpty());

        // A cancelled purchase is logged as such.
        popup.buttonContainer.performClick();
        update(1, null);
        assertTrue(events().contains("iap2_cancel"));
    }

    /** The PURCHASES_UPDATED broadcast Play would send; the billing stand-in's receiver passes it on. */
    private void update(int code, String purchase) {
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.putExtra("RESPONSE_CODE", code);
        if (purchase != null) {
            intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase)));
            intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("c2lnbmF0dXJl")));
        }
        lessons.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (g1_2.Event event : FirebaseAnalytics.getInstance(lessons).a.events) {
            names.add(event.name);
        }
        return names;
    }
}
