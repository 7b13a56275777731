package com.zenviza.example;

import com.zenviza.plugin.AbstractHelixPlugin;
import com.zenviza.plugin.utils.GradleSupport;

import org.gradle.api.Project;

/**
 * An example project plugin, as a caller of this library writes one.
 */
public class HelixExamplePlugin extends AbstractHelixPlugin {

    @Override
    public void apply(Project project) {
        this.project = project;
        if (isDisabled(project)) {
            System.out.println("helix-example is disabled");
            return;
        }
        GradleSupport.checkMinGradleVersion();
        System.out.println("Helix config dir: " + getConfigDir());
    }
}
