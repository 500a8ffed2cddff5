/*
 * Contract for obtaining a result, given a continuation parameter of type xe.a_2 over Unit.
 */
package app.settings.deletebrowsing;

import te.Unit;

public interface BrowsingDataResultProvider {
    Object getResult(xe.a_2<? super Unit> continuation);
}
