/*
 * There is one constant only, so every FieldTag carries DEFAULT.
 */
package protobuf;

/**
 * How an integer field is written on the wire.
 */
public enum NumberEncoding {
    DEFAULT
}
