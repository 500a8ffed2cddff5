/*
 * Single-method callback that applies setup to a given ToolbarIntegration.
 */
package app.support;

import com.talvono.browser.oversea.components.toolbar.ToolbarIntegration;

public interface ToolbarConfigurator {

    void configure(ToolbarIntegration toolbar);

}
