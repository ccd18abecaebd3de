/*
 * Starts a Spring Boot application whose properties scan binds the project.license setting into
 * ProjectConfiguration, leaving license null when that setting is absent.
 */
package com.fenmetia.builder

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.context.properties.ConfigurationProperties
import org.springframework.boot.context.properties.ConfigurationPropertiesScan
import org.springframework.boot.runApplication

@SpringBootApplication
@ConfigurationPropertiesScan
open class BuilderApplication

fun main(args: Array<String>) {
    runApplication<BuilderApplication>(*args)
}

@ConfigurationProperties("project")
class ProjectConfiguration(val license: String?)
