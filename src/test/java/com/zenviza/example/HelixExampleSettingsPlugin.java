package com.zenviza.example;

import com.zenviza.plugin.AbstractHelixSettingsPlugin;

import org.gradle.api.initialization.Settings;

/**
 * An example settings plugin, as a caller of this library writes one.
 */
public class HelixExampleSettingsPlugin extends AbstractHelixSettingsPlugin {

    @Override
    public void apply(Settings settings) {
        System.out.println("Helix version: " + helixVersion(settings));
        System.out.println("Helix config dir (settings): " + getConfigDir(settings));
    }
}
