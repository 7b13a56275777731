package com.zenviza.example;

import java.io.File;
import java.lang.reflect.Proxy;

import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.provider.ProviderFactory;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Plays Gradle for the example plugins: a real project from Gradle's own in-process host
 * ProjectBuilder, and {@link #settings} as a stand-in for Gradle's {@code Settings}, which
 * ProjectBuilder does not make.
 */
public final class HelixExample {

    private HelixExample() {
    }

    public static void main(String[] args) {
        File projectDir = new File(args.length > 0 ? args[0] : ".").getAbsoluteFile();
        Project project = ProjectBuilder.builder().withProjectDir(projectDir)
                .withGradleUserHomeDir(new File(System.getProperty("java.io.tmpdir"), "helix-example-home")).build();
        project.getPluginManager().apply(HelixExamplePlugin.class);
        new HelixExampleSettingsPlugin().apply(settings(project));
    }

    /**
     * A stand-in for Gradle's {@code Settings}: it answers {@code getRootDir()} with the project's
     * root and {@code getProviders().gradleProperty(name)} with a provider of the value given as
     * {@code -Dorg.gradle.project.<name>}, as Gradle takes it, and fails on every other call.
     */
    public static Settings settings(Project project) {
        return (Settings) Proxy.newProxyInstance(HelixExample.class.getClassLoader(),
                new Class<?>[] {Settings.class, ProviderFactory.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getRootDir":
                        return project.getRootDir();
                    case "getProviders":
                        return proxy;
                    case "gradleProperty":
                        return project.getProviders().systemProperty("org.gradle.project." + args[0]);
                    default:
                        throw new UnsupportedOperationException("Settings stand-in: " + method);
                }
            });
    }
}
