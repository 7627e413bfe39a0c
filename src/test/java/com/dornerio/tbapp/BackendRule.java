package com.dornerio.tbapp;

import com.dornerio.tbapp.network.NetworkUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/** The backend stand-in on a test's own content folder (or on given content), with the app pointed at it. */
public final class BackendRule extends ExternalResource {

    /** The sample content that the start command serves. */
    public static final File SAMPLE = new File("stubs/backend/sample");

    private final TemporaryFolder temporary = new TemporaryFolder();
    private File content;
    private Backend backend;

    /** On an empty temporary folder, which write fills. */
    public BackendRule() {
    }

    /** On the given content folder, e.g. SAMPLE. */
    public BackendRule(File content) {
        this.content = content;
    }

    @Override
    protected void before() throws Throwable {
        // ButterKnife's debounced clicks wait for a main-looper post that Robolectric drops
        // between tests; a click left pending by an earlier test would swallow every later one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (content == null) {
            temporary.create();
            content = temporary.getRoot();
        }
        restart(content);
    }

    @Override
    protected void after() {
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
        temporary.delete();
    }

    /** Answers from this content folder from now on, for a test whose content differs from its class's. */
    public void restart(File content) throws IOException {
        if (backend != null) backend.stop();
        this.content = content;
        backend = Backend.start(0, content);
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    /** Gives "METHOD/path.json" under the content folder this body. */
    public void write(String path, String body) throws IOException {
        File file = new File(content, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), body);
    }

    /** Serves the sample content's file at this path ("METHOD/path.json") from the content folder too. */
    public void writeSample(String path) throws IOException {
        write(path, Files.readString(new File(SAMPLE, path).toPath()));
    }

    public List<String> requests() {
        return backend.requests();
    }
}
