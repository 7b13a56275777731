package com.zenviza.plugin;

import com.zenviza.plugin.utils.GradleSupport;

import groovy.lang.GroovyObjectSupport;

import java.nio.file.Paths;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * Base class for Helix Gradle plugins.
 */
public abstract class AbstractHelixPlugin extends GroovyObjectSupport implements Plugin<Project> {

    private static final String DEFAULT_CONFIG_DIR = ".helix";

    /**
     * The active Gradle project.
     */
    @SuppressWarnings("unused")
    protected Project project;

    /**
     * Returns the Helix configuration directory ("&lt;rootDir&gt;/.helix").
     */
    protected final String getConfigDir(Project project) {
        return Paths.get(project.getRootDir().toString(), DEFAULT_CONFIG_DIR).toString();
    }

    protected final String getConfigDir() {
        return Paths.get(project.getRootDir().toString(), DEFAULT_CONFIG_DIR).toString();
    }

    /**
     * Returns {@code true} if this plugin has been disabled for this project via the Gradle
     * property {@code <plugin-name>.disable} (or {@code -D<plugin-name>.disable[=true]} at the
     * command line).
     */
    protected boolean isDisabled(Project target) {
        // Derives the property prefix from the class name, e.g. "ProtoGenPlugin" gives "ProtoGen",
        // then "Proto-Gen", then "proto-gen". Runs of capitals get no hyphen: "HTTPServerPlugin"
        // gives "httpserver".
        String pluginName = getClass().getSimpleName().replace("Plugin", "")
                .replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase();
        String disabledPropertyName = pluginName + ".disable";
        // A blank value counts as true, so a bare -D<plugin-name>.disable disables the plugin.
        return GradleSupport.hasTruthyGradleProperty(target, disabledPropertyName);
    }
}
