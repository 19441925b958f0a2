/*
 * An immutable pair of a field's tag number and its integer encoding, both set once at
 * construction.
 */
package protobuf;

/**
 * A field's tag number and the encoding its integers use.
 */
public final class FieldTag {

    public final int tag;
    public final NumberEncoding encoding;

    public FieldTag(int tag, NumberEncoding encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }
}
