/*
 * Runs follow-up work when an animation finishes, and kind decides what to do with target. For
 * kind 0 the target is a ProgressTracker. The score label is shown, and if the tracker has a
 * controller whose fragment is attached, the method asks for either an in-app review or the
 * notification permission, never both on one call. A review request goes through a ReviewService
 * whose connector queues a TaskSource and posts the connection work to its handler; the resulting
 * task is handed to a TaskDispatcher. Any other kind treats target as a DrawController and may
 * save the fragment's progress.
 */
package app.draw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import app.analytics.AnalyticsHelper;
import app.compat.BaseFragmentActivity;
import app.notification.NotificationPrompt;
import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.portuguese101.R;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import connection.ConnectorTask;
import inappreview.InAppReviewConnector;
import errors.ReviewError;
import handles.ReviewHandle;
import permission.PermissionRequestTask;
import androidx.core.content.ContextCompat;
import review.ReviewService;
import support.ServiceLogger;
import tasks.TaskSource;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One listener type serves two end actions; target must have the type that kind expects, or the
 * cast in onAnimationEnd throws ClassCastException.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final Object target;
    public final int kind;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Kind 0 handles the score reveal; every other value falls through to default.
        switch (kind) {
            case 0: {
                ProgressTracker tracker = (ProgressTracker) this.target;
                Context trackerContext = tracker.context;
                // The score label is always rendered with English resources
                Configuration configuration = new Configuration(trackerContext.getResources().getConfiguration());
                configuration.setLocale(new Locale("en"));
                // createConfigurationContext gives resources for the English copy of the
                // configuration and leaves trackerContext itself unchanged.
                Resources resources = trackerContext.createConfigurationContext(configuration).getResources();
                // tracker.percent and 100 are passed as the format arguments of score_label.
                String label = resources.getString(R.string.score_label, tracker.percent, 100);
                tracker.scoreText.setText(label);
                tracker.scoreText.setVisibility(View.VISIBLE);

                DrawController controller = tracker.controller;
                // Without a controller only the label is updated and no prompt is considered.
                if (controller != null) {
                    int score = tracker.percent;
                    DrawFragment fragment = controller.fragment;
                    // Prompts are only considered while fragment.isAdded() is true.
                    if (fragment != null && fragment.isAdded()) {
                        MPAppSession session = MPAppSession.get(controller.activity);
                        boolean reviewRequested;
                        // A review is asked for only on a perfect score, with review enabled,
                        // store.getFinishedLetterCount() above 25 and the "store_key_re_rq_c" count below 1.
                        if (score == 100) {
                            AppStore store;
                            // store is assigned inside the condition, so the store and its
                            // preference are only read after isReviewRequestEnabled() returns
                            // true.
                            if (session.getAnalytics().isReviewRequestEnabled()
                                    && (store = session.getStore()).getFinishedLetterCount() > 25
                                    && store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                                            .getInt("store_key_re_rq_c", 0) < 1) {
                                Context activity = controller.activity;
                                if (activity != null) {
                                    Context applicationContext = activity.getApplicationContext();
                                    Context baseContext = applicationContext.getApplicationContext();
                                    // Uses the application context's own application context when
                                    // present, and falls back to the first one if that is null.
                                    Context reviewContext = baseContext != null ? baseContext : applicationContext;
                                    ReviewHandle handle = new ReviewHandle(new ReviewService(reviewContext));
                                    ReviewService service = (ReviewService) handle.target;
                                    ServiceLogger logger = ReviewService.logger;
                                    logger.info("requestInAppReview (%s)", service.packageName);
                                    Task task;
                                    // A null connection becomes an already failed task, so the
                                    // completion listener below handles both outcomes.
                                    if (service.connection == null) {
                                        logger.error("Play Store app is either not installed or not the official version");
                                        task = Tasks.forException(new ReviewError(-1, 1));
                                    } else {
                                        TaskSource source = new TaskSource();
                                        InAppReviewConnector connector = service.connection;
                                        ConnectorTask request = new ConnectorTask(service, source, source, 2);
                                        // Under connector.lock the source is recorded in
                                        // connector.pendingCallbacks and given a completion
                                        // listener that holds both connector and source.
                                        synchronized (connector.lock) {
                                            connector.pendingCallbacks.add(source);
                                            source.task.addOnCompleteListener(new ReviewHandle(13, connector, source));
                                        }
                                        synchronized (connector.lock) {
                                            // getAndIncrement counts each request on this
                                            // connector; the debug message is logged only when an
                                            // earlier request already raised the count and
                                            // PlayCore debug logging is enabled.
                                            if (connector.requestCounter.getAndIncrement() > 0) {
                                                ServiceLogger connectorLogger = connector.logger;
                                                Object[] args = new Object[0];
                                                if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                                    Log.d("PlayCore", ServiceLogger.format(connectorLogger.prefix,
                                                            "Already connected to the service.", args));
                                                }
                                            }
                                        }
                                        // The review request is wrapped in a kind-0 ConnectorTask
                                        // and posted to the connector's handler, so this method
                                        // returns before the service answers; task completes later
                                        // through source.
                                        ConnectorTask connect = new ConnectorTask(connector, source, request, 0);
                                        connector.getHandler().post(connect);
                                        task = source.task;
                                    }
                                    // TaskDispatcher receives the finished task together with
                                    // controller and handle.
                                    task.addOnCompleteListener(new TaskDispatcher(0, controller, handle));
                                }
                                // Set whenever the review conditions pass, even when activity was
                                // null and no request was made, which keeps the notification
                                // prompt from running on this same animation end.
                                reviewRequested = true;
                            } else {
                                reviewRequested = false;
                            }
                        } else {
                            reviewRequested = false;
                        }

                        if (!reviewRequested) {
                            BaseFragmentActivity activity = controller.activity;
                            int sdk = Build.VERSION.SDK_INT;
                            // The notification prompt applies only from API level 33, where
                            // POST_NOTIFICATIONS is a runtime permission, and only when the
                            // analytics flag allows it.
                            if (sdk >= 33 && session.getAnalytics().isNotiPermEnabled()) {
                                AppStore store = session.getStore();
                                // Needs score 60 or more, store.getFinishedLetterCount() above 10 and the notification
                                // permission not yet granted.
                                if (score > 59 && store.getFinishedLetterCount() > 10 && ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                                        "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    SharedPreferences sharedPreferences = store.context
                                            .getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE);
                                    Long lastRequest;
                                    if (sharedPreferences.contains("store_l_noti_rqpt")) {
                                        lastRequest = sharedPreferences.getLong("store_l_noti_rqpt", 0L);
                                    } else {
                                        lastRequest = null;
                                    }
                                    // Ask again only when no request was made in the last 10 days
                                    boolean recentlyAsked = true;
                                    // Example: a request stored 12 days ago gives toDays 12, so
                                    // the prompt runs; 9 days 23 hours truncates to 9 and it does
                                    // not. A missing or non-positive stored time counts as never
                                    // asked, while a time in the future gives a negative day count
                                    // and blocks the prompt.
                                    if (lastRequest != null && lastRequest > 0L) {
                                        long elapsed = currentTimeMillis - lastRequest;
                                        if (TimeUnit.MILLISECONDS.toDays(elapsed) >= 10L) {
                                            recentlyAsked = false;
                                        }
                                    } else {
                                        recentlyAsked = false;
                                    }
                                    if (!recentlyAsked) {
                                        // The time is written with commit(), which writes
                                        // synchronously, before the request is made, so the 10-day
                                        // window starts at this attempt whatever the user answers.
                                        store.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                                                .putLong("store_l_noti_rqpt", currentTimeMillis).commit();
                                        String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
                                        if (TextUtils.isEmpty(permissions[0])) {
                                            throw new IllegalArgumentException("Permission request for permissions "
                                                    + Arrays.toString(permissions) + " must not contain null or empty values");
                                        }
                                        if (sdk >= 23) {
                                            // 1952 is the request code that the permission result
                                            // is reported with.
                                            activity.requestPermissions(permissions, 1952);
                                        } else {
                                            new Handler(Looper.getMainLooper())
                                                    .post(new PermissionRequestTask(activity, permissions));
                                        }
                                        // Logged once per attempt, after the request has been
                                        // issued or posted.
                                        session.getAnalytics().logEvent("l_notif_p_req");
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // For any kind other than 0 the target is a DrawController, and its fragment must
                // be non-null here because it is dereferenced without a check.
                DrawFragment fragment = ((DrawController) this.target).fragment;
                // Progress is saved only while the fragment is attached and the store_key_rep_pro
                // preference equals "Yes"; a missing key reads as "Yes".
                if (fragment.isAdded() && MPAppSession.get(fragment.getHostActivity()).getStore().context
                        .getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE).getString("store_key_rep_pro", "Yes").equals("Yes")) {
                    fragment.saveProgress();
                }
                return;
            }
        }
    }
}
