/*
 * Advances the hand hint one step when its translation ends, recording the point just reached as
 * the owner's current point.
 */
package app.draw;

import android.view.animation.Animation;

import app.model.StrokePoint;

public final class HintAnimationListener implements Animation.AnimationListener {
    public final HandHintController owner;
    public final StrokePoint point;

    public HintAnimationListener(HandHintController handHintController, StrokePoint strokePoint) {
        this.owner = handHintController;
        this.point = strokePoint;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A null currentPoint means startSequence has reset the hint, so a late end callback is
        // ignored rather than starting a second chain.
        if (owner.currentPoint != null) {
            owner.currentPoint = point;
            owner.animateNextPoint();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
