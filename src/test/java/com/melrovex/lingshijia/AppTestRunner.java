package com.melrovex.lingshijia;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.melrovex.lingshijia.page.PageManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runs every test of a JVM in one class loader, so the app's singletons (PageManager,
 * DeviceInfo, ...) would outlive the Application that each test creates. On a phone a new
 * Application means a new process: after each test (and after the Application's onTerminate) this
 * runner clears every static field of the app and its stand-ins that holds an instance of its own
 * class, so the next test starts the app afresh.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * A task left over from the test before (a worker thread finishing its request) may have made a
     * singleton again after it was cleared, with no app around it: cleared again before the app starts.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.getRobolectricClassLoader().loadClass(ResetLifecycle.class.getName()).getMethod("clear").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ResetLifecycle.class;
    }

    public static class ResetLifecycle extends DefaultTestLifecycle {
        private static List<Field> singletons = null;

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            clear();
        }

        public static void clear() {
            try {
                for (Field field : singletonFields()) {
                    field.set(null, null);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static List<Field> singletonFields() throws Exception {
            if (singletons != null) {
                return singletons;
            }
            singletons = new ArrayList<Field>();
            ClassLoader loader = ResetLifecycle.class.getClassLoader();
            String anchor = PageManager.class.getName().replace('.', '/') + ".class";
            String url = loader.getResource(anchor).toURI().getPath();
            Path root = new File(url.substring(0, url.length() - anchor.length())).toPath();
            List<Path> files = new ArrayList<Path>();
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                if (name.startsWith("android.") || name.startsWith("androidx.")) {
                    continue;
                }
                Class<?> type;
                Field[] fields;
                try {
                    type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    fields = type.getDeclaredFields();
                } catch (LinkageError e) {
                    continue;
                }
                for (Field field : fields) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                        field.setAccessible(true);
                        singletons.add(field);
                    }
                }
            }
            return singletons;
        }
    }
}
