package app.mainmenu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import app.media.FadeTouchListener;
import app.media.ViewHelper;

import ui.ScreenScalerFactory;
import ui.ScreenScaler;

import config.AppConfig;

import model.Difficulty;

import ui.BaseFragment;
import common.RoundedBitmapDrawable;

import java.util.Hashtable;

/**
 * The Main Menu Fragment is responsible for holding the Main Menu
 */
public class MainMenuFragment extends BaseFragment
{
    public ScreenScaler screenScaler;
    //The easy, normal and freestyle front views
    public static final int DEFAULT_INDEX = 0;
    public TextView easyView, normalView, freestyleView;
    public View easyLayout, normalLayout, freestyleLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        //Initialize screen analytics
        initScreen(savedInstanceState, "main_menu");
        // Created here because onCreateView and bindOption call screenScaler before anything else.
        screenScaler = ScreenScalerFactory.create(getHostActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        View rootView = inflater.inflate(R.layout.fragment_main_menu, container, false);

        //Set up screen scaler
        screenScaler.styleRoot(rootView);

        //Bind each option to its listener
        easyView = bindOption(R.id.easy_option, rootView, Difficulty.EASY);
        normalView = bindOption(R.id.normal_option, rootView, Difficulty.NORMAL);
        freestyleView = bindOption(R.id.freestyle_option, rootView, Difficulty.FREESTYLE);

        //Get the difficulty layouts
        easyLayout = rootView.findViewById(R.id.easy_layout);
        normalLayout = rootView.findViewById(R.id.normal_layout);
        freestyleLayout = rootView.findViewById(R.id.freestyle_layout);

        //Padding of all of the difficulties
        screenScaler.setPadding(rootView.findViewById(R.id.difficulty_options_layout), 13, 13, 13, 13);

        //Wooden background of the play button
        View playBgView = rootView.findViewById(R.id.play_button_bg_layout);
        Context hostActivity = getHostActivity();
        Hashtable cache = ViewHelper.cache;
        Bitmap woodenBg = BitmapFactory.decodeResource (hostActivity.getResources(), R.drawable.pat_wood_32);
        RoundedBitmapDrawable woodenRBD = new RoundedBitmapDrawable(woodenBg, 10.0f);
        playBgView.setBackground(woodenRBD);

        //The play option
        TextView playTextView = rootView.findViewById(R.id.play_button_text);
        Typeface typeface = ViewHelper.getTypeface(getHostActivity(), "fonts/SpectralSC-Bold.ttf");
        playTextView.setTypeface(typeface);
        screenScaler.setPadding(playTextView,
                playTextView.getPaddingLeft(),
                playTextView.getPaddingTop(),
                playTextView.getPaddingRight(),
                playTextView.getPaddingTop());
        screenScaler.scaleTextSize(playTextView, 30);

        //Bind the Lessons Menu to play
        LinearLayout playLayout = rootView.findViewById(R.id.play_layout);
        screenScaler.scaleLayout(playLayout, 30);
        // Any non-zero select takes the play branch of the listener.
        playLayout.setOnClickListener(new MainMenuSettingsClickListener(this, 1));
        playLayout.setOnTouchListener(new FadeTouchListener(playLayout));

        //Binds the Settings screen to the settings button
        View settingsView = rootView.findViewById(R.id.settingsView);
        settingsView.setAlpha(0.70f);
        // Select 0 is the settings branch.
        settingsView.setOnClickListener(new MainMenuSettingsClickListener(this, 0));

        //The info button opens the context menu
        View infoView = rootView.findViewById(R.id.infoView);
        infoView.setAlpha(0.70f);
        // Registering the fragment lets showContextMenu in the info listener build its menu
        // through onCreateContextMenu.
        infoView.setOnCreateContextMenuListener(this);
        // The view itself is passed as object because the info branch casts it back to View.
        infoView.setOnClickListener(new MainMenuInfoClickListener(this, infoView, 0));

        if(MPAppSession.get(getHostActivity()).getAnalytics().isInfoDisabled())
        {
            // INVISIBLE rather than GONE, so the button still keeps its layout space.
            infoView.setVisibility(View.INVISIBLE);
        }

        // Reflects the stored difficulty as soon as the views exist.
        highlightDifficulty();

        //Mark the use of the screen
        MPAppSession appSession = MPAppSession.get(getHostActivity());
        // Set before notifying the screen listener.
        appSession.getSessionFlags().screenUsed = true;
        appSession.getSessionFlags().onScreenCreated(getContext());

        return rootView;
    }

