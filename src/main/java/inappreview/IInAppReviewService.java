/*
 * Binder interface with a single call that sends a package name and a bundle, with replies
 * arriving through a callback.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import callback.ReviewCallback;

public abstract interface IInAppReviewService extends IInterface {
    void requestInAppReview(String packageName, Bundle bundle, ReviewCallback callback) throws RemoteException;
}
