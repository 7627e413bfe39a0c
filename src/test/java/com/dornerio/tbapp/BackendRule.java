/*
 * A JUnit rule that starts Backend on a content folder before each test and points the app's
 * base-URL system property at it. After the test it stops the server and clears the property. The
 * folder is either the one given or a temporary folder, and restart and its variants switch
 * folders mid-test. write, sample and writeSample place response files, named by method and path,
 * under the current folder. requests, requested and posted read back what the app asked for.
 */
package com.dornerio.tbapp;

import com.dornerio.tbapp.network.NetworkUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** The backend stand-in on a test's own content folder (or on given content), with the app pointed at it. */
public final class BackendRule extends ExternalResource {

    /** The sample content that the start command serves. */
    public static final File SAMPLE = new File("stubs/backend/sample");

    /**
     * Created in before and deleted in after whichever folder is served, so restartEmpty and
     * restartOnSampleCopy can use it in any test.
     */
    private final TemporaryFolder temporary = new TemporaryFolder();
    private File content;
    private Backend backend;

    /** On the empty temporary folder, which write fills. */
    public BackendRule() {
    }

    /** On the given content folder, e.g. SAMPLE. */
    public BackendRule(File content) {
        this.content = content;
    }

    @Override
    protected void before() throws Throwable {
        temporary.create();
        // A null content means the no-argument constructor was used, which serves the empty
        // temporary folder.
        restart(content == null ? temporary.getRoot() : content);
    }

    @Override
    protected void after() {
        // Stops the server before clearing the property and the folder; JUnit runs after even when
        // the test fails.
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
        temporary.delete();
    }

    /** Answers from this content folder from now on, for a test whose content differs from its class's. */
    public void restart(File content) throws IOException {
        // The previous server is stopped before a new one starts, so each rule has only one
        // running.
        if (backend != null) backend.stop();
        this.content = content;
        backend = Backend.start(0, content);
        // Set after the start, so the property holds the address of the server now running.
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    /** Answers from the (empty) temporary folder from now on, which write fills. */
    public void restartEmpty() throws IOException {
        restart(temporary.getRoot());
    }

    /** Answers from a copy of the sample content in the temporary folder from now on, which write changes. */
    public void restartOnSampleCopy() throws IOException {
        // Files.copy throws when a target file already exists, so this expects a temporary root
        // that does not yet hold the sample's files.
        copy(SAMPLE, temporary.getRoot());
        restart(temporary.getRoot());
    }

    private static void copy(File from, File to) throws IOException {
        // Recurses into directories, creating each one under the target before copying its files.
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath());
            }
        }
    }

    /** Gives "METHOD/path.json" under the content folder this body. */
    public void write(String path, String body) throws IOException {
        // The path is relative to the folder served now, which can be a given folder such as
        // SAMPLE, so writes then change that folder itself.
        File file = new File(content, path);
        // Missing directories for the method and path are created first.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), body);
    }

    /** The text of the sample content's file at this path ("METHOD/path.json"). */
    public static String sample(String path) throws IOException {
        return Files.readString(new File(SAMPLE, path).toPath());
    }

    /** Serves the sample content's file at this path ("METHOD/path.json") from the content folder too; gives its text. */
    public String writeSample(String path) throws IOException {
        String body = sample(path);
        write(path, body);
        return body;
    }

    public List<String> requests() {
        return backend.requests();
    }

    /** Whether a request starting with this prefix ("METHOD /path...") was made. */
    public boolean requested(String prefix) {
        // A prefix match: "GET /api" matches every GET whose path starts with /api.
        return requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    /** The requests that changed something (all but GET). */
    public List<String> posted() {
        // Keeps the requests that do not start with "GET ", so POST, PUT and DELETE all count.
        return requests().stream().filter(r -> !r.startsWith("GET ")).collect(Collectors.toList());
    }
}
