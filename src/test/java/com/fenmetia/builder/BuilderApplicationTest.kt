/*
 * Checks that startup fails when no license is configured, and runs the compile pipeline end to
 * end: parse the arguments, run javac in a temporary directory, then copy its output tree to the
 * -d destination.
 */
package com.fenmetia.builder

import com.fenmetia.builder.config.properties.CompilerConfigurationProperties
import com.fenmetia.builder.service.CompilerHelper
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File

class BuilderApplicationTest {
    @Test
    fun `refuses to start without a license`() {
        assertThrows<IllegalStateException> { main(arrayOf("A.java")) }
    }

    @Test
    fun `compiles sources into the output directory`(@TempDir dir: File) {
        File(dir, "A.java").writeText("class A {}")
        val helper = CompilerHelper(CompilerConfigurationProperties())
        val commandLine = helper.parse(arrayOf("-d", "$dir/classes", "$dir/A.java"))
        val output = ExecutionService().execute(helper.createExecutionInput(commandLine))
        // "out" is the default outputDirectory, so its contents copied into dir/classes leave
        // A.class directly there; getValue throws if javac produced no such entry.
        FileNodeTreeWriter().write(helper.getOutputDirectory(commandLine), output.outputPaths.getValue("out"))
        assertTrue(File(dir, "classes/A.class").exists())
    }
}
