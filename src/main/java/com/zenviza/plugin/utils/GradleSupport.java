package com.zenviza.plugin.utils;

import java.util.Map;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.util.GradleVersion;

/**
 * Static helpers only. The private constructor keeps the class from being instantiated.
 */
public final class GradleSupport {

    /**
     * The default minimum required Gradle version.
     */
    public static final GradleVersion MIN_GRADLE_VERSION = GradleVersion.version("7.0");

    private GradleSupport() {
    }

    /**
     * Check that the current Gradle version satisfies the default minimum required Gradle version.
     */
    public static void checkMinGradleVersion() {
        checkMinGradleVersion(MIN_GRADLE_VERSION);
    }

    /**
     * Check that the current Gradle version satisfies the minimum required Gradle version.
     *
     * @param minVersion The minimum required Gradle version.
     */
    public static void checkMinGradleVersion(GradleVersion minVersion) {
        // Only a strictly lower version fails, so exactly 7.0 passes the default check and 6.9
        // fails it.
        if (GradleVersion.current().compareTo(minVersion) < 0) {
            throw new GradleException(String.format("The minimum supported Gradle version is version %s but got version %s", minVersion, GradleVersion.current()));
        }
    }

    /**
     * Find a Gradle project property or system property in the following order:
     * <ol>
     *   <li>Via {@link Project#findProperty(String)} - takes into account properties specified in
     *       {@code gradle.properties} files.</li>
     *   <li>Project properties of the build's start parameter.</li>
     *   <li>Gradle-specific system property name:
     *       {@code -Dorg.gradle.project.<propName>=<value>}</li>
     *   <li>Non-Gradle-specific system property name: {@code -D<propName>=<value>}</li>
     * </ol>
     *
     * @param project Relevant project context for resolving properties.
     * @param propName The property name to lookup.
     * @return {@code String} value of the property or {@code null} if the property was not found.
     */
    public static String findGradleProperty(final Project project, final String propName) {
        // The first non-null source wins, and each later source is read only when all earlier ones
        // returned null. An empty string is non-null, so it ends the lookup.
        Object propValue = project.findProperty(propName);

        if (propValue == null) {
            // Holds the -P values given on the command line.
            Map<String, String> projectProperties = project.getGradle().getStartParameter().getProjectProperties();
            propValue = projectProperties.get(propName);
        }

        if (propValue == null) {
            // The prefixed system property is read before the bare name, so it wins when both are
            // set.
            propValue = System.getProperty("org.gradle.project." + propName);
        }

        if (propValue == null) {
            propValue = System.getProperty(propName);
        }

        // Values that are not strings are returned through toString().
        return propValue == null ? null : propValue.toString();
    }

    /**
     * Check if a {@code true} boolean value was provided for the property. In other words, the
     * property was specified but its value is blank or {@code true}.
     * <p>
     * For details on the property lookup mechanism, see
     * {@link #findGradleProperty(Project, String)}.
     *
     * @param project Relevant project context for resolving properties.
     * @param propName The property name to lookup.
     * @return {@code true} if the property was found and is blank or {@code true}, else {@code false}.
     */
    public static boolean hasTruthyGradleProperty(final Project project, final String propName) {
        final String prop = findGradleProperty(project, propName);

        if (prop == null) {
            return false;
        }

        // parseBoolean accepts only "true", in any case. Values such as "yes" or "1" therefore
        // count as false.
        return prop.isBlank() || Boolean.parseBoolean(prop);
    }

    /**
     * Check if a {@code false} boolean value was provided for the property. In other words, the
     * property was specified and its value was {@code false}.
     * <p>
     * For details on the property lookup mechanism, see
     * {@link #findGradleProperty(Project, String)}.
     *
     * @param project Relevant project context for resolving properties.
     * @param propName The property name to lookup.
     * @return {@code true} if the property was found, is not blank and is not {@code true}, else {@code false}.
     */
    public static boolean hasFalsyGradleProperty(final Project project, final String propName) {
        final String prop = findGradleProperty(project, propName);

        // A blank value counts as truthy, so it is not falsy. A missing property is neither truthy
        // nor falsy.
        if ((prop == null) || prop.isBlank()) {
            return false;
        }

        return !Boolean.parseBoolean(prop);
    }
}
