package activityresult;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

import activityresult.ResultParser;

import java.util.HashMap;
import java.util.Map;

public final class ResultContractAdapter extends ResultParser
{
	/**
	 * Mode 0 turns a permission result into a map. Any other value wraps the intent and code in
	 * ActivityResult.
	 */
	public final int mode;
	
	public ResultContractAdapter(int mode)
	{
		this.mode = mode;
	}

	@Override public final Object parseResult(Intent intent, int resultCode) {
	    switch (mode) {
	        case 0:
	            // Any code other than RESULT_OK, or a missing intent, gives an empty map.
	            if (resultCode != Activity.RESULT_OK || intent == null) {
	                return java.util.Collections.emptyMap();
	            }

	            String[] permissions =
	                    intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
	            int[] grantResults =
	                    intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
	            if (grantResults == null || permissions == null) {
	                return java.util.Collections.emptyMap();
	            }
	            Map<String, Boolean> result = new HashMap<>();
	            int size = permissions.length;
	            for (int i = 0; i < size; i++) {
	                // Pairs each permission with the result at the same index. A result of 0 means
	                // granted, so ["CAMERA"] with [0] gives {CAMERA=true}.
	                result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
	            }
	            return result;
	        case 1:
	        default:
	            return new ActivityResult(resultCode, intent);
	    }
	}
}
