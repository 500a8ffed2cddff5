/*
 * Abstract Tracker base that declares no members of its own.
 */
package app.support;

import tracking.Tracker;

public abstract class BaseTracker implements Tracker {

}
