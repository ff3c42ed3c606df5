package com.belneto.zhongpai;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import stubserver.StubServer;

/**
 * Robolectric runner that starts stubs/server once per JVM and keeps its classes outside the
 * sandbox, so that every test and the app share the one server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }

    /**
     * Each test gets a fresh app and a fresh server. The app's statics stay, though: utilcode's
     * SPUtils would keep the last test's preferences, and ButterKnife would ignore the first click
     * after a test that ended mid-click.
     */
    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> testClass) throws InitializationError {
        return new HelperTestRunner(testClass) {
            @Override
            protected Statement methodBlock(FrameworkMethod method) {
                final Statement test = super.methodBlock(method);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        StubServer.reset();
                        ClassLoader sandbox = getTestClass().getJavaClass().getClassLoader();
                        Field cache = sandbox.loadClass("com.blankj.utilcode.util.SPUtils").getDeclaredField("SP_UTILS_MAP");
                        cache.setAccessible(true);
                        ((Map<?, ?>) cache.get(null)).clear();
                        Field clicks = sandbox.loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
                        clicks.setAccessible(true);
                        clicks.set(null, true);
                        test.evaluate();
                        // Main's home and mine tabs reload whenever it resumes: their answers land
                        // within the test that asked for them, not in the next one.
                        Method calls = sandbox.loadClass("com.belneto.zhongpai.TestSupport").getMethod("waitForCalls", Class.class);
                        for (String tab : new String[]{"HomeFragment", "MineFragment"}) {
                            calls.invoke(null, sandbox.loadClass("com.belneto.zhongpai.fragment." + tab));
                        }
                    }
                };
            }
        };
    }
}
