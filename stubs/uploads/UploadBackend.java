// Stand-in for a transport backend that adds its metadata to an event before it is stored.
package uploads;

import backends.TransportBackend;
import transport.TransportEvent;

public interface UploadBackend extends TransportBackend {
    TransportEvent decorate(TransportEvent event);
}
