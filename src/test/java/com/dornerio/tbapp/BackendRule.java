package com.dornerio.tbapp;

import com.dornerio.tbapp.network.NetworkUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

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
}
