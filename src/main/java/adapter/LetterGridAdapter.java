/*
 * Builds a flat list of LessonRef entries from the categories and shows it as a grid of headers,
 * letter cells, separators and activity cells. The constructor walks each category once. The
 * view-type mapping picks a holder layout, and binding loads images, sets the lock state and
 * attaches a LetterClickListener that reports back through the presenter. Lock state comes from
 * isCompleted, which reads the shared completedLetters set, so changes to that set show only after
 * items are rebound. ItemSpacingDecoration reads items and isActivityItem to size its gaps.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import adapter.EntryKinds;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.BaseFragmentActivity;
import app.compat.SettingKeys;

import ui.ScreenScaler;

import com.bumptech.glide.util.Preconditions;

import com.lorvoro.portuguese101.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import data.LetterQuizFlag;

import lessons.QuizEntryBuilder;

import common.RoundedBitmapDrawable;

import holders.ActivityCellHolder;
import holders.HeaderCellHolder;
import holders.LetterCellHolder;
import holders.SeparatorHolder;


import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.ui.lessons.LessonRef;
import lessons.LessonSelectionListener;

import model.Category;
import app.model.LetterData;


import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;


import com.bumptech.glide.util.Util;

import app.media.MeasurementServiceDelegate;
import app.media.ViewHelper;
import util.CollectionUtils;

public final class LetterGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LetterGridAdapter(BaseFragmentActivity context, ArrayList categories, LessonSelectionListener presenter, LetterQuizFlag quizFlag, ScreenScaler screenScaler) {
        boolean completed;
        this.context = context;
        this.presenter = presenter;
        this.screenScaler = screenScaler;
        this.completedLetters = new HashSet<>();
        QuizEntryBuilder quizEntryBuilder = new QuizEntryBuilder(quizFlag);
        final ArrayList allItems = new ArrayList<>();

        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            // Each category opens with one LessonRef of position 4, which ItemSpacingDecoration
            // treats as a header.
            allItems.add(new LessonRef(4, null, category));

            // Example: for letters A and B, where B starts a group that is not skipped, the
            // category yields its header, then A, then QuizEntryBuilder's items for A, then a
            // separator, then B, then QuizEntryBuilder's items for B.
            ArrayList categoryItems = new ArrayList<>();
            final ArrayList letters = category.letters;
            int j = 0;
            while (j < letters.size()) {
                LetterData letter = (LetterData) category.letters.get(j);
                // A new group is separated from the previous one, preceded by that group's activity unless skipped.
                if (letter.groupStart) {
                    completed = letter.skipActivity;
                    if (!completed) {
                        // This reads the letter before j, so a group start at j = 0 without
                        // skipActivity would index -1 and throw.
                        quizEntryBuilder.addActivityItems(categoryItems, category, (LetterData) letters.get(j - 1));
                    }
                    categoryItems.add(new LessonRef(2, null, category));
                }
                categoryItems.add(new LessonRef(1, letter, category));
                ++j;
            }
            // Closes the category with the last group's activity. An empty letters list makes this
            // index -1 and throw, so every category needs at least one letter.
            quizEntryBuilder.addActivityItems(categoryItems, category, (LetterData) letters.get(letters.size() - 1));
            allItems.addAll(categoryItems);
        }
        this.items = allItems;
        // Prepends a String-to-InputStream loader, so string image paths are tried through
        // MeasurementServiceDelegate before Glide's default loaders.
        Glide.get(context).getRegistry().prepend(String.class, InputStream.class, new MeasurementServiceDelegate(context, 0));
        int transparent = Color.parseColor("#00000000");
        // The fully transparent placeholder keeps a recycled cell from showing its previous image
        // while the new one loads.
        this.placeholder = new ColorDrawable(transparent);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        LessonRef lessonRef = (LessonRef) this.items.get(position);
        // Maps the entry kind's ordinal to a view type: 0 gives 1 (letter cell), 3 gives 3
        // (header), 4 gives 4 (activity cell), and 1 or any other ordinal gives 2 (separator).
        // onCreateViewHolder must use the same numbers.
        int ordinal = EntryKinds.ordinalOf(lessonRef.position);
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        viewType = 2;
                    } else {
                        viewType = 4;
                    }
                } else {
                    viewType = 3;
                }
            } else {
                viewType = 2;
            }
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        float alpha;
        LessonRef lessonRef = (LessonRef) this.items.get(position);
        Category category = lessonRef.category;
        // Branches on the holder's own view type, so each cast below matches the holder created
        // for that type. Type 2 separators need no binding.
        int viewType = holder.getItemViewType();

        final LetterData lesson = lessonRef.lesson;

        if (viewType == 1) {
            LetterCellHolder cellHolder = (LetterCellHolder) holder;
            String letterName = lesson.letter;
            String categoryId = lesson.category;
            // Glide.with(context) ties the request to the lifecycle of that context.
            RequestManager requestManager = Glide.with(context);
            String letterImagePath = ViewHelper.imagePath(categoryId, letterName);
            RequestBuilder newRequest = requestManager.as(Drawable.class);
            RequestBuilder request = newRequest.load(letterImagePath);

            RequestBuilder withPlaceholder = (RequestBuilder) request.placeholder(placeholder);

            Priority priority = Priority.HIGH;

            RequestBuilder prioritized = (RequestBuilder) withPlaceholder.priority(priority);

            // Binding must run on the main thread; assertMainThread throws otherwise.
            Util.assertMainThread();
            ImageView imageView = cellHolder.image;
            Preconditions.checkNotNull(imageView);

            // Without an explicit transformation, pick one that matches the view's scale type.
            BaseRequestOptions options;
            // Example: a CENTER_CROP image view with no transformation set gets a cloned request
            // with optionalCenterCrop, which leaves the original builder unchanged.
            if (!prioritized.isTransformationSet() && prioritized.isTransformationAllowed() && imageView.getScaleType() != null) {
                switch (imageView.getScaleType()) {
                    case CENTER_CROP:
                        options = prioritized.clone().optionalCenterCrop();
                        break;
                    case CENTER_INSIDE:
                    case FIT_XY:
                        options = prioritized.clone().optionalCenterInside();
                        break;
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        options = prioritized.clone().optionalFitCenter();
                        break;
                    default:
                        options = prioritized;
                        break;
                }
            } else {
                options = prioritized;
            }

            // The request was made as(Drawable.class) above.
            Class targetClass = Drawable.class;
            ViewTarget target;
            // Bitmap requests get a bitmap target and Drawable requests a drawable one. Any other resource
            // class is rejected with an exception.
            if (Bitmap.class.equals(targetClass)) {
                target = new BitmapImageViewTarget(imageView);
            } else {
                if (!Drawable.class.isAssignableFrom(targetClass)) {
                    String className = String.valueOf(targetClass);
                    StringBuilder sb = new StringBuilder();
                    throw new IllegalArgumentException(sb.append("Unhandled class: ").append(className).append(", try .as*(Class).transcode(ResourceTranscoder)").toString());
                } else {
                    target = new DrawableImageViewTarget(imageView);
                }
            }
            ((RequestBuilder) options).into(target);

            boolean completed = isCompleted(category, lesson);

            ImageView lockView = cellHolder.lock;

            // A locked cell shows the lock icon and a half-transparent image. An unlocked cell
            // removes the lock from layout with GONE.
            if (completed == false) {
                lockView.setVisibility(View.VISIBLE);
                alpha = 0.5F;
            } else {
                lockView.setVisibility(View.GONE);
                alpha = 1.0F;
            }
            imageView.setAlpha(alpha);

            // The category id goes in as letter and the letter name as value. On tap, completed
            // decides between drawing and purchase.
            LetterClickListener letterClickListener = new LetterClickListener(this, lesson.category, lesson.letter, completed, 0);
            cellHolder.itemView.setOnClickListener(letterClickListener);
            holder.setIsRecyclable(true);
        } else if (viewType == 3) {
            ((HeaderCellHolder) holder).title.setText(category.title);
        } else if (viewType == 4) {
            ActivityCellHolder activityHolder = (ActivityCellHolder) holder;
            String categoryId = category.id;

            // The four images are consecutive numbers from the range start: a start of 7 gives 7,
            // 8, 9 and 10.
            long start = lessonRef.cache.start;
            String first = String.valueOf(start);
            String second = String.valueOf(1L + start);
            String third = String.valueOf(2L + start);
            String fourth = String.valueOf(start + 3L);

            String firstPath = ViewHelper.imagePath(categoryId, first);
            // These bitmaps are loaded directly during binding, unlike the Glide load used for
            // letter cells.
            Bitmap firstBitmap = ViewHelper.loadBitmap(context, firstPath);
            activityHolder.firstImage.setImageBitmap(firstBitmap);

            String secondPath = ViewHelper.imagePath(categoryId, second);
            Bitmap secondBitmap = ViewHelper.loadBitmap(context, secondPath);
            activityHolder.secondImage.setImageBitmap(secondBitmap);
            String thirdPath = ViewHelper.imagePath(categoryId, third);
            Bitmap thirdBitmap = ViewHelper.loadBitmap(context, thirdPath);
            activityHolder.thirdImage.setImageBitmap(thirdBitmap);
            String fourthPath = ViewHelper.imagePath(categoryId, fourth);
            Bitmap fourthBitmap = ViewHelper.loadBitmap(context, fourthPath);
            activityHolder.fourthImage.setImageBitmap(fourthBitmap);

            Category refCategory = lessonRef.category;
            boolean lessonCompleted = isCompleted(refCategory, lesson);
            boolean unlocked = true;
            // The activity is unlocked when isCompleted holds for the entry's lesson. Failing
            // that, it is unlocked when the category's activityUnlocked flag is set.
            if (lessonCompleted == false) {
                unlocked = refCategory.activityUnlocked;
            }
            ImageView lockView = activityHolder.lock;

            if (unlocked == false) {
                lockView.setVisibility(View.VISIBLE);
                alpha = 0.5F;
            } else {
                lockView.setVisibility(View.GONE);
                alpha = 1.0F;
            }
            // The same alpha dims the panel, the image grid and the caption together.
            activityHolder.panel.setAlpha(alpha);
            activityHolder.imageGrid.setAlpha(alpha);
            activityHolder.caption.setAlpha(alpha);

            // Type 1 makes the listener treat value as a LessonRef and open the letter quiz over
            // its range.
            LetterClickListener activityClickListener = new LetterClickListener(this, categoryId, lessonRef, unlocked, 1);
            activityHolder.itemView.setOnClickListener(activityClickListener);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        RecyclerView.ViewHolder itemView;
        View view;
        RoundedBitmapDrawable bitmapDrawable;

        LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());

        if (viewType == 1) {
            view = layoutInflater.inflate(R.layout.layout_letter_cell, recyclerView, false);
            // The wood pattern is decoded on first use, and that one drawable is then shared by
            // every letter cell holder this adapter creates.
            bitmapDrawable = this.cellPattern;
            if (bitmapDrawable == null) {
                Resources resources = context.getResources();
                Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.pat_wood_32);
                bitmapDrawable = new RoundedBitmapDrawable(bmp, 10.0F);
                this.cellPattern = bitmapDrawable;
            }
            itemView = new LetterCellHolder(view, bitmapDrawable);
        } else {
            if (viewType == 3) {
                View headerView = layoutInflater.inflate(R.layout.layout_cell_header, recyclerView, false);
                itemView = new HeaderCellHolder(headerView, context, screenScaler);
            } else if (viewType == 4) {
                View activityView = layoutInflater.inflate(R.layout.layout_cell_act, recyclerView, false);
                // Activity cells keep their own cached copy of the same pattern, so the two cell
                // kinds never share a drawable instance.
                bitmapDrawable = this.headerPattern;
                if (bitmapDrawable == null) {
                    Resources resources = context.getResources();
                    Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.pat_wood_32);
                    bitmapDrawable = new RoundedBitmapDrawable(bmp, 10.0F);
                    this.headerPattern = bitmapDrawable;
                }
                itemView = new ActivityCellHolder(activityView, context, bitmapDrawable, screenScaler);
            } else {
                // Any view type other than 1, 3 or 4 yields a separator.
                View separatorView = layoutInflater.inflate(R.layout.layout_cell_separator, recyclerView, false);
                itemView = new SeparatorHolder(separatorView);
            }
        }
        return itemView;
    }

    public final boolean isActivityItem(int position) {
        boolean isActivity = false;
        // Out-of-range positions, including -1 or position - 1 at the start of the list, return
        // false instead of throwing; ItemSpacingDecoration relies on this.
        if ((this.items != null) && (position >= 0) && (position < this.items.size())) {
            LessonRef lessonRef = (LessonRef) this.items.get(position);
            // Only entries with position 5 count as activity items.
            isActivity = lessonRef.position == 5;
        }
        return isActivity;
    }

    public final boolean isCompleted(Category category, LetterData lesson) {
        boolean z;
        // Unlocked categories and free lessons count as completed without checking progress.
        if (category.unlocked || lesson.free) {
            z = true;
        } else {
            String categoryId = category.id;
            // Otherwise the result is true when completedLetters shares any element with the
            // category's letter-group list from SettingKeys.letterGroups.
            z = CollectionUtils.containsAny(this.completedLetters, (List) SettingKeys.letterGroups.get(categoryId));
        }
        return z;
    }

    public final Context context;
    /**
     * Starts empty and stays mutable; isCompleted reads it on every bind.
     */
    public Set completedLetters;
    public final ColorDrawable placeholder;
    public final LessonSelectionListener presenter;
    public final ScreenScaler screenScaler;
    public RoundedBitmapDrawable cellPattern;
    public RoundedBitmapDrawable headerPattern;
    /**
     * Built once in the constructor and read directly by ItemSpacingDecoration.
     */
    public final ArrayList items;
}
