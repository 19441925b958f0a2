/*
 * Runs guided tracing of one letter. onDraw highlights the next few points of the current stroke
 * and, while animating, feeds them to the hand hint and schedules an ActionRunnable that clears
 * the animating flag half a second later. onTouch passes qualifying touches to traceAt, which
 * checks each one against the next expected point. A hit advances pointIndex and strokeIndex,
 * extends the guide, and updates the shared ProgressTracker with its star milestones and bell
 * sounds. After the last point, traceAt plays the finishing sound, logs the result and starts the
 * closing animations. The DrawController's, HandHintController's and ProgressTracker's fields are
 * changed directly.
 */
package app.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import app.compat.BaseFragmentActivity;
import app.media.SoundPlayer;
import app.media.StrokeConfig;
import app.model.LetterData;
import app.model.Stroke;
import app.model.StrokePoint;
import pool.SimplePool;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;
import java.util.Locale;
import util.CollectionUtils;

public final class TraceView extends View implements View.OnTouchListener {
	public final DrawController controller;
	public final SimplePool layout;
	public final Handler handler;
	public final Paint paint;
	public final LetterData letter;
	/**
	 * Supplies per-position tables: PEN_WIDTHS gives the radii and the hit distance, and
	 * STRICT_PEN_WIDTHS gives the alphas. onDraw indexes both up to 6, so each needs seven
	 * entries.
	 */
	public final StrokeConfig pulseTable;
	/**
	 * strokeIndex and pointIndex mark the next point to trace, and hitRadiusSq is the squared
	 * touch tolerance.
	 */
	public int strokeIndex = 0, pointIndex = 0, hitRadiusSq;
	/**
	 * Set only by onDraw, so traceAt ignores touches until the view has drawn at least once.
	 */
	public Stroke currentStroke;
	/**
	 * True while a hint pulse is showing. It is set on construction and after every hit, and
	 * cleared by ActionRunnable.
	 */
	public boolean animating;

	public TraceView(BaseFragmentActivity baseFragmentActivity, DrawController drawController, SimplePool simplePool,
			LetterData letterData) {
		super(baseFragmentActivity.getApplicationContext());
		hitRadiusSq = 2500;
		controller = drawController;
		layout = simplePool;
		AppStore settings = ((MPAppSession) baseFragmentActivity.getApplication()).getStore();
		Context context = baseFragmentActivity.getApplicationContext();
		pulseTable = new StrokeConfig(simplePool.size, settings.getDifficulty());
		letter = letterData;
		int[] Table = (int[]) pulseTable.PEN_WIDTHS;
		// Overrides the 2500 set above. The tolerance is the first pen width, squared so that
		// traceAt can compare squared distances without a square root.
		hitRadiusSq = Table[0] * Table[0];
		handler = new Handler();
		animating = true;
		paint = new Paint();
		paint.setColor(settings.getBrushColor());
		paint.setStrokeWidth(5.0f);
		setLayoutParams(new ViewGroup.LayoutParams(simplePool.size, simplePool.size));
		setOnTouchListener(this);
	}

