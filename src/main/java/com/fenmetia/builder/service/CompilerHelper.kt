/*
 * Parses builder arguments, which take one -d option, and turns the remaining paths into a javac
 * command. That command writes class files into the configured output directory name, while the -d
 * value is read separately to decide where those classes are finally copied.
 */
package com.fenmetia.builder.service

import com.fenmetia.builder.config.properties.CompilerConfigurationProperties
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options
import org.springframework.stereotype.Component
import java.io.File

@Component
class CompilerHelper(private val compilerConfigurationProperties: CompilerConfigurationProperties) {
    private val options = Options().addOption("d", true, "where to write the class files")

    fun printHelp() = HelpFormatter().printHelp("builder <source files>", options)

    fun parse(args: Array<String>): CommandLine = DefaultParser().parse(options, args)

    fun createExecutionInput(commandLine: CommandLine) =
        listOf("javac", "-d", compilerConfigurationProperties.outputDirectory) + commandLine.args.map { File(it).absolutePath }

    /**
     * Without -d, the current directory "." is used.
     */
    fun getOutputDirectory(commandLine: CommandLine) = File(commandLine.getOptionValue("d", "."))
}
