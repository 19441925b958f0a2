/*
 * Builds and fills the in-app purchase popup: a message, either a buy row or a cancel link, and an
 * optional grid of sample letters for the offered pack. The constructor inflates the layout, sizes
 * it from screen metrics and adds it to the container inherited from BasePopup. showMessage and
 * showMessageOnUi then set the text and button visibility, and both end in loadGrid. loadGrid
 * picks the SKU to offer for a category, chooses the sample letters, and caches the last category
 * so repeat calls skip the rebuild.
 */
package app.ui.lessons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.AnalyticsHelper;
import app.compat.BaseFragmentActivity;
import app.compat.SettingKeys;
import app.media.ViewHelper;

import base.BasePopup;
import base.PopupClickListener;
import billing.PurchaseManager;
import catalog.CategoryCatalog;
import core.Settings;
import core.Tracker;
import grid.LetterItem;
import grid.LetterItemAdapter;
import app.common.ActionClickListener;
import util.StringUtils;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import util.ScreenMetrics;

public final class PurchasePopup extends BasePopup {

    public final Settings settings;

    /**
     * Read once from settings.showPackImages at construction; when false the grid stays hidden and
     * loadGrid never builds an adapter.
     */
    public final boolean hasImages;

    public final Tracker tracker;

    /**
     * Category whose grid is loaded now; loadGrid skips the rebuild when asked for it again. It is
     * null until the first build.
     */
    public String currentCategory;

    /**
     * Supplies the activity and config that loadGrid passes to CategoryCatalog.
     */
    public final PurchaseManager popupHost;

    public final Activity activity;

    public View rootView;

    public GridView bannerGrid;

    public TextView messageText;

    public View buttonContainer;

    public TextView cancelButton;

