/*
 * Gives the flags value used when a Parcelable is written; zero means no flags.
 */
package inappreview;

/**
 * Flags for writing a Parcelable into a parcel: none, as the review request bundle needs.
 */
public final class ParcelHelper {
    public static final int FLAG = 0;
}
