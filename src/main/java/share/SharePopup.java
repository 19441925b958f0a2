package share;

import androidx.core.app.ActivityCompat;

/**
 * Receives permission results, as FragmentActivity does: the pre-23 path of a permission request
 * posts them to the activity through this interface.
 */
public interface SharePopup extends ActivityCompat.OnRequestPermissionsResultCallback {
}
