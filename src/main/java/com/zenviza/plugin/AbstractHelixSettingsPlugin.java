package com.zenviza.plugin;

import com.zenviza.buildinfo.HelixBuildInfo;

import groovy.lang.GroovyObjectSupport;

import java.nio.file.Paths;

import org.gradle.api.GradleException;
import org.gradle.api.Plugin;
import org.gradle.api.initialization.Settings;

/**
 * Base class for Helix Gradle settings plugins.
 */
public abstract class AbstractHelixSettingsPlugin extends GroovyObjectSupport implements Plugin<Settings> {

    public static final String PROP_HELIX_VERSION = "helixVersion";
    private static final String HELIX_CONFIG_DIR = ".helix";

    /**
     * The Helix version to apply. This is the value of the {@value PROP_HELIX_VERSION} Gradle property
     * if set, or else the version this plugin was built for.
     *
     * @return the Helix version to apply
     */
    protected String helixVersion(Settings settings) {
        // The Gradle property wins over the built-in version, and orElse ensures get() always has
        // a value to return.
        final String helixVersion = settings.getProviders().gradleProperty(PROP_HELIX_VERSION)
            .orElse(HelixBuildInfo.helixVersionString())
            .get();
        // An empty value from either source, such as -PhelixVersion=, fails the build here instead
        // of applying a blank version.
        if (helixVersion.isEmpty()) {
            throw new GradleException("Cannot determine Helix version! Set the helixVersion property.");
        }
        return helixVersion;
    }

    protected final String getConfigDir(Settings settings) {
        // Resolved against the settings root directory, so it is the same path the project plugins
        // use.
        return Paths.get(settings.getRootDir().toString(), HELIX_CONFIG_DIR).toString();
    }
}
