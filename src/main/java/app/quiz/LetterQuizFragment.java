/*
 * Builds a letter quiz screen whose speaker row, four answer tiles and progress footer are created
 * in code inside the inflated layout. onCreate reads the category and the start and end letters
 * from the arguments into a LetterRange, and sets up the screen scaler. onCreateView then uses
 * that state, so onCreate must run first. The views, the session and the presenter are gathered in
 * an ObjectHolder, and some are also put in ObjectHolder's static fields. A QuizPresenter is built
 * over the category and range and started last. getController creates its ResultsPanel lazily from
 * quizContainer, so it needs onCreateView to have run.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import session.ObjectHolder;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import util.ScreenMetrics;

import app.analytics.AnalyticsHelper;
import billing.PurchaseManager;
import ui.ScreenScalerFactory;
import ui.ScreenScaler;
import ui.BaseFragment;
import common.QuizProgressBar;
import model.LetterRange;
import quiz.QuizListener;
import quizui.ActionListener;
import quizui.ResultsPanel;
import quizui.LetterTile;
import state.QuizState;
import app.media.ViewHelper;

import java.util.ArrayList;

public class LetterQuizFragment
		extends BaseFragment
		implements QuizListener
{
	
	public           ViewGroup rootView;
	public           LinearLayout quizContainer;
	public           ObjectHolder adapter;
	public ResultsPanel controller;
	/**
	 * The panel is made on the first call and reused after that; it captures quizContainer and
	 * screenScaler as they are at that moment, so calling this before onCreateView passes null for
	 * the container.
	 */
	public final ResultsPanel getController()
	{
	    if (controller == null) {
	        controller = new ResultsPanel(
	                getContext(),
	                MPAppSession.get(getHostActivity()),
	                quizContainer,
	                screenScaler
	        );
	    }
	    return controller;
	}
	public QuizState quizState;
	public QuizPresenter presenter;
	public String category;
	public ScreenScaler screenScaler;
	public LetterRange letterRange;
	public PurchaseManager viewModel;
	
	/** The quiz container; a delayed step goes on only while this view is alive. */
	public final View getLoadingLayout()
	{
		return quizContainer;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		initScreen
		(
				savedInstanceState,
				"letter_quiz"
		);	
		screenScaler = ScreenScalerFactory.create(getHostActivity());
		
		this.category =
				arguments
						.getString
								(
										"category"
								);
		// Bundle.getLong returns 0 when the key is absent, so a missing bound becomes 0 in the
		// LetterRange.
		final long startLetter =
				arguments.getLong
						(
								"start_letter"
						);
		final long endLetter =
		        arguments
				                .getLong
						                (
								                "end_letter"
						                );
		this.letterRange =
				new
						LetterRange
						(
								startLetter,
								endLetter
						);
	}
	
	@Override
