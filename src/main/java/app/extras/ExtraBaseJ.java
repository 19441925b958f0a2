package app.extras;

import com.google.android.gms.internal.measurement.h1_2;

/**
 * Declares nothing itself, so subclasses inherit only what h1_2 provides.
 */
public abstract class ExtraBaseJ extends h1_2
{
}
