/*
 * Serves two roles chosen by its constructor. Built with a Context, it loads an RSA public key
 * from an encoded asset. Built with a PurchaseManager and a category string, it turns billing
 * error codes into popup messages. Both roles share the two Object fields, so each method casts
 * them back to the types its constructor stored, and calling a method on an instance built for the
 * other role fails with ClassCastException. The key text is parsed from JSON and cached
 * statically, then turned into a PublicKey on every call.
 */
package billing;

import app.analytics.AnalyticsHelper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.ui.lessons.PurchasePopup;

import com.lorvoro.portuguese101.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;
import session.ObjectHolder;
import util.ScreenMetrics;

public final class BillingErrorHandler {
    public final Object context;
    public final Object manager;
    /**
     * Static, so every instance shares it; the asset is read again only while this is null or
     * empty, for example after a failed load.
     */
    public static String publicKey;

    public BillingErrorHandler(Context context, AnalyticsHelper manager) {
        this.context = context;
        this.manager = manager;
    }

    public BillingErrorHandler(PurchaseManager manager, String category) {
        this.manager = manager;
        this.context = category;
    }

    /**
     * Builds a two-character string: each character is the first byte of its array minus the last,
     * and substring(0, 1) keeps one copy of it. loadPublicKey passes the result to
     * ScreenMetrics.decodeKey.
     */
    public static String decodeConstant() {
        // placeholder key material
        byte[] encoded = {0, 0, 0, 0, 0, 0, 0, 0};
        char first = (char) (encoded[0] - encoded[7]);
        String prefix = String.valueOf(new char[]{first, first}).substring(0, 1);
        byte[] encodedSecond = {0, 0, 0, 0, 0, 0, 0, 0};
        char second = (char) (encodedSecond[0] - encodedSecond[7]);
        return prefix + String.valueOf(new char[]{second, second}).substring(0, 1);
    }

    public final PublicKey loadPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (TextUtils.isEmpty(publicKey)) {
            try {
                // Reads the whole asset into memory in 8192-byte chunks until read returns -1.
                InputStream inputStream = ((Context) context).getAssets().open("letters/bk.mp3");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (true) {
                    int len = inputStream.read(buffer);
                    if (-1 == len) break;
                    out.write(buffer, 0, len);
                }
                byte[] data = out.toByteArray();

                // The decoded text must be a JSON object with a string field "key"; getString
                // throws if that field is absent.
                ObjectHolder builder = new ObjectHolder(ScreenMetrics.decodeKey(decodeConstant(), "two"));

                String s = builder.decodeText(data);

                JSONObject object = new JSONObject(s);
                publicKey = object.getString("key");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The cached string must be Base64 of an X.509 SubjectPublicKeyInfo encoding, which is the
        // form X509EncodedKeySpec expects.
        byte[] decodedKey = Base64.decode(publicKey, Base64.DEFAULT);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(
                new X509EncodedKeySpec(decodedKey));
    }

    public final void showErrorMessage(int error) {
        // Errors are dropped unless the listener's fragment exists and is resumed.
        if (!PurchaseManager.isFragmentResumed((PurchaseManager) manager)) return;
        if (error == 0) {
            throw null;
        }

        // Codes 1, 2 and 3 select the general, network and store failure strings. Each is shown
        // with the category held in context plus its own tag, and any other non-zero code shows
        // nothing.
        switch (error) {
            case 1:
                PurchasePopup purchasePopup = ((PurchaseManager) manager).popup;
                String string = ((PurchaseManager) manager).activity.getResources().getString(R.string.iap_failure);
                String str = (String) context;
                purchasePopup.showMessageOnUi(string, str, "iap2_m_query_0");
                break;
            case 2:
                purchasePopup = ((PurchaseManager) manager).popup;
                string = ((PurchaseManager) manager).activity.getResources().getString(R.string.iap_network_failure);
                str = (String) context;
                purchasePopup.showMessageOnUi(string, str, "iap2_m_network_0");
                break;
            case 3:
                purchasePopup = ((PurchaseManager) manager).popup;
                string = ((PurchaseManager) manager).activity.getResources().getString(R.string.iap_play_store_failure);
                str = (String) context;
                purchasePopup.showMessageOnUi(string, str, "iap2_m_playstore_0");
                break;
        }

    }
}