	public final void traceAt(View view, float x, float y) {
		if (currentStroke != null && currentStroke.points != null && currentStroke.points.size() > pointIndex) {
			StrokePoint point = (StrokePoint) currentStroke.points.get(pointIndex);
			// Stroke points lie on a 500-unit grid scaled to the view: x 250 in a 1026-pixel view
			// maps to 513.
			float pointX = point.x * layout.size / 500.0f, pointY = point.y * layout.size / 500.0f;
			float dx = pointX - x, dy = pointY - y;
			if (dx * dx + dy * dy < hitRadiusSq) {
				DrawController controller = TraceView.this.controller;
				HandHintController hintController = controller.hintController;
				// A hit stops the hand hint by dropping its pending what-0 messages, hiding the
				// hand and clearing its queued points.
				hintController.handler.removeMessages(0);
				hintController.handView.clearAnimation();
				hintController.handView.setVisibility(View.INVISIBLE);
				hintController.pendingPoints.clear();
				hintController.sequence.clear();
				controller.guideView.addScaledPoint(point);
				ProgressTracker progressTracker = controller.progressTracker;
				progressTracker.traced++;
				// traced can go negative, so it is floored at 0 before the integer percentage is
				// taken: 10 of 50 points gives 20.
				int progress = progressTracker.traced < 0 ? 0 : progressTracker.traced;
				progress *= 100;
				progressTracker.percent = progress / progressTracker.total;
				boolean isPlayNativeSound = false;
				// Only the current milestone is tested, so at most one star lights per hit. The
				// thresholds are above 19, 39, 59 and 79 percent, and the fifth star needs every
				// point traced.
				switch (progressTracker.milestone) {
				case 0:
					if (progressTracker.percent > 19) {
						isPlayNativeSound = true;
						progressTracker.star1.setAlpha(0.6f);
					}
					break;
				case 1:
					if (progressTracker.percent > 39) {
						isPlayNativeSound = true;
						progressTracker.star2.setAlpha(0.6f);
					}
					break;
				case 2:
					if (progressTracker.percent > 59) {
						isPlayNativeSound = true;
						progressTracker.star3.setAlpha(0.6f);
					}
					break;
				case 3:
					if (progressTracker.percent > 79) {
						isPlayNativeSound = true;
						progressTracker.star4.setAlpha(0.6f);
					}
					break;
				case 4:
					if (progressTracker.traced == progressTracker.total) {
						isPlayNativeSound = true;
						progressTracker.star5.setAlpha(0.6f);
					}
					break;
				default:
					break;
				}
				if (isPlayNativeSound) {
					progressTracker.milestone++;
					// Bells play only for milestones 1 to 4, because the fifth star fails the
					// under-5 check; completion is marked by the success sound below instead. The
					// sound preference defaults to Yes when unset.
					if (progressTracker.controller != null && progressTracker.milestone < 5) {
						SoundPlayer soundPlayer = MPAppSession.get(progressTracker.controller.activity).getSoundPlayer();
						if (soundPlayer.store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
								.getString("store_key_completion_sound_enabled", "Yes").equals("Yes")) {
							int bell = progressTracker.milestone > 5 ? 5 : progressTracker.milestone;
							soundPlayer.playSound(String.format(Locale.US, "sounds/v2_bell%d.mp3", Integer.valueOf(bell)), false,
									null, null);
						}
					}
				}
				// add new strokeView if needed
				if (pointIndex % 40 == 0) {
					int count = ((Stroke) letter.strokes.get(strokeIndex)).points.size();
					controller.guideView.addStrokeView(count);
					controller.guideView.addScaledPoint(point);
				}
				// After a stroke's last point, tracing moves to the next stroke and opens a stroke
				// view for it. After the last stroke, strokeIndex equals the stroke count, so
				// onDraw draws nothing and onTouch ignores further touches.
				if (++pointIndex >= currentStroke.points.size()) {
					pointIndex = 0;
					if (++strokeIndex < letter.strokes.size()) {
						currentStroke = (Stroke) letter.strokes.get(strokeIndex);
						int size = currentStroke.points.size();
						controller.guideView.addStrokeView(size);
					} else {
						MPAppSession appSession = MPAppSession.get(controller.activity);
						SoundPlayer soundPlayer = appSession.getSoundPlayer();
						if (soundPlayer.store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
								.getString("store_key_completion_sound_enabled", "Yes").equals("Yes")) {
							soundPlayer.playSound(null, false, null, R.raw.v2_success);
						}
						appSession.getHaptics().perform(view, HapticFeedbackConstants.CONFIRM);
						int score = controller.progressTracker.percent;
						DrawFragment drawFragment = controller.fragment;
						AppStore preferences = MPAppSession.get(drawFragment.getHostActivity()).getStore();
						String difficulty = preferences.getDifficulty().name().toLowerCase();
						int finCount = preferences.getFinishedLetterCount();
						// The finished-letter count stops at Integer.MAX_VALUE instead of
						// overflowing, and the logged fin_count is the value after this step.
						if (finCount < Integer.MAX_VALUE) {
							Context context = preferences.context;
							finCount = 1 + finCount;
							context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt("store_key_letter_fin_count",
									finCount).commit();
						}
						drawFragment.analytics.logEvent(
								"fin_letter",
								CollectionUtils.mapOf("score", String.valueOf(score), "difficulty", difficulty, "letter_name",
										drawFragment.letterData.category + "_" + drawFragment.letterData.letter, "fin_count",
										String.valueOf(finCount)));
						// update right arrow icon
						if (drawFragment.letterData.nextLetter != null) {
							drawFragment.rightArrow.setAlpha(1.0f);
							Animation alphaAnimation = new AlphaAnimation(1.0f, 0);
							alphaAnimation.setDuration(600);
							alphaAnimation.setRepeatCount(20000);
							drawFragment.rightArrow.startAnimation(alphaAnimation);
						}
						// start animation for progressCircle
						Animation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setFillAfter(true);
						scaleAnimation.setDuration(1000);
						scaleAnimation.setAnimationListener(new AnimationEndListener(0, progressTracker));
						progressTracker.stars.startAnimation(scaleAnimation);
						// start animation for drawView
						scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setInterpolator(new LinearInterpolator());
						scaleAnimation.setFillAfter(true);
						scaleAnimation.setDuration(3000L);
						scaleAnimation.setAnimationListener(new AnimationEndListener(1, controller));
						controller.drawView.startAnimation(scaleAnimation);
					}
				}
				// Every hit restarts the pulse, so the redraw shows the following points and hands
				// them to the hint.
				animating = true;
				invalidate();
			}
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (strokeIndex < letter.strokes.size()) {
			currentStroke = (Stroke) letter.strokes.get(strokeIndex);
			int strokeSize = currentStroke.points.size();
			// While animating, alpha is divided by 3 to soften the highlight.
			int scale = animating ? 3 : 1;
			ArrayList<StrokePoint> animationPoints = new ArrayList<>();
			// Highlights at most seven points starting at pointIndex, fewer near the end of a
			// stroke. Position k uses the k-th entry of both tables.
			for (int progressIndex = 0, i = pointIndex; i < strokeSize && progressIndex < 7; i++, progressIndex++) {
				StrokePoint point = (StrokePoint) currentStroke.points.get(i);
				animationPoints.add(point);
				paint.setAlpha(((int[]) pulseTable.STRICT_PEN_WIDTHS)[progressIndex] / scale);
				float x = point.x * layout.size / 500.0f, y = point.y * layout.size / 500.0f;
				float radius = layout.scale(((int[]) pulseTable.PEN_WIDTHS)[progressIndex]);
				canvas.drawCircle(x, y, radius, paint);
			}
			if (animating) {
				HandHintController controller = this.controller.hintController;
				controller.startSequence(animationPoints);
				// Drops pending what-0 messages before posting the next ActionRunnable, which sets
				// animating to false and redraws after 500 ms.
				this.handler.removeMessages(0);
				// ActionRunnable clears the animating flag and redraws
				this.handler.postDelayed(new ActionRunnable(0, TraceView.this), 500L);
			} else if (pointIndex > 0) {
				controller.progressTracker.traced -= 5;
			}
		}
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean canTraceInto = true;
		// check if the current stroke index is valid
		if (letter != null && letter.strokes != null && strokeIndex < letter.strokes.size()) {
			int motionAction = motionEvent.getAction();
			switch (motionAction) { // down only for single-point strokes, move always
			case MotionEvent.ACTION_DOWN:
				// A tap can trace only a one-point stroke. Longer strokes must be dragged, since
				// ACTION_DOWN alone does not trace them.
				canTraceInto = ((Stroke) letter.strokes.get(strokeIndex)).points.size() == 1;
				break;
			case MotionEvent.ACTION_MOVE:
				break; // keep canTraceInto = true
			default:
				canTraceInto = false;
			}
			if (canTraceInto) {
				traceAt(view, motionEvent.getX(), motionEvent.getY());
			}
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture even when
		// nothing was traced.
		return true;
	}
}
