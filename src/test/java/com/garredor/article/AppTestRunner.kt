/*
 * Sets Robolectric up for these tests. Building the runner calls Backend.start(0) and publishes
 * the returned URL as the article.baseUrl system property. stubs.backend and Gson are loaded
 * outside the sandbox, so the tests and the server share one copy of the server's data. Each
 * test's environment installs the manifest's content providers before the test starts.
 */
package com.garredor.article

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import stubs.backend.Backend

/**
 * Robolectric as Android starts the app: the manifest's providers (androidx.startup's initializers)
 * run before Application.onCreate. The backend stand-in runs once on this machine, on a free port
 * that the app's base URL setting then names, shared by every sandbox.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // Port 0 lets the system pick any free port. The base URL that comes back is what the app
        // reads.
        System.setProperty("article.baseUrl", Backend.start(0))
    }

    /**
     * Outside the sandbox's class loader, Backend and the JsonObjects it holds are the same
     * objects that tests edit and the server reads. Inside it they would be separate copies.
     */
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.backend")
            .doNotAcquirePackage("com.google.gson")
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // Called through reflection on the environment's runtime class. It must run before
        // super.beforeTest, which creates the application.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
