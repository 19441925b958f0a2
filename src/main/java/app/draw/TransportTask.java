/*
 * Callback object whose kind picks the job and whose owner is cast to the type that job needs.
 * onComplete logs review-related events, with kind 0 also raising a stored request counter; apply
 * sends a gzip JSON POST and turns the reply into an HttpResponse (kind 2) or groups metadata rows
 * by event id; execute deletes old events, resets client metrics, reads dropped-event counts or
 * schedules work; then wraps the owner in a completed task. Checked exceptions from apply leave
 * unwrapped through sneakyThrow.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorvoro.mozhi101.shared.MPAppSession;
import com.lorvoro.mozhi101.shared.AppStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.analytics.AnalyticsHelper;

import configstore.ConfigSnapshot;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import runtime.Logging;
import tracking.EventTracker;

import transport.TransportContext;
import session.ObjectHolder;
import util.CollectionUtils;
import backends.CctTransportBackend;
import backends.HttpRequest;
import backends.HttpResponse;
import backends.LogResponse;
import encoders.EncodingException;
import persistence.ClientHealthMetricsStore;
import persistence.DeleteOldEvents;
import persistence.DroppedEventsReader;
import persistence.EventStore;
import persistence.LoadContextsWithEvents;
import persistence.MetadataEntry;
import persistence.ResetClientMetrics;
import persistence.SQLiteEventStore;
import persistence.StoreFunction;
import runtime.ClientMetrics;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;
import sync.CriticalSection;
import uploads.Uploader;

public final class TransportTask implements OnCompleteListener, CriticalSection, StoreFunction, SuccessContinuation {

    /**
     * Chooses the branch in onComplete, apply and execute; then does not read it.
     */
    public final int kind;
    public final Object owner;

    public TransportTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        AnalyticsHelper helper;
        Activity context;
        switch (kind) {
            default:
                // Any kind but 0 treats owner as an AnalyticsHelper and logs the task outcome,
                // adding y/n flags for the review and update settings on success.
                helper = (AnalyticsHelper) this.owner;

                if (task.isSuccessful()) {
                    ((EventTracker)
                            helper.delegate)
                            .logEvent("m_re_co_1",
                            CollectionUtils.mapOf(
                                    "rev_rq_e",
                                            helper.isReviewRequestEnabled() ? "y" : "n",
                                    "ia_up_e",
                                    helper.isInAppUpdateEnabled() ? "y" : "n"));
                } else {
                    ((EventTracker) helper.delegate).logEvent("m_re_co_0");
                }
                break;
            case 0:
                // Kind 0 follows the review flow; it raises the stored counter and logs an event
                // whether the flow succeeded or failed.
                context = ((DrawController) this.owner).activity;
                AppStore settings = MPAppSession.get(context).getStore();
                int value = settings.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                        .getInt("store_key_re_rq_c", 0);
                // The check stops the counter at Integer.MAX_VALUE instead of letting value + 1
                // wrap to a negative number.
                if (value < Integer.MAX_VALUE) {
                    // commit writes synchronously, so the new count is stored before the event is
                    // logged.
                    settings.context.getSharedPreferences(AppStore.PREFERENCES_NAME, Context.MODE_PRIVATE)
                            .edit()
                            .putInt("store_key_re_rq_c", value + 1)
                            .commit();
                }
                ((MPAppSession) context.getApplication())
                        .getAnalytics()
                        .logEvent("m_rev_rq_1");
        }
    }

    @Override
    public final Object apply(Object argument) {
        // Every branch runs inside one try, so any Throwable, checked or not, leaves through
        // sneakyThrow without being wrapped.
        try {
            Object result;
            switch (kind) {

                case 2:
                    // Kind 2 sends one POST of the request body to request.url and returns a
                    // response code, an optional redirect URL and a next-call delay.
                    CctTransportBackend transport = (CctTransportBackend) this.owner;

                    HttpRequest request = (HttpRequest) argument;

                    URL requestUrl = request.url;
                    String tag = Logging.getTag("CctTransportBackend");
                    if (Log.isLoggable(tag, Log.INFO)) {
                        Log.i(tag, String.format("Making request to: %s", requestUrl));
                    }
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 seconds. The read timeout comes from
                    // transport.readTimeout.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(transport.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed; 301, 302 and 307 go back to the caller with
                    // their Location URL.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    String apiKeyHeader = "X-Goog-Api-Key";
                    String acceptedEncoding = "Accept-Encoding";
                    connection.setRequestProperty(acceptedEncoding, "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        connection.setRequestProperty(apiKeyHeader, apiKey);
                    }
                    // The nested try blocks close the gzip stream and then the connection stream,
                    // adding any close failure as a suppressed exception on the first error.
                    try {
                        OutputStream stream = connection.getOutputStream();
                        try {
                            GZIPOutputStream gzStream = new GZIPOutputStream(stream);
                            try {
                                // The body is compressed while it is encoded, matching the
                                // Content-Encoding header set above.
                                transport.dataEncoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gzStream)));
                            } catch (Throwable directException) {
                                try {
                                    gzStream.close();
                                } catch (Throwable closeException) {
                                    directException.addSuppressed(closeException);
                                }
                                throw directException;
                            }
                            gzStream.close();
                        } catch (Throwable outerException) {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Throwable closeException) {
                                    outerException.addSuppressed(closeException);
                                }
                            }
                            throw outerException;
                        }
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (ConnectException | UnknownHostException cause) {
                        // Failing to reach the host maps to a made-up 500 with no URL and zero
                        // delay, while encoding or other I/O errors during writing map to 400.
                        Logging.e(
                                "CctTransportBackend", "Couldn't open connection, returning with 500", cause);
                        return new HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException ex) {
                        Logging.e(
                                "CctTransportBackend",
                                "Couldn't encode request, returning with 400",
                                ex);
                        return new HttpResponse(400, null, 0L);
                    }

                    // Reading the code sends the request and waits for the reply, within the
                    // timeouts set above.
                    int responseCode = connection.getResponseCode();
                    Integer boxedCode = responseCode;
                    String statusTag = Logging.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, Log.INFO)) {
                        String format = String.format("Status Code: %d", boxedCode);
                        Log.i(statusTag, format);
                    }
                    String header = "Content-Type";
                    String headerField = connection.getHeaderField(header);

                    Logging.d(headerField, "CctTransportBackend", "Content-Type: %s");
                    header = "Content-Encoding";
                    headerField = connection.getHeaderField(header);
                    String encodingTag = "CctTransportBackend";
                    Logging.d(headerField, encodingTag, "Content-Encoding: %s");
                    // Example: 200 parses the body for a delay, 404 returns at once with no URL
                    // and zero delay, and 302 skips ahead to read Location.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new HttpResponse(responseCode, null, 0L);
                        }
                        InputStream input = connection.getInputStream();
                        HttpResponse ok;
                        try {
                            InputStream body;
                            // The reply is unzipped only when the server marks it as gzip.
                            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                                body = new GZIPInputStream(input);
                            } else {
                                body = input;
                            }
                            try {
                                // Only nextRequestWaitMillis is kept from the parsed reply.
                                long nextCallDelay = LogResponse.fromJson(new BufferedReader(new InputStreamReader(body))).nextRequestWaitMillis;
                                ok = new HttpResponse(responseCode, null, nextCallDelay);
                            } catch (Throwable inner) {
                                if (body != null) {
                                    try {
                                        body.close();
                                    } catch (Throwable closeInputException) {
                                        inner.addSuppressed(closeInputException);
                                    }
                                }
                                throw inner;
                            }
                            if (body != null) {
                                body.close();
                            }
                        } catch (Throwable directException) {
                            if (input != null) {
                                try {
                                    input.close();
                                } catch (Throwable closeException) {
                                    directException.addSuppressed(closeException);
                                }
                            }
                            throw directException;
                        }
                        if (input != null) {
                            input.close();
                        }
                        return ok;
                    }
                    header = "Location";
                    headerField = connection.getHeaderField(header);
                    URL url = new URL(headerField);
                    return new HttpResponse(responseCode, url, 0L);
                default:
                    // Any other kind groups cursor rows into owner, a map from event id to a set
                    // of MetadataEntry, creating each set the first time an id appears. Example:
                    // rows (7,a,x), (7,b,y), (9,a,z) give 7 two entries and 9 one.
                    final Map map = (Map) owner;
                    Cursor cursor = (Cursor) argument;
                    while (cursor.moveToNext()) {
                        int columnIndex;
                        columnIndex = 0;
                        // Column 0 is the event id, 1 the key and 2 the value, so the query behind
                        // this cursor must select them in that order.
                        long eventId = cursor.getLong(columnIndex);
                        Set set = (Set) map.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            map.put(eventId, set);
                        }

                        columnIndex = 1;
                        String key = cursor.getString(columnIndex);
                        columnIndex = 2;
                        String entryValue = cursor.getString(columnIndex);
                        set.add(new MetadataEntry(key, entryValue));
                    }

                    // The map is filled in place; the function itself yields null.
                    result = null;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }


    @Override
    public final Object execute() {
        switch (kind) {
            // Example: a clock reading of 10000 with repository.config.maxEventAgeMillis of 3000 gives
            // a threshold of 7000.
            case 3: {
                // owner is cast through EventStore to the SQLite store, so any other store type
                // fails here.
                final SQLiteEventStore repository = (SQLiteEventStore) ((EventStore) this.owner);
                long timestamp = repository.clock.now();
                long threshold = timestamp - repository.config.maxEventAgeMillis;

                // The transaction's Integer result is unboxed and returned boxed again as the
                // Object result.
                return ((Integer) repository.inTransaction(new DeleteOldEvents(repository, threshold))).intValue();
            }
            case 4: {
                final Uploader wrapper =
                        (Uploader) this.owner;
                final SQLiteEventStore store = (SQLiteEventStore) wrapper.metricsStore;
                // Kind 4 resets the metrics store with 0 inside a transaction and returns null.
                store.inTransaction(new ResetClientMetrics(store, 0));
                return null;
            }
            case 5: {
                final SQLiteEventStore metricsStore = (SQLiteEventStore) ((ClientHealthMetricsStore) this.owner);

                // Kind 5 reads every dropped-event row inside one explicit transaction; if the
                // reader throws, setTransactionSuccessful is never reached and endTransaction in
                // finally rolls back.
                ObjectHolder supplier = new ObjectHolder(5);
                HashMap droppedCounts = new HashMap();
                String query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
                SQLiteDatabase db = metricsStore.getDb();
                db.beginTransaction();
                ClientMetrics dropped;
                try {
                    dropped = (ClientMetrics) SQLiteEventStore.tryWithCursor(
                            db.rawQuery(query, new String[]
                                    { }),
                            new DroppedEventsReader(metricsStore, droppedCounts, supplier, 4));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return dropped;
            }
            default: {
                // Any other kind loads the contexts that have stored events and schedules each
                // one.
                WorkInitializer scheduler = (WorkInitializer) this.owner;
                SQLiteEventStore eventStore = (SQLiteEventStore) scheduler.eventStore;
                // Every context returned is passed to scheduler.workScheduler with 1 and false.
                for (TransportContext transportContext : (Iterable<TransportContext>) eventStore.inTransaction(new LoadContextsWithEvents(3))) {
                    scheduler.workScheduler.schedule(transportContext, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final Task then(Object in) {
        // The input is not read; the result is an already completed task holding the owner
        // snapshot.
        ConfigSnapshot owner = (ConfigSnapshot) this.owner;
        return Tasks.forResult(owner);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
