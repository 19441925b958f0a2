/*
 * Checks both modes of ResultContractAdapter against an intent that carries permission names and
 * grant results. Mode 0 yields a permission map only for an OK result, and mode 1 wraps the result
 * untouched.
 */
package activityresult;

import static org.junit.Assert.*;

import android.content.Intent;
import androidx.activity.result.ActivityResult;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultContractAdapterTest {

    @Test
    public void permissionResultsMapOnlyWhenOk() {
        Intent data = new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"CAMERA", "MIC"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[] {0, -1});
        Map<String, Boolean> expected = new HashMap<>();
        expected.put("CAMERA", true);
        expected.put("MIC", false);
        ResultContractAdapter permissions = new ResultContractAdapter(0);
        // -1 is Activity.RESULT_OK.
        assertEquals(expected, permissions.parseResult(data, -1));
        // Result code 0, RESULT_CANCELED, gives an empty map, and so do a null intent and an
        // intent without the extras.
        assertEquals(Collections.emptyMap(), permissions.parseResult(data, 0));
        assertEquals(Collections.emptyMap(), permissions.parseResult(null, -1));
        assertEquals(Collections.emptyMap(), permissions.parseResult(new Intent(), -1));
        ActivityResult result = (ActivityResult) new ResultContractAdapter(1).parseResult(data, -1);
        assertEquals(-1, result.getResultCode());
        // The same intent object is kept, not a copy of it.
        assertSame(data, result.getData());
    }
}
