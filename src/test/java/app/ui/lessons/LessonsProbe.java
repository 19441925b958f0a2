package app.ui.lessons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvoro.mozhi101.MainActivity;
import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.portuguese101.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LessonsProbe {
    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.play_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        System.out.println("PROBE started " + intent);
        LessonsMenuActivity act = Robolectric.buildActivity(LessonsMenuActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = act.findViewById(R.id.lessons_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        System.out.println("PROBE span " + ((GridLayoutManager) rv.getLayoutManager()).getSpanCount() + " items " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) sb.append(rv.getAdapter().getItemViewType(i));
        System.out.println("PROBE types " + sb);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            RecyclerView.ViewHolder h = rv.getChildViewHolder(c);
            String d = h.getClass().getSimpleName() + " pos " + h.getAdapterPosition() + " x" + c.getLeft() + " y" + c.getTop() + " w" + c.getWidth();
            ImageView lock = c.findViewById(R.id.lock_image_view); if (lock == null) lock = c.findViewById(R.id.activity_lock_image_view);
            if (lock != null) d += " lock " + lock.getVisibility();
            ImageView img = c.findViewById(R.id.letter_image_view);
            if (img != null) d += " alpha " + img.getAlpha() + " drw " + img.getDrawable();
            if (c instanceof ViewGroup) d += " texts " + texts(c);
            System.out.println("PROBE " + d);
            if (i > 12) break;
        }
        for (int k = 0; k < 20; k++) { Thread.sleep(100); ShadowLooper.idleMainLooper(); }
        ImageView im = rv.getChildAt(1).findViewById(R.id.letter_image_view);
        System.out.println("PROBE after wait drw " + im.getDrawable() + " " + (im.getDrawable()==null?0:im.getDrawable().getIntrinsicWidth()));
        View act7 = rv.getChildAt(7);
        ImageView a1 = act7.findViewById(R.id.activity_image_1);
        System.out.println("PROBE act img " + a1.getDrawable() + " alpha " + act7.findViewById(R.id.activity_panel).getAlpha());
        LessonsMenuFragment f = act.menuFragment;
        { View r = act.getWindow().getDecorView(); r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); r.layout(0,0,1080,1920);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        r.draw(new android.graphics.Canvas(bmp));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/lessons_grid.png")) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); } 
        for (int i = 0; i < rv.getChildCount(); i++) { View c = rv.getChildAt(i); RecyclerView.ViewHolder h = rv.getChildViewHolder(c);
          if (h instanceof holders.ActivityCellHolder) System.out.println("PROBE2 act pos " + h.getAdapterPosition() + " lock " + ((holders.ActivityCellHolder) h).lock.getVisibility() + " a " + ((holders.ActivityCellHolder) h).panel.getAlpha() + " y " + c.getTop()); } }
        System.out.println("PROBE events " + events(act));
        rv.getChildAt(1).performClick();
        Intent di = shadowOf(act).getNextStartedActivity();
        System.out.println("PROBE free click " + di + " " + di.getExtras());
        rv.getChildAt(6).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.PopupWindow w = f.popup.popup.popupWindow;
        System.out.println("PROBE popup showing " + w.isShowing() + " msg " + f.popup.popup.messageText.getText() + " cancel " + f.popup.popup.cancelButton.getVisibility() + " buy " + f.popup.popup.buttonContainer.getVisibility()+ " grid " + f.popup.popup.bannerGrid.getVisibility() + " n " + (f.popup.popup.bannerGrid.getAdapter()==null?-1:f.popup.popup.bannerGrid.getAdapter().getCount()));
        System.out.println("PROBE events " + events(act));
        System.out.println("PROBE next " + shadowOf(act).getNextStartedActivity());
        f.popup.popup.cancelButton.performClick();
        System.out.println("PROBE after cancel showing " + w.isShowing());
        rv.getChildAt(7).performClick();
        System.out.println("PROBE act click showing " + w.isShowing() + " next " + shadowOf(act).getNextStartedActivity());
        billing.BillingManager bm = f.billing;
        PurchasePopup pp = f.popup.popup;
        new billing.SkuDetailsHandler(bm, "portuguese.alphanum", new billing.BillingErrorHandler(f.popup, "Small Letters")).onSkuDetailsResponse(b0.i_2.j, new java.util.ArrayList(java.util.Arrays.asList(new com.android.billingclient.api.SkuDetails("{\"productId\":\"portuguese.alphanum\",\"price\":\"$4.99\",\"type\":\"inapp\"}"))));
        System.out.println("PROBE offer msg " + pp.messageText.getText() + " cancel " + pp.cancelButton.getVisibility() + " buy " + pp.buttonContainer.getVisibility() + " grid " + pp.bannerGrid.getAdapter().getCount());
        View root = pp.popupWindow.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bmp));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/lessons_popup.png")) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        pp.buttonContainer.performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("PROBE buy msg " + pp.messageText.getText() + " events " + events(act));
        Intent pu = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        pu.putExtra("RESPONSE_CODE", 0);
        pu.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new java.util.ArrayList<>(java.util.Arrays.asList("{\"productId\":\"portuguese.alphanum\",\"purchaseState\":4}")));
        pu.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new java.util.ArrayList<>(java.util.Arrays.asList("c2ln")));
        act.sendBroadcast(pu);
        ShadowLooper.idleMainLooper();
        System.out.println("PROBE pending msg " + pp.messageText.getText() + " showing " + pp.popupWindow.isShowing()+ " events " + events(act));
        act.onBackPressed();
        System.out.println("PROBE after back showing " + w.isShowing() + " finishing " + act.isFinishing());
        act.onBackPressed();
        System.out.println("PROBE after back2 finishing " + act.isFinishing());
    }
    static String events(android.app.Activity a) {
        String s = "";
        for (com.google.android.gms.internal.measurement.g1_2.Event e : com.google.firebase.analytics.FirebaseAnalytics.getInstance(a).a.events) s += e.name + (e.params == null ? "" : e.params.toString()) + " ";
        return s;
    }
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + ";";
        String s = "";
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }
}
