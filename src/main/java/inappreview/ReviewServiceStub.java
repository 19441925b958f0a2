/*
 * Abstract binder base for the review service, built with fixed arguments.
 */
package inappreview;

import binder.BaseBinder;

public abstract class ReviewServiceStub extends BaseBinder implements IInAppReviewService {
	public static final int FLAGS;

	static {
		FLAGS = 0;
	}

	protected ReviewServiceStub() {
		super(0, null);
	}
}
