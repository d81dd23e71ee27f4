package com.lanredor.arktrader.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Provider;
import java.security.Security;
import java.util.List;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import standin.server.StandinServer;

/**
 * Robolectric with the stand-ins: before the app (ATraderApp) is created for a test, the stand-ins are up and the
 * setting that names the server-list hosts (ServerUrls.serverUrls) points at the stand-in server on 127.0.0.1, and the
 * manifest's content providers are installed first, as Android does.
 */
public class StandinRunner extends RobolectricTestRunner {
    static {
        // The app runs on Android's VM: retrofit (and okhttp) tell it by this property, and then hand replies to the
        // main thread, where the app's callbacks expect them.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public StandinRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .doNotAcquireClass(Standins.class.getName())
                // Each test class runs in its own sandbox, as in a process of its own: the app's singletons (the
                // event bus and its observers, the repositories, the Redis connections) start empty.
                .doNotAcquireClass(method.getDeclaringClass().getName() + "$OwnProcess")
                .build();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        StandinServer server = Standins.server();
        List<String> urls = (List<String>) sandbox.getRobolectricClassLoader().loadClass("unnamed.ServerUrls")
                .getField("serverUrls").get(null);
        urls.clear();
        urls.add(server.baseUrl());
        // The logo and economic calendar hosts the code names, settable as the server list is.
        Class<?> hosts = sandbox.getRobolectricClassLoader().loadClass("unnamed.ServerUrls");
        hosts.getField("vendorLogos").set(null, server.baseUrl() + "serials/mobilelogos/");
        hosts.getField("cdnLogos").set(null, server.baseUrl() + "serials/mobilelogos/");
        hosts.getField("calendarPages").set(null, server.baseUrl());
        // The plain-HTTP hosts the code names (ip-api.com in RegisterActivity) go through the stand-in as the
        // device's HTTP proxy: OkHttp takes the platform's proxy setting; 127.0.0.1 itself is never proxied.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // As on a device, the content providers of the manifest (androidx.startup's, which starts WorkManager) are
        // installed before the application's onCreate.
        // Each test starts androidx.startup and WorkManager again with its own application, as a new process would.
        ClassLoader app = sandbox.getRobolectricClassLoader();
        String[][] started = {{"androidx.startup.AppInitializer", "sInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"}};
        for (String[] instance : started) {
            Field field = app.loadClass(instance[0]).getDeclaredField(instance[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The device's Android keystore (a stand-in, as Robolectric has none), provided to the app by the system.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider((Provider) app.loadClass("standin.device.AndroidKeyStoreProvider").getConstructor().newInstance());
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
