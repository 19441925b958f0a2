/*
 * Handles taps on the main menu's info button and on its difficulty options, with select choosing
 * the branch and object holding the info View or a Difficulty. An info tap logs an event,
 * registers the click and opens that view's context menu. A difficulty tap registers the click,
 * plays haptic feedback, saves the difficulty name in shared preferences and asks the fragment to
 * redraw the highlight.
 */
package app.mainmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.mozhi101.shared.AppStore;

import model.Difficulty;

public final class MainMenuInfoClickListener implements View.OnClickListener
{
    //0 for the info button, anything else for a difficulty option
    public final int select;
    public final MainMenuFragment fragment;
    public final Object object;

    public MainMenuInfoClickListener(MainMenuFragment fragment, Object object, int select)
    {
        this.select = select;
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.select)
        {
            case 0:
                fragment.analytics.logEvent("info");
                MPAppSession.get(fragment.getHostActivity()).getSessionFlags().registerClick();
                ((View) object).showContextMenu();
                break;

            default:
                MPAppSession appSession = MPAppSession.get(fragment.getHostActivity());
                appSession.getSessionFlags().registerClick();
                appSession.getHaptics().perform(view, 1);

                //Save the chosen difficulty
                AppStore preferences = appSession.getStore();
                // Any nonzero select requires object to be a Difficulty.
                Difficulty difficulty = (Difficulty) object;
                String name = difficulty.name();
                SharedPreferences.Editor editor = preferences.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
                editor.putString("store_key_difficulty", name);
                // commit writes synchronously, so the save is finished before the highlight is
                // redrawn.
                editor.commit();

                fragment.highlightDifficulty();
                break;
        }
    }
}
