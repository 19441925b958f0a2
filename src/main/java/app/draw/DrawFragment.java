/*
 * Builds the letter-tracing screen for one letter. onCreateView reads the category and letter
 * arguments and copies that letter's strokes and navigation flags out of the shared letter JSON
 * into a LetterData. It then hands that data to a DrawController and wires up the views the
 * controller owns. In freestyle difficulty the controller gets a freestyle board; otherwise it
 * gets a TraceView, a stroke guide and a progress tracker. Buttons and neighbour previews send
 * clicks to ButtonClick and LetterClick with this fragment, and openLetter swaps in a fresh
 * instance of this screen for another letter. The tracing code later reads letterData and
 * rightArrow back from this fragment when a letter is finished.
 */
package app.draw;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsHelper;
import ui.ScreenScalerFactory;
import ui.ScreenScaler;
import ui.BaseFragment;
import app.compat.BaseFragmentActivity;
import app.compat.SettingKeys;
import app.listeners.DrawListener;
import app.media.FadeTouchListener;
import app.media.LetterConfigParser;
import app.media.StrokeConfig;
import app.media.ViewHelper;
import model.Difficulty;
import app.model.LetterData;
import app.model.LineWidth;
import app.model.Stroke;
import app.model.StrokePoint;
import pool.SimplePool;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.CollectionUtils;
import util.ScreenMetrics;

