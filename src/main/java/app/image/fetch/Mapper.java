/*
 * Converts a value of type T into type V, with the request Options available; the mappers in this
 * package return null when they have nothing to map.
 */
package app.image.fetch;

import app.request.Options;

public interface Mapper<T, V> {

    V map(T data, Options options);
}
