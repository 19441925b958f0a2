/*
 * Handles taps on the main menu's settings and play buttons, with select choosing the branch. A
 * settings tap logs an event, registers the click and starts SettingsActivity. A play tap
 * registers the click, logs a "play" event carrying the stored difficulty as a lowercase word, and
 * then starts LessonsMenuActivity. Both branches register the click before they launch the next
 * screen.
 */
package app.mainmenu;

import android.content.Intent;
import android.view.View;

import com.lorvoro.mozhi101.lessonsmenu.LessonsMenuActivity;
import com.lorvoro.mozhi101.settings.SettingsActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import util.CollectionUtils;

public final class MainMenuSettingsClickListener implements View.OnClickListener
{
    //0 for the settings button, anything else for the play button
    public final int select;
    public final MainMenuFragment fragment;

    public MainMenuSettingsClickListener(MainMenuFragment fragment, int select)
    {
        this.select = select;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.select)
        {
            case 0:
                //The settings button
                fragment.analytics.logEvent("settings");
                MPAppSession.get(fragment.getHostActivity()).getSessionFlags().registerClick();
                fragment.startActivity(new Intent(fragment.getContext(), SettingsActivity.class));
                break;

            default:
                //The play button
                //Get the MPAppSession and register the click
                MPAppSession appSession = MPAppSession.get(fragment.getHostActivity());
                appSession.getSessionFlags().registerClick();

                //Log an event showing level
                String diff;
                // default shares the EASY label, so diff is always assigned, and any value other
                // than these three is logged as "easy".
                switch (appSession.getStore().getDifficulty())
                {
                    case EASY: default:
                        diff = "easy";
                        break;

                    case NORMAL:
                        diff = "normal";
                        break;

                    case FREESTYLE:
                        diff = "freestyle";
                        break;
                }
                // For example, a stored NORMAL difficulty logs "play" with the map difficulty ->
                // "normal".
                fragment.analytics.logEvent("play", CollectionUtils.mapOf("difficulty", diff));

                //Start the Lessons Menu
                fragment.startActivity(new Intent(fragment.getHostActivity(), LessonsMenuActivity.class));
                break;
        }
    }
}
