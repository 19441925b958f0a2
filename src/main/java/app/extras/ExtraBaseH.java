package app.extras;

import com.google.android.gms.internal.measurement.ServiceCallBase;

/**
 * Declares nothing itself, so subclasses inherit only what ServiceCallBase provides.
 */
public abstract class ExtraBaseH extends ServiceCallBase
{
}
