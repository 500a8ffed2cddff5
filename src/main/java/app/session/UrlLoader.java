/*
 * Contract for loading a URL with engine session load flags.
 */
package app.session;

import mozilla.components.concept.engine.EngineSession;

public interface UrlLoader {
    void loadUrl(String url, EngineSession.LoadUrlFlags flags);
}