    /**
     * Gets the difficulty (text view) from the root view and binds option listener
     * @param id The text view ID
     * @param rootView The root view
     * @param difficulty The difficulty to set
     * @return The bound text view
     */
    public final TextView bindOption(int id, View rootView, Difficulty difficulty)
    {
        // Each option gets select 1 with its Difficulty as object, so a tap saves that difficulty
        // and re-highlights.
        TextView option = rootView.findViewById(id);
        screenScaler.scaleTextSize(option, 18);
        ViewHelper.styleText(getHostActivity(), option);
        option.setOnClickListener(new MainMenuInfoClickListener(this, difficulty, 1));
        return option;
    }

    public final void openUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try
        {
            //Launch the intent
            startActivity(intent);
        }

        catch(ActivityNotFoundException e)
        {
            analytics.logEvent("m_url_anf_ex");
        }
    }

    /**
     * Highlight the selected difficulty's text view by putting a shadow around the layout
     */
    public final void highlightDifficulty()
    {
        // Reads the stored difficulty on every call, so callers must save any new choice first.
        MPAppSession appSession = MPAppSession.get(getHostActivity());
        Difficulty difficulty = appSession.getStore().getDifficulty();

        //Clear highlights
        easyView.setBackgroundResource(0); easyLayout.setBackgroundResource(0);
        normalView.setBackgroundResource(0); normalLayout.setBackgroundResource(0);
        freestyleView.setBackgroundResource(0); freestyleLayout.setBackgroundResource(0);

        //Place highlight
        switch(difficulty)
        {
            case EASY:
                ViewHelper.styleSelected(getHostActivity(), easyView);
                easyLayout.setBackgroundResource(R.drawable.shadow_light);
                break;

            case NORMAL:
                ViewHelper.styleSelected(getHostActivity(), normalView);
                normalLayout.setBackgroundResource(R.drawable.shadow_light);
                break;

            case FREESTYLE:
                ViewHelper.styleSelected(getHostActivity(), freestyleView);
                freestyleLayout.setBackgroundResource(R.drawable.shadow_light);
                break;
        }
    }

    //Context menu
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        //Inflate the info menu
        MenuInflater inflater = getHostActivity().getMenuInflater();
        // Inflated before the super call, so the menu already holds the info items.
        inflater.inflate(R.menu.menu_info, menu);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    //Clicks on Context menu
    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        //Url
        String url = null;

        int itemId = item.getItemId();
        if(itemId == R.id.more_languages_menu_item) {analytics.logEvent("more_lang"); url = "https://studio.example/apps?la=portuguese&pf=a";}
        else if(itemId == R.id.send_menu_item) {analytics.logEvent("feedback"); url = "https://studio.example/portuguese/android/contact";}
        else if(itemId == R.id.invite_friend_menu_item)
        {
            // This item always returns true, even when building or starting the chooser throws,
            // because every exception is swallowed.
            analytics.logEvent("invite");
            try
            {
                //Share the invitation text through a chooser
                Context context = getContext();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getContext().getResources().getString(R.string.share_body));
                intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.share_subject));
                startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.invite_title)));
            }
            catch(Exception e) {}
            return true;
        }
        else if(itemId == R.id.facebook_menu_item) {analytics.logEvent("facebook"); url = "https://facebook.com/1000000000000000";}
        else if(itemId == R.id.website_menu_item) {analytics.logEvent("website"); url = "https://studio.example/portuguese";}

        //Open the Url
        if(url != null)
        {
            openUrl(url);
        }

        //Return whether it was selected
        return url != null;
    }
}
