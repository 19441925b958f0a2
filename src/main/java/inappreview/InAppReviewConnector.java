/*
 * Holds the connection state for the in-app review service: the context, logger, bind intent, a
 * fixed service name, the bound flag, the service interface and its death recipient. Pending
 * request tasks and result callbacks sit in lists. failPendingCallbacks fails and clears the
 * callbacks while holding lock. getHandler gives one background Handler per service name, shared
 * by every instance through a static map. ServiceCleanupTask resets these fields on unbind or
 * binder death.
 */
package inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import connection.BinderDeathHandler;
import connection.ReviewServiceConnection;
import logging.Logger;
import tasks.ResultCallback;

/*
 * Binding state and pending callbacks for the in-app review service.
 */
public final 
class InAppReviewConnector {
	/**
	 * Static, so all connectors with the same service name post work to one thread; it is accessed
	 * only under its own monitor.
	 */
	public static final HashMap<String, Handler> handlers = new HashMap<>();
    public final AtomicInteger requestCounter = new AtomicInteger(0);

    public final WeakReference<Object> listener;
    public final 
    Logger logger;
    public final Context context;

    public final ArrayList<CallbackTask> pendingRequests = new ArrayList<>();
    public final HashSet<ResultCallback> pendingCallbacks = new HashSet<>();
    
    /**
     * Guards pendingCallbacks, so failing and clearing them happens as one step.
     */
    public final Object lock = new Object();

    public ReviewServiceConnection serviceConnection;
    
    /**
     * Registered against the service binder; ServiceCleanupTask unlinks it with this same
     * instance.
     */
    public final
    BinderDeathHandler deathRecipient = new BinderDeathHandler(1, this);
    public boolean bound;
    public final String serviceName;
    public IInterface service;
    public final Intent bindIntent;
    
    
    public InAppReviewConnector(
            Context _context,
            Logger _logger,
            Intent _bindIntent
    ) {
        context = _context;
        logger = _logger;
        
        serviceName = "com.google.android.finsky.inappreviewservice.InAppReviewService";
        bindIntent = _bindIntent;
        
        listener = new WeakReference<>(null);
    }
	
	/**
     * Returns the shared handler for this service, starting its background thread on first use.
     */
    public final Handler getHandler() {
        // Checking and inserting under one lock means two callers can never start two threads for
        // one name.
        synchronized (handlers) {
            if (!handlers.containsKey(serviceName)) {
                HandlerThread handlerThread = new HandlerThread(
                        serviceName,
                        Process.THREAD_PRIORITY_BACKGROUND
                );
                handlerThread.start();
                handlers.put(serviceName, new Handler(handlerThread.getLooper()));
            }
            return handlers.get(serviceName); // Note: This retrieves by same key as put(...)
        }
    }
    
    /*
     * Fails every pending callback with a RemoteException and clears them.
     */
    public final void failPendingCallbacks() {
        synchronized (lock) {
            for (final ResultCallback _callback : this.pendingCallbacks) {
                _callback.setException(new RemoteException(String.valueOf(serviceName).concat(" : Binder has died.")));
            }
            this.pendingCallbacks.clear();
        }
    }
}
