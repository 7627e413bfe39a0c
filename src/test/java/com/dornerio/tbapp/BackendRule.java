package com.dornerio.tbapp;

import com.dornerio.tbapp.network.NetworkUtils;

import static org.junit.Assert.assertTrue;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** The backend stand-in on a test's own content folder, with the app pointed at it. */
public final class BackendRule extends ExternalResource {

    private final TemporaryFolder content = new TemporaryFolder();
    private Backend backend;

    @Override
    protected void before() throws Throwable {
        content.create();
        backend = Backend.start(0, content.getRoot());
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
        content.delete();
    }

    /** Gives "METHOD/path.json" under the content folder this body. */
    public void write(String path, String body) throws IOException {
        File file = new File(content.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), body);
    }

    public List<String> requests() {
        return backend.requests();
    }

    /** Runs the main looper until the condition holds (the server's answers have arrived), 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
