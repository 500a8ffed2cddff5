/*
 * Abstracts a WebView provider that supplies a webkit-to-compat converter and the names of its
 * supported features.
 */
package app.webview;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * 提供者工厂
 */
public interface ProviderFactory {
    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
    String[] getFeatureNames();
}
