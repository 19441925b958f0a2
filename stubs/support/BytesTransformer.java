// Stand-in for the transformer that turns a protobuf message payload into its bytes.
package support;

import transport.PayloadTransformer;

public final class BytesTransformer implements PayloadTransformer {
}
