/*
 * Serves two unrelated jobs through the same five untyped fields. Built with an activity, a layout
 * and a SimplePool, it creates stroke views, collects them in strokes and feeds scaled points to
 * the newest one. Built with the five-argument constructor, the same fields hold a
 * DeliveryContext, a transport name, a PayloadEncoding, a PayloadTransformer and a DeliveryRuntime
 * instead. In that case buildAndSend turns a TransportEvent into a BuiltEvent and hands it to the
 * runtime's scheduler executor.
 */
package app.draw;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.widget.RelativeLayout;

import app.compat.BaseFragmentActivity;
import app.model.StrokePoint;
import callbacks.ScheduleCallback;
import clock.TimeSource;
import transport.MessageLite;
import app.ui.lessons.ActionTask;
import pool.SimplePool;
import runtime.BuiltEvent;
import runtime.DeliveryComponent;
import runtime.DeliveryContext;
import runtime.DeliveryRuntime;
import runtime.EncodedData;
import runtime.EventBuilder;
import scheduling.EventScheduler;
import support.BytesTransformer;
import support.ContextBuilder;
import transport.EventPriority;
import transport.PayloadEncoding;
import transport.PayloadTransformer;
import transport.TransportEvent;

import java.util.ArrayList;
import java.util.HashMap;

public final class DrawingController {
    /**
     * What each field holds depends on which constructor was used; calling a method meant for the
     * other kind of instance fails with ClassCastException.
     */
    public Object strokes;
    public Object activity;
    public Object config;
    public Object strokeView;
    public Object layout;

    /**
     * The second argument is the transport name and is stored in strokeView. The third goes to
     * activity, which buildAndSend reads as the PayloadEncoding, and config is read as the
     * DeliveryComponent.
     */
    public DrawingController(Object strokes, String strokeView, Object activity, Object layout, Object config) {
        this.strokes = strokes;
        this.strokeView = strokeView;
        this.activity = activity;
        this.layout = layout;
        this.config = config;
    }

    /**
     * addStrokeView must run first, because strokeView is null until then. A point at (500, 500)
     * maps to (size, size) in pixels.
     */
    public final void addScaledPoint(StrokePoint point) {
        int size = ((SimplePool) this.config).size;
        PointF scaledPoint = new PointF(point.x * (float) size / 500.0F, point.y * (float) size / 500.0F);
        ((PointSink) this.strokeView).addPoint(scaledPoint);
    }

    public final void addStrokeView(int count) {
        View stroke;
        // A count above 1 gives a StrokeView, otherwise a FreestyleView; both must implement
        // PointSink because of the casts below.
        if (count > 1) {
            stroke = new StrokeView((Activity) this.activity, (SimplePool) this.config);
        } else {
            stroke = new FreestyleView((Activity) this.activity, (SimplePool) this.config);
        }

        // The new view receives later addScaledPoint calls, is kept in strokes and is added to the
        // layout.
        this.strokeView = stroke;
        ((ArrayList) this.strokes).add((PointSink) stroke);
        ((RelativeLayout) this.layout).addView((View) (PointSink) this.strokeView);
    }

    public final void buildAndSend(TransportEvent dataEncoded) {
        ScheduleCallback consumer = new ScheduleCallback(2);
        DeliveryComponent component = (DeliveryComponent) this.config;
        // A second instance serves as a plain holder; each required value is null-checked before
        // it is copied into it.
        DrawingController builder = new DrawingController((Object) null, (String) null, (Object) null, (Object) null, (Object) null);
        DeliveryContext transportContext = (DeliveryContext) this.strokes;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        builder.strokes = transportContext;
        builder.activity = dataEncoded;
        String transportName = (String) this.strokeView;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.strokeView = transportName;
        PayloadTransformer transformer = (PayloadTransformer) this.layout;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        builder.layout = transformer;
        PayloadEncoding encoding = (PayloadEncoding) this.activity;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        builder.config = encoding;
        String string = "";
        if (!string.isEmpty()) {
            String prefix = "Missing required properties:";
            String message = prefix.concat(string);
            throw new IllegalStateException(message);
        }
        transportContext = (DeliveryContext) builder.strokes;
        transportName = (String) builder.strokeView;
        TransportEvent event = (TransportEvent) builder.activity;
        transformer = (PayloadTransformer) builder.layout;
        encoding = (PayloadEncoding) builder.config;
        DeliveryRuntime runtime = (DeliveryRuntime) component;
        // The send context copies the backend name and extras from transportContext but always
        // uses EventPriority.DEFAULT.
        EventPriority priority = EventPriority.DEFAULT;
        ContextBuilder contextBuilder = DeliveryContext.builder();
        contextBuilder.setBackendName(transportContext.backendName);
        contextBuilder.setPriority(priority);
        contextBuilder.extras = transportContext.extras;
        DeliveryContext sendContext = contextBuilder.build();
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.metadata = new HashMap();
        // The event time and the uptime come from the runtime's two clocks at build time.
        eventBuilder.eventMillis = runtime.clock.now();
        eventBuilder.uptimeMillis = runtime.uptimeClock.now();
        eventBuilder.setTransportName(transportName);
        ((BytesTransformer) transformer).getClass();
        // The payload is serialized with toByteArray and paired with the encoding.
        byte[] payload = ((MessageLite) event.payload).toByteArray();
        EncodedData data = new EncodedData(encoding, payload);
        eventBuilder.setPayload(data);
        eventBuilder.code = null;
        BuiltEvent builtEvent = eventBuilder.build();
        EventScheduler scheduler = runtime.scheduler;
        // The built event is scheduled on scheduler.executor inside an ActionTask of kind 1, with
        // consumer passed along, so this method returns before the event is delivered.
        ActionTask runnable = new ActionTask(scheduler, sendContext, consumer, builtEvent, 1);
        scheduler.executor.execute(runnable);
    }

    /**
     * Drawing constructor: strokes starts as an empty list, and strokeView stays null until
     * addStrokeView is called.
     */
    public DrawingController(BaseFragmentActivity activity, RelativeLayout layout, SimplePool config) {
        this.activity = activity;
        this.layout = layout;
        this.config = config;
        this.strokes = new ArrayList();
    }
}
