/*
 * Callback object whose mode, target and argument pick one of several unrelated jobs for Play
 * services Task callbacks and store transactions. then records the outcome of a config fetch (mode
 * 4), chains a further fetch (mode 5) or, for any other mode, runs one realtime connection
 * attempt. onComplete may launch a review flow, onSuccess may start an immediate app update, and
 * execute deletes uploaded events (mode 2) or records dropped-event counts. target and argument
 * are cast to the types each path expects, so a wrong pairing fails with ClassCastException.
 */
package app.draw;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.analytics.AnalyticsHelper;
import app.measurement.DirectExecutor;

import configstore.FetchHandler;
import configstore.FetchMetadata;
import configstore.FetchThrottledException;
import configstore.RealtimeClient;
import configstore.ServerException;

import session.ObjectHolder;

import tracking.EventTracker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;
import persistence.RecordDroppedEvents;
import persistence.SQLiteEventStore;
import runtime.DropReason;
import sync.CriticalSection;
import uploads.Uploader;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import review.ReviewInfo;
import review.ReviewResultReceiver;

public final class TaskDispatcher implements OnCompleteListener, OnSuccessListener, CriticalSection, Continuation {

    /**
     * Selects the branch in then and execute; onComplete and onSuccess do not read it.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) {
        switch (mode) {
            case 4:
                FetchHandler fetcher = (FetchHandler) target;
                // Time of the fetch, stored below only when the task succeeded.
                Date date = (Date) argument;
                if (task.isSuccessful()) {
                    FetchMetadata metadata = fetcher.metadata;
                    // Status and time are written while holding metadata.lock, so they change
                    // together with respect to other code locked on it. apply() persists
                    // asynchronously.
                    synchronized (metadata.lock) {
                        metadata.preferences
                                .edit()
                                .putInt("last_fetch_status", -1)
                                .putLong("last_fetch_time_in_millis", date.getTime())
                                .apply();
                    }
                } else {
                    Exception e = task.getException();
                    // A failed task with no exception records nothing and is still returned.
                    if (e != null) {
                        if (e instanceof FetchThrottledException) {
                            fetcher.metadata.recordFetchThrottled();
                        } else {
                            fetcher.metadata.recordFetchFailure();
                        }
                    }
                }
                // The incoming task is returned in every mode-4 case, so later steps in the chain
                // see the fetch outcome unchanged.
                return task;
            case 5:
                FetchHandler fetchHandler = (FetchHandler) target;
                Map map = (Map) argument;
                // Passes 0 with the previous task and the argument map; whatever fetch returns
                // becomes the result of this continuation.
                return fetchHandler.fetch(0L, task, map);
        }
        return fetchConfig();
    }

    /**
     * Runs one realtime connection attempt from a completed connection task and, whatever happens,
     * closes the connection, clears the running flag and picks between retrying and counting a
     * failure. It always returns a completed task with a null result, so outcomes show only
     * through client state and the log.
     */
    private Task fetchConfig() {
        Integer code = null;
        RealtimeClient client = (RealtimeClient) target;
        Task connectionTask = (Task) argument;

        HttpURLConnection conn = null;
        try {
            if (!connectionTask.isSuccessful()) {
                // Throwing here sends a failed connection task to the same catch as an I/O error,
                // leaving code null so it is treated as retryable.
                throw new IOException(connectionTask.getException());
            }
            // The running flag is set only once the task succeeded, and finally clears it again on
            // every path.
            client.setRunning(true);
            conn = (HttpURLConnection) connectionTask.getResult();
            code = conn.getResponseCode();

            if (code == HttpURLConnection.HTTP_OK) {
                synchronized (client) {
                    // A 200 restores the retry budget to 8 and clears realtime backoff before
                    // listening starts.
                    client.retriesLeft = 8;
                }
                client.metadata.setRealtimeBackoff(0, FetchMetadata.NO_BACKOFF_TIME);
                // listenForNotifications runs inside the try, so it returns or throws before
                // finally closes the connection.
                client.startAutoFetch(conn).listenForNotifications();
            }
        } catch (IOException e) {
            Log.d(
                    "FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the "
                            + "connection...",
                    e);
        } finally {
            RealtimeClient.closeConnection(conn);
            client.setRunning(false);

            // A null code means no response code was read and counts as retryable, as do the codes
            // accepted by RealtimeClient.isRetryableHttpCode.
            boolean retryable = code == null || RealtimeClient.isRetryableHttpCode(code);
            // Example: a null code, as when the connection task failed, updates backoff with the
            // current time and then goes to client.retry().
            if (retryable) {
                long currentTimeInMillis = System.currentTimeMillis();
                client.updateBackoff(new Date(currentTimeInMillis));
            }

            boolean success = code != null && code == HttpURLConnection.HTTP_OK;
            // Only a non-retryable, non-200 code reaches client.countFailure(). Retryable codes and
            // 200 both go to client.retry().
            if (!retryable && !success) {
                String httpErrorString =
                        String.format(
                                "Unable to connect to the server. Try again in a few minutes. "
                                        + "HTTP status code: %d",
                                code);
                // For 403 the message is replaced by the one parsed from the error stream; conn is
                // non-null here because code was read from it.
                if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                    InputStream errorStream = conn.getErrorStream();
                    String errorMessage = RealtimeClient.parseForbiddenErrorMessage(errorStream);
                    httpErrorString = errorMessage;
                }
                new ServerException(code, httpErrorString, 0);
                client.countFailure();
            } else {
                client.retry();
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * On success the confirmation flow is skipped when info.isNoOp is set and otherwise launched. In
     * both cases TransportTask kind 0 runs once the flow task completes. On failure only an event
     * is logged.
     */
    @Override
    public final void onComplete(Task task) {
        // The target's activity starts the review dialog and is also used to reach analytics on
        // failure.
        DrawController observer = (DrawController) target;
        handles.ReviewHandle reviewManager = (handles.ReviewHandle) argument;
        Activity activity = observer.activity;
        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            Task flowTask;

            if (info.isNoOp) {
                flowTask = Tasks.forResult(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.pendingIntent);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource flowSource = new TaskCompletionSource();
                // flowSource's task is what flowTask waits on, and the receiver is the only place
                // here that is handed flowSource.
                intent.putExtra("result_receiver", new ReviewResultReceiver(reviewManager.mainHandler, flowSource));

                activity.startActivity(intent);
                flowTask = flowSource.getTask();
            }
            // TransportTask kind 0 runs after the flow task completes and counts the request
            // whatever the flow's outcome.
            flowTask.addOnCompleteListener(DirectExecutor.INSTANCE, new TransportTask(0, observer));
        } else {
            MPAppSession.get(activity).getAnalytics()
                    .logEvent("m_rev_rq_0");
        }
    }

    /**
     * Returns unless availability is 2, logs one event when no immediate-update intent exists, and
     * otherwise logs another event, marks the update started and, given an activity, starts the
     * immediate update flow with request code 1987.
     */
    @Override
    public final void onSuccess(Object in) {
        ObjectHolder observer = (ObjectHolder) target;
        Activity activity = (Activity) argument;
        AppUpdateInfo info = (AppUpdateInfo) in;

        // Anything other than 2 in info.updateAvailability returns without logging.
        if (info.updateAvailability != 2) {
            return;
        }

        // intentFor is called again below with new immediate options; both checks require a
        // non-null intent.
        final boolean updateAvailable = info.intentFor(AppUpdateOptions.immediate()) != null;
        if (updateAvailable) {
            EventTracker logger = (EventTracker) observer.owner;
            logger.logEvent("m_ia_up");
            try {
                // Marked before any launch is tried, so it stays marked even if sending the intent
                // throws.
                observer.markUpdateStarted();
                AppUpdateOptions immediateOptions = AppUpdateOptions.immediate();
                // With a null activity nothing is launched, but the event is still logged and
                // observer.markUpdateStarted() still runs.
                final boolean visible = activity != null;
                if (visible) {
                    boolean immediate = info.intentFor(immediateOptions) != null;
                    // info.intentStarted is set before launching, so the same info starts the intent
                    // sender at most once, even if sending throws.
                    if (immediate && !info.intentStarted) {
                        info.intentStarted = true;
                        activity.startIntentSenderForResult(info.intentFor(immediateOptions)
                                        .getIntentSender(),
                                1987,
                                /* fillInIntent= */ null,
                                /* flagsMask= */ 0,
                                /* flagsValues= */ 0,
                                /* extraFlags= */ 0,
                                /* options= */ null);
                    }
                }
            } catch (IntentSender.SendIntentException ignored) {
            }
        } else {
            EventTracker logger = (EventTracker) observer.owner;
            logger.logEvent("m_ia_up_imm_0");
        }
    }


    @Override
    public final Object execute() {
        switch (mode) {
            case 2:
                Uploader uploader = (Uploader) target;
                Iterable events = (Iterable) argument;
                final SQLiteEventStore eventStore = (SQLiteEventStore) uploader.eventStore;

                // An empty iterable skips the statement, so no DELETE is built with an empty id
                // list.
                if (events.iterator().hasNext()) {
                    // All ids go into one IN clause, so one statement removes every listed event.
                    String statement = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events);
                    eventStore.getDb().compileStatement(statement).execute();
                }

                return null;

            default:
                // Any mode but 2 lands here; the argument must map String keys to Integer counts.
                Uploader metricsUploader = (Uploader) target;
                Map droppedCounts = (Map) argument;
                for (Object item : droppedCounts.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    // The Integer is widened to long; a value of any other type fails the cast.
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    SQLiteEventStore store = (SQLiteEventStore) metricsUploader.metricsStore;
                    // Each entry gets its own inTransaction call, all with reason INVALID_PAYLOD.
                    store.inTransaction(new RecordDroppedEvents(count, key, reason));
                }
                return null;
        }
    }
}