    public PurchasePopup(BaseFragmentActivity baseFragmentActivity,
        ViewGroup viewGroup,
        Tracker tracker,
        Settings settings,
        PurchaseManager popup) {
        super(baseFragmentActivity, viewGroup);
        this.activity = baseFragmentActivity;
        this.tracker = tracker;
        boolean hasImages = settings.showPackImages();
        this.hasImages = hasImages;
        this.settings = settings;
        this.popupHost = popup;
        this.rootView = ((LayoutInflater) baseFragmentActivity.getSystemService(
            "layout_inflater")).inflate(R.layout.layout_iap_popup, null);
        this.bannerGrid = (GridView) rootView.findViewById(R.id.pack_image_grid_view);
        // popupSide stays 0 without images, so the container below gets only half the screen
        // height.
        int popupSide = 0;
        if (hasImages) {
            int screenWidth = ScreenMetrics.getWidth(baseFragmentActivity);
            // The image grid is a square two fifths of the screen width, with a bottom margin of a
            // fifth of that side: a width of 1000 gives 400 by 400 and a margin of 80.
            popupSide = screenWidth * 2 / 5;
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(popupSide, popupSide);
            layoutParams.setMargins(0, 0, 0, popupSide / 5);
            bannerGrid.setLayoutParams(layoutParams);
        } else {
            bannerGrid.setVisibility(View.GONE);
        }
        messageText = (TextView) rootView.findViewById(R.id.message_text);
        messageText.setText(baseFragmentActivity.getResources().getString(R.string.loading));
        buttonContainer = rootView.findViewById(R.id.purchase_button_container);
        // The buy row starts invisible, so its space is kept, and cancel starts gone; showMessage
        // or showMessageOnUi later reveals one of them.
        buttonContainer.setVisibility(View.INVISIBLE);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_purchase);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new ActionClickListener(4, this));
        View containerView = rootView.findViewById(R.id.popup_container);
        // The container is nine tenths of the screen width and half its height plus the grid side.
        // On 1000 by 1600 with images that is 900 wide and 800 + 400 = 1200 high.
        int popupWidth = 9 * (ScreenMetrics.getWidth(baseFragmentActivity)) / 10;
        int viewHeight = ScreenMetrics.getHeight(baseFragmentActivity) / 2;
        FrameLayout.LayoutParams containerLayoutParams =
            new FrameLayout.LayoutParams(popupWidth, viewHeight + popupSide);
        containerView.setLayoutParams(containerLayoutParams);
        // Value 8 is Paint.UNDERLINE_TEXT_FLAG, so the cancel text is underlined and keeps its
        // other paint flags.
        cancelButton.setPaintFlags(cancelButton.getPaintFlags() | 8);
        ViewHelper.styleBackground(baseFragmentActivity, containerView);
        ViewHelper.styleBackground(baseFragmentActivity, rootView.findViewById(R.id.purchase_button));
        messageText.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        ((TextView) rootView.findViewById(R.id.buy_text)).setTypeface(
            ViewHelper.getTypeface(baseFragmentActivity, "fonts/SpectralSC-Bold.ttf"));
        ViewHelper.styleText(baseFragmentActivity, cancelButton);
        // The inflated view joins the inherited container only after all sizing and styling are
        // done.
        container.addView(rootView);
        rootView.setOnClickListener(new PopupClickListener(this, 0));
    }

    /**
     * The two bundle skus get a message listing what they unlock, with the shown
     * category named first. Other skus use their names from SettingKeys. Then it shows the buy
     * row, hides cancel, loads the grid for category and tracks the offered sku.
     */
    public final void showMessage(final String sku, final String contextString,
                                  String category,
                                  View.OnClickListener listener) {
        String bannerTitle = "";
        // For the alphanum bundle the order follows the shown category. On Numbers the text reads
        // "all numbers, small and capital letters, and quizzes". Any category other than Capital
        // Letters or Numbers starts with small letters.
        if ("portuguese.alphanum".equals(sku)) {
            String categoryStrings = "";
            String categoryName = "";
            if (category.equals("Capital Letters")) {
                categoryName = "all capital and small letters, numbers";
            } else if (category.equals("Numbers")) {
                categoryName = "all numbers, small and capital letters";
            } else {
                categoryName = "all small and capital letters, numbers";
            }
            categoryStrings = categoryName + ", and quizzes";
            Resources resources = context.getResources();
            bannerTitle = resources.getString(
                R.string.iap_purchase_message_3, categoryStrings, contextString);
        } else if ("portuguese.capitalletters".equals(sku)) {
            String categoryStrings = "";
            String categoryName = "";
            if (category.equals("Capital Letters")) {
                categoryName = "all capital and small letters";
            } else {
                categoryName = "all small and capital letters";
            }
            categoryStrings = categoryName + ", and quizzes";
            Resources resources = context.getResources();
            bannerTitle = resources.getString(
                R.string.iap_purchase_message_3, categoryStrings, contextString);
        }
        // Still empty means neither bundle matched, as for portuguese.numbers, so the description
        // and title come from the SettingKeys name maps.
        if (TextUtils.isEmpty(bannerTitle)) {
            Resources resources = context.getResources();
            Object skuDescription = SettingKeys.lowercaseNames.get(sku);
            Object skuTitle = SettingKeys.titleNames.get(sku);
            bannerTitle = resources.getString(R.string.iap_purchase_message, skuDescription, skuTitle, contextString);
        }
        messageText.setText(bannerTitle);
        buttonContainer.setOnClickListener(listener);
        buttonContainer.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadGrid(category);
        // The tracking id comes from the SKU's place in the fixed list: capitalletters gives index
        // 0, numbers 1 and alphanum 2, and any other SKU logs iask_u.
        String trackEventId = null;
        int categoryIndex = Arrays.asList(
            new String[]{"portuguese.capitalletters", "portuguese.numbers", "portuguese.alphanum"}).indexOf(sku);
        if (categoryIndex == -1) {
            trackEventId = "iask_u";
        } else {
            trackEventId = StringUtils.join("iask_", categoryIndex);
        }
        tracker.logEvent(trackEventId);
    }

    /**
     * Plain message with only cancel visible, the grid of category, and trackingId logged.
     * When settings need the UI thread, the same steps go through ActionTask kind 0.
     */
    public final void showMessageOnUi(
        String message, String category, String trackingId) {
        // Both branches run the same steps in the same order. The posted one runs them later on
        // the UI thread, so this call returns before the text changes.
        if (settings.shouldPostToUiThread()) {
            activity.runOnUiThread(new ActionTask(this, message, category, trackingId, 0));
        } else {
            tracker.logEvent(trackingId);
            messageText.setText(message);
            buttonContainer.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            loadGrid(category);
        }
    }

    public final void loadGrid(String category) {
        // A null category hides the grid without logging. With no images the grid is hidden and
        // m_ia_pi_0 is logged. Otherwise the grid shows and m_ia_pi_1 is logged, even when the
        // cached grid is reused below.
        if (category == null) {
            this.bannerGrid.setVisibility(View.GONE);
            return;
        } else if (!this.hasImages) {
            this.bannerGrid.setVisibility(View.GONE);
            tracker.logEvent("m_ia_pi_0");
            return;
        } else {
            this.bannerGrid.setVisibility(View.VISIBLE);
            tracker.logEvent("m_ia_pi_1");
        }
        // The same category as the last build keeps the current adapter; currentCategory holds the
        // argument, not banner.category.
        if (this.currentCategory != null && this.currentCategory.equals(category)) {
            return;
        } else {
            Activity activity = popupHost.activity;
            Context context = activity.getApplicationContext();
            CategoryCatalog banner = new CategoryCatalog(context, popupHost.config, category);
            // letterGroups maps a category to its SKUs. The list for banner.category must exist
            // and be non-empty, because its first entry is read.
            List<String> letterSkuList = (List<String>) SettingKeys.letterGroups.get(banner.category);
            String currentSku = null;
            MPAppSession session = ((MPAppSession) activity.getApplication());
            // With no owned SKUs and the alphanumeric-first setting, the alphanum bundle is
            // offered when this category's list contains it; otherwise the category's first SKU is
            // offered.
            if (session.getBilling().getOwnedSkus().isEmpty() && session.getAnalytics().isAlphanumericFirst()) {
                String alphaNumericSku = "portuguese.alphanum";
                if (letterSkuList.contains(alphaNumericSku)) {
                    currentSku = alphaNumericSku;
                } else {
                    currentSku = letterSkuList.get(0);
                }
            } else {
                currentSku = letterSkuList.get(0);
            }
            List<String> categoryGroup = new ArrayList();
            // Collects every category whose SKU list contains the chosen SKU, in the map's
            // iteration order.
            for (Map.Entry categoryState : SettingKeys.letterGroups.entrySet()) {
                List<String> ownedGroup = (List<String>) categoryState.getValue();
                if (ownedGroup.contains(currentSku)) {
                    categoryGroup.add((String) categoryState.getKey());
                }
            }
            // The banner's own category moves to the front, so the catalog fallback below gives it
            // the largest share of cells.
            if (categoryGroup.size() > 1 && categoryGroup.contains(banner.category)) {
                categoryGroup.remove(banner.category);
                categoryGroup.add(0, banner.category);
            }
            String bannerCategory = banner.category;
            List<LetterItem> gridItems = null;
            // Fixed sixteen-item sets apply when offering alphanum or showing Capital Letters or
            // Numbers. The SKU map below holds only capitalletters and numbers, so alphanum, or
            // any other SKU here, goes on to the per-category sets.
            if ("portuguese.alphanum".equals(currentSku) || bannerCategory.equals("Capital Letters")
                    || bannerCategory.equals("Numbers")) {
                Map<String, List<LetterItem>> map = new HashMap();
                List<LetterItem> capitalItems = new ArrayList(Arrays.asList(new LetterItem("1", "Capital Letters"),
                                             new LetterItem("2", "Capital Letters"),
                                             new LetterItem("3", "Capital Letters"),
                                             new LetterItem("4", "Capital Letters"),
                                             new LetterItem("5", "Capital Letters"),
                                             new LetterItem("6", "Capital Letters"),
                                             new LetterItem("7", "Capital Letters"),
                                             new LetterItem("8", "Capital Letters"),
                                             new LetterItem("1", "Small Letters"),
                                             new LetterItem("2", "Small Letters"),
                                             new LetterItem("3", "Small Letters"),
                                             new LetterItem("4", "Small Letters"),
                                             new LetterItem("5", "Small Letters"),
                                             new LetterItem("6", "Small Letters"),
                                             new LetterItem("7", "Small Letters"),
                                             new LetterItem("8", "Small Letters")));
                map.put("portuguese.capitalletters", capitalItems);
                List<LetterItem> numberItems = new ArrayList(Arrays.asList(new LetterItem("1", "Numbers"),
                                            new LetterItem("2", "Numbers"),
                                            new LetterItem("3", "Numbers"),
                                            new LetterItem("4", "Numbers"),
                                            new LetterItem("5", "Numbers"),
                                            new LetterItem("6", "Numbers"),
                                            new LetterItem("7", "Numbers"),
                                            new LetterItem("8", "Numbers"),
                                            new LetterItem("9", "Numbers"),
                                            new LetterItem("10", "Numbers"),
                                            new LetterItem("11", "Numbers"),
                                            new LetterItem("12", "Numbers"),
                                            new LetterItem("13", "Numbers"),
                                            new LetterItem("14", "Numbers"),
                                            new LetterItem("15", "Numbers"),
                                            new LetterItem("16", "Numbers")));
                map.put("portuguese.numbers", numberItems);
                gridItems = map.get(currentSku);
                // For example, alphanum on Small Letters gets 8 small, 4 capital and 4 number
                // items. A banner category outside the three keys leaves gridItems null for the
                // catalog step.
                if (gridItems == null || gridItems.size() <= 0) {
                    // no set for this sku: pick one by the banner's category
                    Map<String, List<LetterItem>> categoryMap = new HashMap();
                    categoryMap.put("Small Letters", new ArrayList(Arrays.asList(new LetterItem("1", "Small Letters"),
                                            new LetterItem("2", "Small Letters"),
                                            new LetterItem("3", "Small Letters"),
                                            new LetterItem("4", "Small Letters"),
                                            new LetterItem("5", "Small Letters"),
                                            new LetterItem("6", "Small Letters"),
                                            new LetterItem("7", "Small Letters"),
                                            new LetterItem("8", "Small Letters"),
                                            new LetterItem("1", "Capital Letters"),
                                            new LetterItem("2", "Capital Letters"),
                                            new LetterItem("3", "Capital Letters"),
                                            new LetterItem("4", "Capital Letters"),
                                            new LetterItem("1", "Numbers"),
                                            new LetterItem("2", "Numbers"),
                                            new LetterItem("3", "Numbers"),
                                            new LetterItem("4", "Numbers"))));
                    categoryMap.put("Capital Letters", new ArrayList(Arrays.asList(new LetterItem("1", "Capital Letters"),
                                            new LetterItem("2", "Capital Letters"),
                                            new LetterItem("3", "Capital Letters"),
                                            new LetterItem("4", "Capital Letters"),
                                            new LetterItem("5", "Capital Letters"),
                                            new LetterItem("6", "Capital Letters"),
                                            new LetterItem("7", "Capital Letters"),
                                            new LetterItem("8", "Capital Letters"),
                                            new LetterItem("1", "Small Letters"),
                                            new LetterItem("2", "Small Letters"),
                                            new LetterItem("3", "Small Letters"),
                                            new LetterItem("4", "Small Letters"),
                                            new LetterItem("1", "Numbers"),
                                            new LetterItem("2", "Numbers"),
                                            new LetterItem("3", "Numbers"),
                                            new LetterItem("4", "Numbers"))));
                    categoryMap.put("Numbers", new ArrayList(Arrays.asList(new LetterItem("1", "Numbers"),
                                            new LetterItem("2", "Numbers"),
                                            new LetterItem("3", "Numbers"),
                                            new LetterItem("4", "Numbers"),
                                            new LetterItem("5", "Numbers"),
                                            new LetterItem("6", "Numbers"),
                                            new LetterItem("7", "Numbers"),
                                            new LetterItem("8", "Numbers"),
                                            new LetterItem("1", "Small Letters"),
                                            new LetterItem("2", "Small Letters"),
                                            new LetterItem("3", "Small Letters"),
                                            new LetterItem("4", "Small Letters"),
                                            new LetterItem("1", "Capital Letters"),
                                            new LetterItem("2", "Capital Letters"),
                                            new LetterItem("3", "Capital Letters"),
                                            new LetterItem("4", "Capital Letters"))));
                    gridItems = categoryMap.get(bannerCategory);
                }
            }
            // The catalog fallback asks for 16 items in total, split over the matching categories.
            // One category gets 16, two get 8 each, three get 8, 4 and 4, and four get 4 each. Any
            // other count leaves the list empty.
            if (gridItems == null || gridItems.isEmpty()) {
                gridItems = new ArrayList();
                List<LetterItem> sets;
                switch (categoryGroup.size()) {
                    case 1:
                        sets = banner.getItems(16, categoryGroup.get(0));
                        gridItems.addAll(sets);
                        break;
                    case 2:
                        sets = banner.getItems(8, categoryGroup.get(0));
                        gridItems.addAll(sets);
                        sets = banner.getItems(8, categoryGroup.get(1));
                        gridItems.addAll(sets);
                        break;
                    case 3:
                        sets = banner.getItems(8, categoryGroup.get(0));
                        gridItems.addAll(sets);
                        sets = banner.getItems(4, categoryGroup.get(1));
                        gridItems.addAll(sets);
                        sets = banner.getItems(4, categoryGroup.get(2));
                        gridItems.addAll(sets);
                        break;
                    case 4:
                        sets = banner.getItems(4, categoryGroup.get(0));
                        gridItems.addAll(sets);
                        sets = banner.getItems(4, categoryGroup.get(1));
                        gridItems.addAll(sets);
                        sets = banner.getItems(4, categoryGroup.get(2));
                        gridItems.addAll(sets);
                        sets = banner.getItems(4, categoryGroup.get(3));
                        gridItems.addAll(sets);
                        break;
                }
            }
            // The category is stored only after the adapter is set, so if the build above throws,
            // the cache is unchanged and the next call tries again.
            bannerGrid.setAdapter(new LetterItemAdapter(this.context, gridItems));
            currentCategory = category;
        }
    }
}
