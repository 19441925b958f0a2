/*
 * Runnable that carries a target and three untyped arguments and acts on kind. Kind 0 replays
 * PurchasePopup's plain-message steps: log, set text, hide the buy row, show cancel, load the
 * grid. Every other kind hands a TransportEvent to an EventScheduler through its guard. The casts
 * in each branch set what target and the arguments must be for that kind.
 */
package app.ui.lessons;

import android.view.View;

import backends.TransportBackend;
import scheduling.EventScheduler;
import scheduling.ScheduledEventTask;
import sync.Guard;
import transport.TransportContext;
import transport.TransportEvent;
import uploads.UploadBackend;

import java.util.logging.Logger;

public final class ActionTask implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int kind;
    public final Object target;

    public ActionTask(Object target, Object arg1, Object arg2, Object arg3, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        // Only kind 0 is special; any other value takes the scheduling branch, whose casts run
        // before the try and so are not caught by it.
        switch (kind) {
            case 0:
                PurchasePopup popup = (PurchasePopup) target;
                String text = (String) arg1;
                String bannerId = (String) arg2;
                String trackEventId = (String) arg3;
                popup.tracker.logEvent(trackEventId);
                popup.messageText.setText(text);
                popup.buttonContainer.setVisibility(View.GONE);
                popup.cancelButton.setVisibility(View.VISIBLE);
                popup.loadGrid(bannerId);
                return;
            default:
                EventScheduler destination = (EventScheduler) target;
                TransportContext request = (TransportContext) arg1;
                TransportEvent event = (TransportEvent) arg3;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by request.backendName. A found backend is cast to
                    // UploadBackend, so every registered backend reaching this branch must be one.
                    TransportBackend backend = destination.backendRegistry.get(request.backendName);
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", request.backendName);
                        logger.warning(message);
                        // the exception is only created, not thrown; the event is dropped
                        new IllegalArgumentException(message);
                    } else {
                        TransportEvent transformed = ((UploadBackend) backend).decorate(event);
                        Guard executor = destination.guard;
                        // The decorated event, not the original, is wrapped with the scheduler and
                        // request, and the task is run through the scheduler's Guard.
                        ScheduledEventTask delivery = new ScheduledEventTask(destination, request, transformed, 0);
                        executor.runGuarded(delivery);
                    }
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
        }
    }
}