public class DrawFragment extends BaseFragment implements DrawScreen, DrawListener {
	public static final int DEFAULT_INDEX = 0;
	/**
	 * Created in onCreateView and holds every tracing view, so it is null until the view has been
	 * built.
	 */
	public DrawController controller;
	public LetterData letterData;
	/**
	 * onBackPressed reads this popup's window, so it must exist before back is handled.
	 */
	public SharePopup sharePopup;
	/**
	 * Kept as a field so the tracing code can start pulsing it once the letter is finished.
	 */
	public ImageView rightArrow;
	public TextView shareLinkText;
	public ScreenScaler screenScaler;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		initScreen(savedInstanceState, "draw");
		// Built here, before onCreateView, because onCreateView passes it to styleRoot and to the
		// DrawController.
		screenScaler = ScreenScalerFactory.create(getHostActivity());
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		StrokePoint point;
		// Both arguments are required, and letter is parsed as a decimal integer further down, so
		// letters within a category are keyed 0, 1, 2 and so on.
		final String letterGroup = arguments.getString("category"), letter = arguments.getString("letter");
		View view = inflater.inflate(R.layout.fragment_draw, container, false);
		screenScaler.styleRoot(view);
		AppStore preferences = MPAppSession.get(getHostActivity()).getLetterConfig();
		Context context = getContext();
		LetterData letterData = new LetterData();
		letterData.category = letterGroup;
		letterData.letter = letter;
		try {
			// Every category is scanned, and only the one whose name equals the category argument
			// fills letterData. If none matches, letterData keeps only its category and letter. A
			// JSON error is printed and swallowed, which leaves letterData partly filled.
			JSONArray categories = AppStore.letterConfig.getJSONArray("categories");
			for (int j = 0; j < categories.length(); j++) {
				JSONObject categoryObject = categories.getJSONObject(j);
				if (letterGroup.equals(categoryObject.getString("name"))) {
					// copy required letter data
					JSONObject object = categoryObject.getJSONObject("letters"), letterObject = object.getJSONObject(letter);
					// points is an array of strokes, and each stroke is an array of objects with x
					// and y. TraceView reads these coordinates on a 500 by 500 grid.
					JSONArray points = letterObject.getJSONArray("points");
					String traceWidth = categoryObject.optString("traceWidth");
					// Any traceWidth other than small, including a missing one, falls back to the
					// default width.
					letterData.lineWidth = ("small".equals(traceWidth)) ? LineWidth.SMALL : LineWidth.DEFAULT;
					boolean allLettersAreFree = ((LetterConfigParser) preferences.data).isLetterFree(categoryObject);
					HashSet<String> freeLetters = ((LetterConfigParser) preferences.data).parseFreeLetters(categoryObject);
					for (int i = 0; i < points.length(); i++) {
						JSONArray pointArray = points.getJSONArray(i);
						Stroke stroke = new Stroke();
						for (int k = 0; k < pointArray.length(); k++) {
							JSONObject pointObject = pointArray.getJSONObject(k);
							int x = pointObject.getInt("x");
							int y = pointObject.getInt("y");
							point = new StrokePoint(x, y);
							stroke.points.add(point);
						}
						letterData.strokes.add(stroke);
					}
					// Neighbours are found by number: letter 3 gives previous 2 and next 4. Each
					// is kept only if that key exists in the category's letters object, so at
					// either end of the range the neighbour stays null.
					int currentLetterIndex = Integer.parseInt(letter);
					String previousLetter = "" + (currentLetterIndex - 1), nextLetter = "" + (currentLetterIndex + 1);
					if (object.has(previousLetter)) {
						letterData.previousLetter = previousLetter;
						letterData.previousFree = allLettersAreFree || freeLetters.contains(previousLetter);
						letterData.previousDisabled = letterObject.optBoolean("disablePreviousNavigation");
					}
					if (object.has(nextLetter)) {
						letterData.nextLetter = nextLetter;
						letterData.nextFree = allLettersAreFree || freeLetters.contains(nextLetter);
						letterData.nextDisabled = letterObject.optBoolean("disableNextNavigation");
					}
					// A letter counts as free when the whole category is free or when its key is
					// in the free-letter set.
					letterData.free = allLettersAreFree || freeLetters.contains(letterData.letter);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.letterData = letterData;
		controller = new DrawController(DrawFragment.this, letterData, this, screenScaler);

		// initialize "draw_view"
		controller.drawView = (RelativeLayout) view.findViewById(R.id.draw_view);
		controller.drawView.setClipChildren(false);
		BaseFragmentActivity activity = controller.activity;
		AppStore settings = MPAppSession.get(activity).getStore();
		ViewGroup drawView = controller.drawView;
		ViewGroup.LayoutParams layoutParams = drawView.getLayoutParams();
		// The drawing area is a square at 95% of the screen width, in integer pixels: a screen
		// 1080 pixels wide gives 1026.
		controller.size = ScreenMetrics.getWidth(context) * 95 / 100;
		layoutParams.width = controller.size;
		layoutParams.height = controller.size;
		drawView.setLayoutParams(layoutParams);
		// initialize gridView
		SimplePool pool = new SimplePool(controller.size, controller.letterData.lineWidth);
		ImageItemView gridView = new ImageItemView(activity, pool, controller.letterData);
		// Child views stack in the order they are added, so the grid stays beneath the tracing
		// layers and the dot overlay added later sits above them.
		controller.drawView.addView(gridView);

		// initialize traceView or freestyleBoard
		if (settings.getDifficulty() == Difficulty.FREESTYLE) {
			controller.freestyleBoard = new SignatureView(activity, settings, pool);
			controller.drawView.addView(controller.freestyleBoard);
		} else {
			TraceView traceView = new TraceView(activity, controller, pool, controller.letterData);
			controller.traceView = traceView;
			controller.drawView.addView(controller.traceView);

			// initialize guideView
			controller.guideView = new DrawingController(activity, controller.drawView, pool);
			// Requires at least one stroke. The guide starts with a stroke view sized to the first
			// stroke's point count.
			int count = ((Stroke) controller.letterData.strokes.get(0)).points.size();
			controller.guideView.addStrokeView(count);

			// initialize progressTracer
			int percents = controller.letterData.getAllPoints().size();
			controller.progressTracker = new ProgressTracker(activity, view, percents, controller.screenScaler);
			controller.progressTracker.controller = controller;
		}
		// initialize colorPreview
		controller.colorPreview = view.findViewById(R.id.color_preview_view);
		int color = settings.getBrushColor();
		controller.colorPreview.setBackgroundColor(color);
		StrokeConfig traceConfig = new StrokeConfig(controller.size, settings.getDifficulty());
		// The dotted preview of every point is added only when the difficulty's StrokeConfig is in
		// strict mode.
		if (traceConfig.strictMode) {
			DotOverlayView letterPreview = new DotOverlayView(activity, controller.size, controller.letterData.getAllPoints());
			controller.drawView.addView(letterPreview);
		}
		// initialize hintController
		controller.hintController = new HandHintController(activity, controller.drawView, controller.size, controller);

		// initialize sharePopup and related widgets
		sharePopup = new SharePopup(getHostActivity(), controller, view, analytics);
		shareLinkText = (TextView) view.findViewById(R.id.share_link_text_view);
		ViewHelper.styleText(getHostActivity(), shareLinkText);

		// initialize backButton
		View backButton = view.findViewById(R.id.back_button_view);
		ImageView backButtonImageView = (ImageView) view.findViewById(R.id.back_button_image_view);
		MPAppSession.get(getHostActivity()).getAnalytics();
		ViewHelper.setupButton(backButton);
		// ButtonClick codes 0 to 3 are given, in turn, to the back, retry, brush and play buttons.
		backButton.setOnClickListener(new ButtonClick(DrawFragment.this, 0));

		// initialize retryButton
		View retryButton = view.findViewById(R.id.retry_button_view);
		ViewHelper.setupButton(retryButton);
		retryButton.setOnClickListener(new ButtonClick(DrawFragment.this, 1));

		// initialize brushButton
		View brushButton = view.findViewById(R.id.brush_button_view);
		ImageView brushButtonImageView = (ImageView) view.findViewById(R.id.brush_button_image_view);
		MPAppSession.get(getHostActivity()).getAnalytics();
		ViewHelper.setupButton(brushButton);
		brushButton.setOnClickListener(new ButtonClick(DrawFragment.this, 2));

		// initialize shareButton
		View shareButton = view.findViewById(R.id.share_button_view);
		ViewHelper.setupButton(shareButton);
		shareButton.setOnClickListener(new LetterClick(DrawFragment.this, shareButton, view, 0));
		// INVISIBLE hides the share button but keeps its space in the layout.
		if (MPAppSession.get(getHostActivity()).getAnalytics().isDrawSsDisabled()) {
			shareButton.setVisibility(View.INVISIBLE);
		}

		// init left arrow
		ImageView leftArrow = (ImageView) view.findViewById(R.id.left_arrow_icon);
		rightArrow = (ImageView) view.findViewById(R.id.right_arrow_icon);
		List list = (List) SettingKeys.letterGroups.get(this.letterData.category);
		MPAppSession appData = MPAppSession.get(getHostActivity());
		appData.getAnalytics();
		// Navigation to paid neighbours is allowed when the user owns any SKU listed for this
		// category's group. Free neighbours are shown regardless.
		boolean canUseLetterNavigation = CollectionUtils.containsAny(appData.getBilling().getOwnedSkus(), list);

		// init previousLetterView
		bindLetterPreview(view, this.letterData.previousLetter, R.id.preview_letter_image_view,
				R.id.previous_letter_bg_view, R.id.preview_letter_view, leftArrow, "prev_letter",
				this.letterData.previousFree, this.letterData.previousDisabled, canUseLetterNavigation);

		// init nextLetterView
		bindLetterPreview(view, this.letterData.nextLetter, R.id.next_letter_image_view, R.id.next_letter_bg_view,
				R.id.next_letter_view, rightArrow, "next_letter", this.letterData.nextFree, this.letterData.nextDisabled,
				canUseLetterNavigation);

		// init play button
		View playView = view.findViewById(R.id.play_bg_view);
		ViewHelper.styleBackground(getHostActivity(), playView);
		view.findViewById(R.id.play_image_view).setAlpha(0.6f);
		playView = view.findViewById(R.id.play_view);
		playView.setOnTouchListener(new FadeTouchListener(playView));
		playView.setOnClickListener(new ButtonClick(DrawFragment.this, 3));
		return view;
	}

	/**
	 * Shows one neighbour preview, or hides it when there is no neighbour, when navigation that
	 * way is disabled, or when the neighbour is neither free nor unlocked by purchase. A shown
	 * preview loads the neighbour's image and dims both it and its arrow to half opacity. Its
	 * click opens that letter through LetterClick, tagged with the given event name.
	 */
	public final void bindLetterPreview(View view, String nextLetter, int previewImageViewId, int backgroundViewId,
			int previewViewId, ImageView imageView, String event, boolean isFree, boolean isDisabled,
			boolean canUseLetterNavigation) {
		View letterPreview = view.findViewById(previewViewId);
		if (nextLetter == null || (!isFree && !canUseLetterNavigation) || isDisabled) {
			letterPreview.setVisibility(View.INVISIBLE);
			return;
		}
		ImageView letterImageView = (ImageView) view.findViewById(previewImageViewId);
		letterImageView.setImageBitmap(
				ViewHelper.loadBitmap(getHostActivity(), ViewHelper.imagePath(letterData.category, nextLetter)));
		View previewBackgroundView = view.findViewById(backgroundViewId);
		ViewHelper.styleBackground(getHostActivity(), previewBackgroundView);
		letterImageView.setAlpha(0.5f);
		imageView.setAlpha(0.5f); // arrow icon
		letterPreview.setOnTouchListener(new FadeTouchListener(letterPreview));
		letterPreview.setOnClickListener(new LetterClick(DrawFragment.this, event, nextLetter, 1));
	}

	/**
	 * Plays the current letter's sound through the session's sound player, and stores nothing.
	 */
	public final void saveProgress() {
		MPAppSession.get(getHostActivity()).getSoundPlayer().playLetter(letterData.category, letterData.letter, false);
	}

	@Override
	public final void onScreenResume() {
		// The letter sound plays again each time the screen resumes.
		saveProgress();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public boolean onBackPressed() {
		// Returns false only when it has just dismissed an open share popup, and true otherwise.
		boolean onBackPressed = true;
		// dismiss sharePopup if showing
		if (sharePopup.popupWindow.isShowing()) {
			sharePopup.popupWindow.dismiss();
			onBackPressed = false;
		}
		return onBackPressed;
	}

	/**
	 * Replaces the current screen with a new one for the given letter in the same category. The
	 * transaction is not added to the back stack, so back does not return to the previous letter.
	 */
	public static void openLetter(DrawFragment drawFragment, String letter) {
		DrawFragment fragment = new DrawFragment();
		Bundle args = new Bundle();
		args.putString("category", drawFragment.letterData.category);
		args.putString("letter", letter);
		fragment.setArguments(args);
		FragmentManager fragmentManager = drawFragment.getParentFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.draw_activity_layout, fragment, "DRAW_FRAGMENT");
		transaction.commit();
	}
}
