/*
 * Finds the installed WebView implementation's class loader and reflectively calls a static
 * factory method in its support-library glue class. The resulting provider is cached in nested
 * holder classes that initialize lazily. ConverterHolder reads ProviderHolder, so the first access
 * to the converter loads the provider first. A missing glue class falls back to
 * FallbackProviderFactory, and other reflection failures surface as a RuntimeException during
 * class initialization.
 */
package app.webview;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * 加载WebView 提供者加载器
 */
public final class WebViewProviderLoader {

    /**
     * 加载反射处理程序工厂
     */
    public static InvocationHandler loadFactoryHandler()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        ClassLoader clsLoader = null;
        // From API 28 (P) the WebView class loader is obtained through WebViewClassLoaders instead
        // of the hidden-method route below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clsLoader = WebViewClassLoaders.getWebViewClassLoader();
        } else {
            // Below API 28, take the class loader of the factory returned by WebView's hidden getFactory method.
            Object factoryObj;
            try {
                Method getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
                getFactoryMethod.setAccessible(true);
                // The hidden method is static, so it is invoked with a null receiver.
                factoryObj = getFactoryMethod.invoke(null);
            } catch (NoSuchMethodException e) {
                // These failures are wrapped as unchecked exceptions, so loadProvider's
                // ClassNotFoundException fallback does not apply to them.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            clsLoader = factoryObj.getClass().getClassLoader();
        }
        final String LOADER_NAME = "org.chromium.support_lib_glue.SupportLibReflectionUtil";

        // Loads the glue class with initialize set to false; its static initializer runs only when
        // the method below is invoked.
        Class<?> loaderClass = Class.forName(LOADER_NAME, false, clsLoader);
        Method getFactoryMethod = loaderClass.getDeclaredMethod("createWebViewProviderFactory");
        // The static factory is invoked with a null receiver, and its result is cast to
        // InvocationHandler.
        return (InvocationHandler) getFactoryMethod.invoke(null);
    }

    public static final class ProviderHolder {
        /**
         * Initialized on first access to ProviderHolder; the JVM runs class initialization once,
         * even when several threads reach it at the same time.
         */
        public static final ProviderFactory provider = loadProvider();

        private static ProviderFactory loadProvider() {
            try {
                ProviderFactory factory = new pc.b_2(3, (WebViewProviderFactoryBoundaryInterface) xn.a_2.a(
                        WebViewProviderFactoryBoundaryInterface.class, loadFactoryHandler()));
                return factory;
            } catch (IllegalAccessException e) {
                // A RuntimeException thrown from static initialization reaches the first caller as
                // ExceptionInInitializerError, and later accesses to the class fail too.
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                // The WebView package lacks the support library glue class; use the fallback factory.
                return new FallbackProviderFactory();
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static final class ConverterHolder {
        /**
         * Built from the cached provider, so the first use of the converter also triggers provider
         * loading.
         */
        public static final x.e_2 converter = new x.e_2(
                ProviderHolder.provider.getWebkitToCompatConverter());
    }
}
