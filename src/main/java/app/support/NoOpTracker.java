/*
 * Final UiState implementation that declares no members of its own.
 */
package app.support;

import tracking.UiState;

public final class NoOpTracker implements UiState {

}
