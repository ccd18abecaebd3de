/*
 * Runs at startup as a Spring CommandLineRunner: it verifies the configured license, expands
 * argument files, parses the arguments through CompilerHelper and hands the resulting input to
 * ExecutionService. If the output holds a node tree under the configured output directory key,
 * that tree is written to the directory named on the command line. The execution's stdout, stderr
 * and exit code are then passed on.
 */
package com.fenmetia.builder.service

import com.fenmetia.builder.ExecutionService
import com.fenmetia.builder.FileNodeTreeWriter
import com.fenmetia.builder.LicenseValidator
import com.fenmetia.builder.ProjectConfiguration
import com.fenmetia.builder.config.properties.CompilerConfigurationProperties
import com.fenmetia.builder.productionPublicKeys
import org.springframework.boot.CommandLineRunner
import org.springframework.stereotype.Service
import java.nio.file.Files
import java.nio.file.Path
import kotlin.system.exitProcess

@Service
class CompilerCommandLineRunner(
    private val executionService: ExecutionService,
    private val compilerHelper: CompilerHelper,
    private val compilerConfigurationProperties: CompilerConfigurationProperties,
    private val projectConfiguration: ProjectConfiguration,
    private val fileNodeTreeWriter: FileNodeTreeWriter
) : CommandLineRunner {

    override fun run(vararg args: String) {
        val licenseValidator = LicenseValidator(productionPublicKeys)
        // check throws IllegalStateException on failure, so no argument is read; a null license is
        // passed on as an empty string.
        check(licenseValidator.verify(projectConfiguration.license.orEmpty())) {
            "You have not provided a valid license key. Visit license-store.example to purchase a license."
        }
        // An argument starting with "@" names a file whose lines are read as further arguments
        val finalArgs = args.flatMap { arg ->
            when {
                // Lines read this way are not expanded again, and quotes are stripped only when
                // both ends have them, so "\"-v\"" becomes -v.
                arg.startsWith("@") -> Files.readAllLines(Path.of(arg.removePrefix("@"))).map { it.removeSurrounding("\"") }
                else -> listOf(arg)
            }
        }.toTypedArray()
        // With no arguments, including an argument file with no lines, help is printed and the
        // method returns without calling exitProcess.
        if (finalArgs.isEmpty()) {
            compilerHelper.printHelp()
            return
        }
        val commandLine = compilerHelper.parse(finalArgs)
        val input = compilerHelper.createExecutionInput(commandLine)
        val executionOutput = executionService.execute(input)

        // When the output has no tree under that key, nothing is written.
        executionOutput.outputPaths[compilerConfigurationProperties.outputDirectory]?.let { nodeTree ->
            fileNodeTreeWriter.write(
                compilerHelper.getOutputDirectory(commandLine),
                nodeTree
            )
        }

        print(executionOutput.stdout)
        System.err.print(executionOutput.stderr)
        // The exit comes only after both streams are printed.
        exitProcess(executionOutput.exitCode)
    }
}
