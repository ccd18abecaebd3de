/*
 * Runs an external command inside a fresh temporary directory and reports its output, error text,
 * exit code and the files it left behind, keyed by name. FileNodeTreeWriter then copies one of
 * those entries, file or whole directory, into a chosen destination.
 */
package com.fenmetia.builder

import org.springframework.stereotype.Component
import org.springframework.stereotype.Service
import java.io.File
import kotlin.io.path.createTempDirectory

class ExecutionOutput(val stdout: String, val stderr: String, val exitCode: Int, val outputPaths: Map<String, File>)

@Service
class ExecutionService {
    fun execute(command: List<String>): ExecutionOutput {
        val directory = createTempDirectory().toFile()
        val process = ProcessBuilder(command).directory(directory).start()
        val stderr = process.errorStream.bufferedReader().readText()
        val stdout = process.inputStream.bufferedReader().readText()
        // Only the top level of the temporary directory is listed, so a nested output tree appears
        // as one directory entry.
        return ExecutionOutput(stdout, stderr, process.waitFor(), directory.listFiles()!!.associateBy { it.name })
    }
}

@Component
class FileNodeTreeWriter {
    fun write(directory: File, nodeTree: File) {
        // Existing files at the destination are replaced, and missing parent directories are
        // created.
        nodeTree.copyRecursively(directory, overwrite = true)
    }
}
