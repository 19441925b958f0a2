/*
 * Exercises the purchase popup shown when a locked letter is tapped, while the billing client
 * never connects. open() launches the lesson menu and taps the locked cell at position 6, so every
 * test starts with the popup showing the store failure. offer() feeds sku details straight into
 * SkuDetailsHandler as if Play had answered the query, and update() sends the PURCHASES_UPDATED
 * broadcast that the billing receiver reacts to. The tests then read the popup's text and buttons,
 * the owned skus and the names of logged analytics events.
 */
package app.ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b0.i_2;
import billing.BillingErrorHandler;
import billing.SkuDetailsHandler;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchasePopupTest {
    private LessonsMenuActivity lessons;
    private RecyclerView grid;
    /**
     * The window held by the lesson menu's popup wrapper, taken once in open() and reused across
     * every close and reopen.
     */
    private PurchasePopup popup;

    @Test
    public void lockedLetterOpensPopupWithFailureThenOffer() throws Exception {
        open();
        // The client never connects: the query fails and only cancel is offered.
        assertTrue(popup.popupWindow.isShowing());
        assertEquals(lessons.getString(R.string.iap_play_store_failure), text());
        assertEquals(View.GONE, popup.buttonContainer.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        // Names logged by the setup, the sku query and the store failure; containsAll ignores
        // their order and any other events.
        assertTrue(events().containsAll(List.of("iap2_setup_0", "iap2_m_query_0", "iap2_m_playstore_0")));

        // Cancel, a tap on the dimmed background and back each close it.
        popup.cancelButton.performClick();
        assertFalse(popup.popupWindow.isShowing());
        // Each reopening taps the same locked cell, and the same popup object shows again, so
        // isShowing is checked on one window throughout.
        lockedCell().performClick();
        popup.rootView.performClick();
        assertFalse(popup.popupWindow.isShowing());
        lockedCell().performClick();
        // Back while the popup is showing closes it without finishing the activity.
        lessons.onBackPressed();
        assertFalse(popup.popupWindow.isShowing());
        assertFalse(lessons.isFinishing());

        // Sku details supplied by the test turn it into the bundle offer with its sample letters.
        lockedCell().performClick();
        // The alphanum bundle offered from Small Letters yields a message naming everything the
        // bundle covers at the supplied price, swaps cancel for the buy buttons, fills the banner
        // grid with 16 samples and logs iask_2.
        offer("portuguese.alphanum", "Small Letters");
        assertEquals(lessons.getString(R.string.iap_purchase_message_3,
                "all small and capital letters, numbers, and quizzes", "$1.99"), text());
        assertEquals(View.VISIBLE, popup.buttonContainer.getVisibility());
        assertEquals(View.GONE, popup.cancelButton.getVisibility());
        assertEquals(16, popup.bannerGrid.getAdapter().getCount());
        assertTrue(events().contains("iask_2"));
    }

    @Test
    public void singlePackOfferNamesThePack() throws Exception {
        open();
        // A single pack yields the message that names the pack and its category and logs iask_1.
        offer("portuguese.numbers", "Numbers");
        assertEquals(lessons.getString(R.string.iap_purchase_message, "numbers", "Numbers", "$1.99"), text());
        assertTrue(events().contains("iask_1"));
    }

    @Test
    public void purchaseUpdatesUnlockNothingWithoutVerifiedSignature() throws Exception {
        open();
        offer("portuguese.alphanum", "Small Letters");
        // Buy: the client is not connected, so the launch fails at once.
        popup.buttonContainer.performClick();
        assertTrue(events().containsAll(List.of("purchase", "iap2_purchase_billing_0", "iap2_purchase_0")));
        assertEquals(lessons.getString(R.string.iap_purchase_failure), text());

        // A purchase reported anyway fails verification (no key is decoded) and unlocks nothing.
        update(0, "{\"productId\":\"portuguese.alphanum\",\"purchaseState\":0}");
        assertTrue(events().containsAll(List.of("iap2_update_1", "iap2_m_verify_exc", "iap2_m_verify_0")));
        assertFalse(events().contains("iap2_purchase_1"));
        assertTrue(lessons.menuFragment.billing.getOwnedSkus().isEmpty());

        popup.buttonContainer.performClick();
        // Purchase state 4 shows the pending message and still unlocks nothing.
        update(0, "{\"productId\":\"portuguese.alphanum\",\"purchaseState\":4}");
        assertEquals(lessons.getString(R.string.iap_purchase_pending), text());
        assertTrue(lessons.menuFragment.billing.getOwnedSkus().isEmpty());

        popup.buttonContainer.performClick();
        // Response code 1, the Play Billing user-canceled code, is sent with no purchase lists and
        // logs iap2_cancel.
        update(1, null);
        assertTrue(events().contains("iap2_cancel"));
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.play_layout).performClick();
        lessons = Robolectric.buildActivity(LessonsMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        grid = lessons.findViewById(R.id.lessons_recycler_view);
        popup = lessons.menuFragment.popup.popup;
        lockedCell().performClick();
    }

    private View lockedCell() {
        return grid.findViewHolderForAdapterPosition(6).itemView;
    }

    private String text() {
        return popup.messageText.getText().toString();
    }

    /** What the billing client hands over when Play answers a sku details query. */
    private void offer(String sku, String category) throws Exception {
        ArrayList<SkuDetails> details = new ArrayList<>();
        // The JSON carries productId, price and type inapp; the price string is what the offer
        // messages show.
        details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"price\":\"$1.99\",\"type\":\"inapp\"}"));
        // The handler is built on the menu fragment's own billing object and popup, so its
        // response updates the popup under test, with the category passed to the error handler.
        new SkuDetailsHandler(lessons.menuFragment.billing, sku, new BillingErrorHandler(lessons.menuFragment.popup, category))
                .onSkuDetailsResponse(i_2.j, details);
    }

    /** The PURCHASES_UPDATED broadcast Play would send; the billing stand-in's receiver passes it on. */
    private void update(int code, String purchase) {
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.putExtra("RESPONSE_CODE", code);
        // With no purchase, only the response code is sent.
        if (purchase != null) {
            intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase)));
            // The signature list has one entry per purchase, matching the data list in length.
            intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("c2lnbmF0dXJl")));
        }
        lessons.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs whatever the receiver posts, so
        // its effects are visible when update() returns.
        ShadowLooper.idleMainLooper();
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        // Names come out in the order logged across the whole test, because the analytics instance
        // is shared.
        for (MeasurementClient.Event event : FirebaseAnalytics.getInstance(lessons).measurementClient.events) {
            names.add(event.name);
        }
        return names;
    }
}
