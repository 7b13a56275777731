package com.zenviza.buildinfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The Helix version this library was built for, stamped by the build into helix-build.properties.
 */
public final class HelixBuildInfo {

    private HelixBuildInfo() {
    }

    /**
     * Returns the built-in Helix version, or an empty string when the build stamped none.
     */
    public static String helixVersionString() {
        Properties properties = new Properties();
        try (InputStream in = HelixBuildInfo.class.getResourceAsStream("helix-build.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return properties.getProperty("version", "");
    }
}
