package transcode;

import options.LoadOptions;

import resource.LoadedResource;

/**
 * Turns a loaded resource into a resource of another type.
 */
public interface Transcoder {

    LoadedResource transcode(LoadedResource resource, LoadOptions options);
}
