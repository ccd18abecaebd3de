/*
 * Binds the compiler prefix, with outputDirectory defaulting to the relative path "out".
 */
package com.fenmetia.builder.config.properties

import org.springframework.boot.context.properties.ConfigurationProperties

@ConfigurationProperties("compiler")
class CompilerConfigurationProperties(val outputDirectory: String = "out")
