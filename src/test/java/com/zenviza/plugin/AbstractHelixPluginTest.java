package com.zenviza.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenviza.example.HelixExample;
import com.zenviza.example.HelixExamplePlugin;
import com.zenviza.example.HelixExampleSettingsPlugin;

import java.io.File;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AbstractHelixPluginTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own fresh root project.
     */
    private final Project root = ProjectBuilder.builder().build();
    /**
     * This is the expected config dir: .helix directly under the root project's directory.
     */
    private final String helixDir = new File(root.getRootDir(), ".helix").toString();

    /**
     * System properties are global to the JVM, so a leftover value would change the outcome of
     * later tests.
     */
    @AfterEach
    void clearSystemProperties() {
        System.clearProperty("helix-example.disable");
        System.clearProperty("org.gradle.project.helixVersion");
    }

    @Test
    void pluginIsDisabledByItsProperty() {
        HelixExamplePlugin plugin = new HelixExamplePlugin();
        assertFalse(plugin.isDisabled(root));
        // The class name HelixExamplePlugin maps to the property prefix helix-example, and an
        // empty value already counts as disabled.
        System.setProperty("helix-example.disable", "");
        assertTrue(plugin.isDisabled(root));
    }

    static class HTTPServerPlugin extends AbstractHelixPlugin {
        @Override
        public void apply(Project project) {
        }
    }

    @Test
    void runOfCapitalsGetsNoHyphen() {
        // The expected name is httpserver.disable, so the capitals in HTTPServer become one
        // lower-case word with no hyphens.
        root.getExtensions().getExtraProperties().set("httpserver.disable", "true");
        assertTrue(new HTTPServerPlugin().isDisabled(root));
    }

    @Test
    void configDirIsUnderTheRootForBothForms() {
        Project child = ProjectBuilder.builder().withParent(root).withName("child").build();
        HelixExamplePlugin plugin = new HelixExamplePlugin();
        // apply stores the project, and the no-argument getConfigDir depends on that stored
        // project.
        plugin.apply(child);
        // The child's dir is still the root's .helix, not one under the child's directory.
        assertEquals(helixDir, plugin.getConfigDir());
        assertEquals(helixDir, plugin.getConfigDir(child));
    }

    @Test
    void settingsPluginFindsTheConfigDir() {
        assertEquals(helixDir, new HelixExampleSettingsPlugin().getConfigDir(HelixExample.settings(root)));
    }

    @Test
    void helixVersionComesFromThePropertyElseTheBuild() {
        HelixExampleSettingsPlugin plugin = new HelixExampleSettingsPlugin();
        Settings settings = HelixExample.settings(root);
        // With no property set, the expected value is the build's project.version system property.
        assertEquals(System.getProperty("project.version"), plugin.helixVersion(settings));
        System.setProperty("org.gradle.project.helixVersion", "2.5.0");
        assertEquals("2.5.0", plugin.helixVersion(settings));
        // An empty value does not fall back to the built-in version; it makes the call fail
        // instead.
        System.setProperty("org.gradle.project.helixVersion", "");
        GradleException e = assertThrows(GradleException.class, () -> plugin.helixVersion(settings));
        assertTrue(e.getMessage().startsWith("Cannot determine Helix version!"));
    }
}
