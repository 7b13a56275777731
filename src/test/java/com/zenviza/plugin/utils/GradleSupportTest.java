/*
 * Tests the static helpers in GradleSupport against a ProjectBuilder project, using one property
 * name. That name is set either bare or with the org.gradle.project. prefix, and both forms are
 * cleared after each test.
 */
package com.zenviza.plugin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.testfixtures.ProjectBuilder;
import org.gradle.util.GradleVersion;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GradleSupportTest {

    private static final String NAME = "helix.test";
    private final Project project = ProjectBuilder.builder().build();

    @AfterEach
    void clearSystemProperties() {
        System.clearProperty(NAME);
        System.clearProperty("org.gradle.project." + NAME);
    }

    @Test
    void checkMinGradleVersionFailsOnlyBelowTheMinimum() {
        // Both the no-argument check and a check against the running Gradle version must pass
        // without throwing.
        GradleSupport.checkMinGradleVersion();
        GradleSupport.checkMinGradleVersion(GradleVersion.current());
        GradleException e = assertThrows(GradleException.class,
                () -> GradleSupport.checkMinGradleVersion(GradleVersion.version("99.0")));
        assertTrue(e.getMessage().contains("Gradle 99.0"));
        assertTrue(e.getMessage().contains(GradleVersion.current().toString()));
    }

    @Test
    void findGradlePropertyTakesTheFirstOfFourSources() {
        // Each step adds a source that outranks every earlier one. From lowest to highest the
        // order is bare system property, prefixed system property, start parameter, then extra
        // property.
        assertNull(GradleSupport.findGradleProperty(project, NAME));
        System.setProperty(NAME, "bare");
        assertEquals("bare", GradleSupport.findGradleProperty(project, NAME));
        System.setProperty("org.gradle.project." + NAME, "prefixed");
        assertEquals("prefixed", GradleSupport.findGradleProperty(project, NAME));
        project.getGradle().getStartParameter().setProjectProperties(Map.of(NAME, "start"));
        assertEquals("start", GradleSupport.findGradleProperty(project, NAME));
        project.getExtensions().getExtraProperties().set(NAME, 42);
        // The extra property is stored as an Integer, so the expected "42" shows that values come
        // back as strings.
        assertEquals("42", GradleSupport.findGradleProperty(project, NAME));
    }

    @Test
    void switchesReadBlankAndTrueAsOnAnythingElseAsOff() {
        // An absent property is neither truthy nor falsy.
        assertFalse(GradleSupport.hasTruthyGradleProperty(project, NAME));
        assertFalse(GradleSupport.hasFalsyGradleProperty(project, NAME));
        // Blank values count as on, and "true" counts as on in either case.
        for (String on : new String[] {"", " ", "true", "TRUE"}) {
            System.setProperty(NAME, on);
            assertTrue(GradleSupport.hasTruthyGradleProperty(project, NAME), on);
            assertFalse(GradleSupport.hasFalsyGradleProperty(project, NAME), on);
        }
        // Any value that is not blank or true, such as "yes", counts as off.
        for (String off : new String[] {"false", "yes"}) {
            System.setProperty(NAME, off);
            assertFalse(GradleSupport.hasTruthyGradleProperty(project, NAME), off);
            assertTrue(GradleSupport.hasFalsyGradleProperty(project, NAME), off);
        }
    }
}
