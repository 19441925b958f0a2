/*
 * Shows the lessons menu as a grid, marks owned items from billing and opens drawing for a chosen
 * letter. onCreate loads the session's data, billing and settings, then logs whether billing still
 * owns every SKU saved in preferences. onCreateView builds the grid and the purchase manager.
 * While the screen is started the fragment is billing's fallback listener. Each selection or
 * product load refreshes the adapter's owned set before redrawing.
 */
package app.ui.lessons;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemSpacingDecoration;
import adapter.LetterGridAdapter;
import ui.ScreenScalerFactory;
import ui.ScreenScaler;
import app.compat.BaseFragmentActivity;
import app.media.ViewHelper;
import ui.BaseFragment;
import billing.BillingListener;
import billing.BillingManager;
import billing.PurchaseManager;
import core.Settings;
import app.common.ActionClickListener;
import navigation.BackHandler;
import lessons.LessonSelectionListener;

import com.lorvoro.mozhi101.draw.DrawActivity;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LessonsMenuFragment extends BaseFragment implements LessonSelectionListener, BackHandler, BillingListener {
    public AppStore dataSource;
    public ArrayList lessons;
    public LetterGridAdapter adapter;
    public ScreenScaler screenScaler;
    public PurchaseManager popup;
    public BillingManager billing;
    public Settings settings;

    @Override
    public final Fragment getFragment() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initScreen(savedInstanceState, "lessons_menu");
        MPAppSession session = MPAppSession.get(getHostActivity());
        this.dataSource = session.getLetterConfig();
        BillingManager billingManager = session.getBilling();
        this.billing = billingManager;
        this.settings = session.getAnalytics();
        this.screenScaler = ScreenScalerFactory.create(getHostActivity());
        this.lessons = this.dataSource.getCategories(this.getContext());
        Context context = session.getStore().context;
        // Saved SKUs are one string joined by ";;" under store_key_purchased_skus; a missing or
        // empty value gives an empty set.
        String savedSkus = context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("store_key_purchased_skus", "");
        Set<String> purchasedSkus;
        if (savedSkus == null || savedSkus.isEmpty()) {
            purchasedSkus = new HashSet<String>();
        } else {
            String[] skus = savedSkus.split(";;");
            purchasedSkus = new HashSet<String>(Arrays.asList(skus));
        }

        Set<String> owned = this.billing.getOwnedSkus();
        // An empty saved set is always contained, so it logs iap2_skus_1. If "a;;b" was saved and
        // billing owns only a, the check fails and iap2_skus_0 is logged.
        if (owned.containsAll(purchasedSkus)) {
            this.analytics.logEvent("iap2_skus_1");
        } else {
            this.analytics.logEvent("iap2_skus_0");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_lessons_menu, container, false);
        this.screenScaler.styleRoot(root);
        int columnCount;
        // Five columns unless settings ask for the gridview style's numColumns, which also falls
        // back to 5 when the attribute is unset.
        if (this.settings.useDefaultColumns()) {
            columnCount = 5;
        } else {
            TypedArray attributes = this.getContext().obtainStyledAttributes(R.style.gridview, new int[]{android.R.attr.numColumns});
            columnCount = attributes.getInt(0, 5);
            attributes.recycle();
        }

        this.adapter = new LetterGridAdapter(this.getHostActivity(), lessons, this, this.settings, this.screenScaler);
        // The adapter marks items from the owned SKUs; onSkuSelected and onProductsLoaded refresh
        // this same field and then redraw.
        this.adapter.completedLetters = this.billing.getOwnedSkus();
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.lessons_recycler_view);
        this.getHostActivity();
        GridLayoutManager layoutManager = new GridLayoutManager(this.getHostActivity(), columnCount);
        // The lookup gets the same column count, so view types 3 and 4 span exactly one full row.
        layoutManager.setSpanSizeLookup(new LessonSpanSizeLookup(this, columnCount));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        Context context = this.getContext();
        recyclerView.addItemDecoration(new ItemSpacingDecoration(context));
        LinearLayout backButton = (LinearLayout) root.findViewById(R.id.back_button_view);
        ViewHelper.styleButton(backButton);
        backButton.setOnClickListener(new ActionClickListener(5, this));
        ImageView backButtonImage = (ImageView) root.findViewById(R.id.back_button_image_view);

        BaseFragmentActivity activity = this.getHostActivity();
        // Built last from the inflated root. onBackPressed reads its popup window, so back
        // handling needs onCreateView to have run first.
        this.popup = new PurchaseManager(activity, root, this);
        return root;
    }

    @Override
    public final void onScreenStop() {
        // Unregisters from billing here. onScreenStart registers this fragment again.
        this.billing.fallbackListener = null;
    }

    @Override
    public final void onScreenStart() {
        this.billing.fallbackListener = this;
        super.onScreenStart();
    }

    @Override
    public final boolean onBackPressed() {
        // Returns false after dismissing a showing popup window, so that back press only closes
        // it; returns true when nothing was showing.
        boolean finish = true;

        PopupWindow window = popup.popup.popupWindow;
        if (window.isShowing()) {
            window.dismiss();
            finish = false;
        }

        return finish;
    }

    public final void openDrawActivity(String category, String letterNumber)
    {
        MPAppSession session = MPAppSession.get(this.getHostActivity());
        // Session flags are flushed before the drawing activity starts; category and letter travel
        // as the extras "category" and "letter".
        session.getSessionFlags().flush();
        Intent intent = new Intent(this.getHostActivity(), DrawActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("letter", letterNumber);
        this.startActivity(intent);
    }

    @Override
    public final void onSkuSelected(String category, String letterNumber, ArrayList arrayList)
    {
        // Owned SKUs are re-read and the grid redrawn before drawing opens, so the menu shows the
        // latest purchases on return.
        adapter.completedLetters = billing.getOwnedSkus();
        adapter.notifyDataSetChanged();
        this.openDrawActivity(category, letterNumber);
    }

    @Override
    public final void onProductsLoaded(List products)
    {
        adapter.completedLetters = billing.getOwnedSkus();
        adapter.notifyDataSetChanged();
    }
}