public final View onCreateView(
	LayoutInflater inflater,
	ViewGroup container
)
{
	rootView = (ViewGroup)
			inflater
					.inflate
							(
									R.layout.fragment_letter_quiz,
									container,
									false
							);
	
	// screenScaler is assigned in onCreate, which is why onCreateView depends on onCreate having
	// run.
	screenScaler.styleRoot(rootView);
	
	ImageView
			black_button_image =
			(ImageView) rootView.findViewById
					(
							R.id.back_button_image_view
					);
	
	final var
			_activity =
			getHostActivity();
	
	ViewHelper.styleButton
			(
					rootView.findViewById
							(
									R.id.back_button_view
							)
			);
	
	rootView
			.findViewById
					(
							R.id.back_button_view
					)
			.setOnClickListener
					(
							new
									ActionListener
									(
											3,
											_activity
									)
									
					);
	
	
	// The session is refreshed only if the back image view exists, and the cast needs the
	// application object to be an MPAppSession.
	if (
			black_button_image
					!= null
	)
	{
		final int appState =
				MPAppSession.state;
		(
				(
						MPAppSession
				)
						_activity
						.getApplication()
		).refresh
				(
				);
	}
	quizContainer =
			rootView
					.findViewById
							(
									R.id.qz_v
							);
	
	// The holder carries the session, the speaker row, the answer grid and the presenter, and the
	// same instance is handed to the speaker listener and to each tile's helper, so all of them
	// share this state.
	adapter =
			new
	           ObjectHolder(1);
	
	final Context context = getContext();
	final MPAppSession session = MPAppSession.get(getHostActivity());
	adapter.owner = session;
	
	// Split the height left below the header and navigation bar between the speaker row and the answer grid.
	int headerHeight = (int) (ScreenMetrics.getDensity(context) * 70.0F);
	int availableHeight = ScreenMetrics.getHeight(context) - headerHeight;
	int navigationBarId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
	int contentHeight = availableHeight
			- (navigationBarId > 0 ? context.getResources().getDimensionPixelSize(navigationBarId) : 0)
			- 30
			- ViewHelper.dpToPx(context, 20) * 2;
	int speakerHeight = (int) Math.floor(contentHeight * 0.28);
	int gridHeight = contentHeight - speakerHeight;
	// Continuing the example with a width of 1080: min(930, 1216) / 2 = 465 against 1366 / 2 =
	// 683, so each tile is 465 px high; the height is capped by width so that tiles stay no taller
	// than they are wide.
	int tileHeight = Math.min(
			Math.min(
					context.getResources().getDisplayMetrics().widthPixels - 40 - 30 - 80,
					gridHeight - 40 - 30 - 80
			) / 2,
			gridHeight / 2
	);
	
	GradientDrawable circle = new GradientDrawable();
	circle.setShape(GradientDrawable.OVAL);
	circle.setColor(Color.TRANSPARENT);
	circle.setStroke(ViewHelper.dpToPx(context, 2.0F), Color.BLACK);
	
	LinearLayout speakerRow = new LinearLayout(context);
	adapter.view = speakerRow;
	speakerRow.setGravity(Gravity.CENTER);
	// The speaker row, grid and footer get weights 11, 31 and 3 with zero height, so quizContainer
	// splits its space in that ratio.
	speakerRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 11));
	FrameLayout speakerCircle = new FrameLayout(context);
	int circleSize = (int) Math.floor(speakerHeight * 0.8);
	speakerCircle.setLayoutParams(new LinearLayout.LayoutParams(circleSize, circleSize));
	speakerCircle.setBackground(circle);
	ImageView speakerIcon = new ImageView(context);
	int iconSize = (int) Math.floor(circleSize * 0.6);
	speakerIcon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
	speakerIcon.setImageResource(R.drawable.icon_speaker);
	speakerCircle.addView(speakerIcon);
	speakerRow.addView(speakerCircle);
	speakerRow.setOnClickListener(new ActionListener(1, adapter));
	quizContainer.addView(speakerRow);
	
	GridLayout answerGrid = new GridLayout(context);
	adapter.content = answerGrid;
	answerGrid.setRowCount(2);
	answerGrid.setColumnCount(2);
	ViewGroup.MarginLayoutParams gridParams =
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	gridParams.setMargins(20, 0, 20, 0);
	answerGrid.setLayoutParams(gridParams);
	answerGrid.setPadding(10, 10, 10, 10);
	answerGrid.setUseDefaultMargins(true);
	// The static tile list is replaced on every view creation, so it holds only the four tiles of
	// the newest view.
	ObjectHolder.answerTiles = new ArrayList<>();
	for (int index = 0; index < 4; index++)
	{
		View tile = new LetterTile(context, new AnalyticsHelper(3, adapter), index);
		tile.setClipToOutline(true);
		GridLayout.LayoutParams tileParams = new GridLayout.LayoutParams();
		tileParams.width = 0;
		tileParams.height = tileHeight;
		// Zero width with column weight 1 makes the two columns share the grid width equally.
		tileParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0F);
		tileParams.setMargins(20, 20, 20, 20);
		answerGrid.addView(tile, tileParams);
		ObjectHolder.answerTiles.add(tile);
	}
	quizContainer.addView(answerGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 31));
	session.refresh();
	
	ObjectHolder.progressBar = new QuizProgressBar(context);
	LinearLayout footer = new LinearLayout(context);
	footer.setOrientation(LinearLayout.VERTICAL);
	footer.setGravity(Gravity.BOTTOM);
	footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3));
	ViewGroup.MarginLayoutParams footerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30);
	int bottomMargin = ViewHelper.dpToPx(context, 20.0F);
	int margin = ViewHelper.dpToPx(context, 20.0F);
	footerParams.setMargins(margin, margin, margin, bottomMargin);
	footer.addView(ObjectHolder.progressBar, footerParams);
	quizContainer.addView(footer);
	
	presenter =
			new
	                QuizPresenter
							(
									getHostActivity(),
									MPAppSession
											.get
													(
															getHostActivity()
													),
									this,
									category,
									letterRange
							);
	
	// The presenter must be stored in the holder before startQuiz, because the listeners reach it
	// through the holder.
	adapter.presenter = presenter;
	
	// Called only after the speaker row, grid, tiles and footer exist and adapter.presenter holds the
	// presenter.
	presenter.startQuiz();
	
	return
	rootView;
}


}
